/*
 * Shows help text with a banner ad and an interstitial ad, displaying the interstitial only if it
 * is already loaded. Its button leads back to scanning by starting a new BPScanningActivity and
 * finishing itself. The back key is ignored, so that button is the only way out.
 */
package scanner.finger.body.temperature.checker.test.pressure.thermometer.thumb.fever;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BPhelp extends Activity {
	InterstitialAd mInterstitialAd;



	Button btn_help;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bp_help);
		mInterstitialAd = new InterstitialAd(this);

		// set the ad unit ID
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_id_interstitial));
		requestNewInterstitial();
		displayInterstitial();
		InitAdmobBanner();
		// Requests the next ad whenever one closes, so the button press can show it.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		btn_help = findViewById(R.id.bckbtnHlp);
		btn_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				displayInterstitial();
				// The scanning activity finishes itself when it opens help, so a new instance must
				// be started here rather than just finishing.
				startActivity(new Intent(BPhelp.this, BPScanningActivity.class));
				finish();

			}
		});
	}

	private void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		mInterstitialAd.loadAd(adRequest);
	}

	public void InitAdmobBanner() {
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);
	}

	@Override
	public void onBackPressed() {
		// The empty override blocks the back key.
		return;
	}
}
