/*
 * Shows "Calculating....!" and, after a four-second delay, replaces it with one Fahrenheit and one
 * Celsius value, each picked at random and independently from its own string-array resource. The
 * return button only appears then. Meanwhile a banner ad and an interstitial ad are loaded. The
 * interstitial is reloaded after each close and shown, if loaded, when the user returns.
 */
package scanner.finger.body.temperature.checker.test.pressure.thermometer.thumb.fever;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class BPResultActivity extends Activity {
	TextView textView;
	String celsius;
	String fahrenheit;
	Button btn_Return;
	String[] celsiusValues;
	String[] fahrenheitValues;
	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bp_result);
		textView = findViewById(R.id.textView);
		celsiusValues = getResources().getStringArray(R.array.array3);
		fahrenheitValues = getResources().getStringArray(R.array.array4);
		Random rn = new Random();
		// nextInt(length) yields an index from 0 to length - 1, so an array of five entries gives
		// indexes 0 to 4; an empty array makes nextInt throw.
		celsius = celsiusValues[rn.nextInt(celsiusValues.length)];
		fahrenheit = fahrenheitValues[rn.nextInt(fahrenheitValues.length)];
		btn_Return = findViewById(R.id.bckbtn);
		// Hidden until BodyTempRunnable reveals it, and the back key is ignored, so the user
		// cannot leave before the result shows.
		btn_Return.setVisibility(View.GONE);
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"MyriadPro-Regular.otf");
		textView.setText("Calculating....!");
		textView.setTypeface(typeFace);
		Handler handle = new Handler();
		// The Handler is created on the main thread, so the runnable runs there after 4000 ms and
		// may update views directly.
		handle.postDelayed(new BodyTempRunnable(), 4000);
		mInterstitialAd = new InterstitialAd(this);

		// set the ad unit ID
		mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.ad_id_interstitial));

		requestNewInterstitial();
		displayInterstitial();
		InitAdmobBanner();
		// After each close a fresh ad is requested, so a later displayInterstitial call can find
		// one loaded.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		btn_Return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				displayInterstitial();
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

	class BodyTempRunnable implements Runnable {

		public void run() {
			// With fahrenheit "98.6" and celsius "37" the text becomes "Body Temperature", a blank
			// line, then "98.6 ºF / 37 ºC"; format with "%s" returns the joined string unchanged.
			textView.setText("Body Temperature \n\n"+String.format("%s", fahrenheit+" ºF" + " / " + celsius + " ºC"));
			btn_Return.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onBackPressed() {
		// Returning without calling super blocks the back key.
		return;
	}
}
