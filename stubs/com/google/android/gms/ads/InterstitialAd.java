// Stand-in for the Google Mobile Ads SDK, which no registry here serves: there is no ad network,
// so nothing is ever served and no ad shows.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoaded() {
		// Always false, unlike SDK.
		return false;
	}

	public void show() {
	}

	public void setAdListener(AdListener adListener) {
	}
}
