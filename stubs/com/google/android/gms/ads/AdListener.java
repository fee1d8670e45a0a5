// Stand-in for the Google Mobile Ads SDK, which no registry here serves: there is no ad network,
// so nothing is ever served and no ad shows.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
