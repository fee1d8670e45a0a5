package scanner.finger.body.temperature.checker.test.pressure.thermometer.thumb.fever;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Scanning screen: holding the thumb image loops the bar animation with sound, and the third end
 * of the animation opens the result screen.
 */
public class BPScanningActivity extends Activity {
	InterstitialAd mInterstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags show the window over the lock screen, full screen, and keep the display on
		// while scanning.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.bp_start);
		mInterstitialAd = new InterstitialAd(this);

		// set the ad unit ID
		mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.ad_id_interstitial));
		requestNewInterstitial();
		displayInterstitial();
		InitAdmobBanner();
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});

		// Only BarAnimationListener writes this value; nothing shown here reads it.
		counter = 0;

		animBar = AnimationUtils.loadAnimation(this, R.anim.slide);
		animBarBack = AnimationUtils.loadAnimation(this, R.anim.back);
		animDown = AnimationUtils.loadAnimation(this, R.anim.down);

		imgViewThumb = findViewById(R.id.imageViewThumb);
		imgViewBar = findViewById(R.id.imageViewBar);
		imgViewBar.setVisibility(ImageView.VISIBLE);
		heart = findViewById(R.id.heart);
		ImageView help = findViewById(R.id.imageView2);
		help.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The help screen starts a fresh scanning activity when it returns, so this one
				// finishes rather than staying on the stack.
				startActivity(new Intent(BPScanningActivity.this, BPhelp.class));
				finish();
				displayInterstitial();
			}
		});

		// Vibrate Setup
		final Vibrator vibra = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		imgViewThumb.setOnTouchListener(new ThumbTouchListener(vibra));
		animDown.setAnimationListener(new NoOpAnimationListener());
		animBar.setAnimationListener(new BarAnimationListener(vibra));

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

	/**
	 * Counts ends of the bar animation: the first two restart it, and the third switches to the end
	 * sound and opens the result.
	 */
	class BarAnimationListener implements Animation.AnimationListener {
		private final Vibrator vibra;

		BarAnimationListener(final Vibrator v) {
			vibra = v;
		}

		public void onAnimationStart(final Animation anim) {
			counter = 0;
			vibra.vibrate(100);
		}

		public void onAnimationRepeat(final Animation anim) {
			counter = 1;
		}

		public void onAnimationEnd(final Animation anim) {
			// The null check keeps the end sound to one play, because the scanning player is
			// cleared here and after a touch is released; the animBar.cancel() that follows a
			// release ends the pass too, and that end is no pass of a held scan.
			if (scanMediaPlayer == null) {
				return;
			}
			// The counter is checked before it is incremented, so the values 0 and 1 restart the
			// bar and 2 plays the end sound.
			if (finishCounter < 2) {
				imgViewBar.setAnimation(animBar);
				imgViewBar.startAnimation(animBar);
			} else {
				// The previous scan's end player, or the initial one, is released before it is
				// replaced.
				endMediaPlayer.release();
				endMediaPlayer = MediaPlayer.create(getApplicationContext(),
						R.raw.bpend);
				endMediaPlayer.start();
				scanMediaPlayer.stop();
				scanMediaPlayer.release();
				scanMediaPlayer = null;
			}
			finishCounter++;
			// Reaching 3 requires the touch to be held, since ACTION_UP resets the counter to 0.
			if(finishCounter == 3){
				Intent i = new Intent(getApplicationContext(),
						BPResultActivity.class);
				startActivity(i);
			}
		}

	}

	class NoOpAnimationListener implements Animation.AnimationListener {
		public void onAnimationStart(final Animation arg0) {
		}

		public void onAnimationRepeat(final Animation arg0) {
		}

		public void onAnimationEnd(final Animation arg0) {
		}
	}

	class ThumbTouchListener implements View.OnTouchListener {

		TranslateAnimation animation;
		private final Vibrator vibra;

		ThumbTouchListener(Vibrator v) {
			vibra = v;
			// The field is created here but not used by onTouch.
			animation = new TranslateAnimation(0, 700, 0, 0);
		}

		@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
		@TargetApi(Build.VERSION_CODES.FROYO)
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				heart.setVisibility(View.VISIBLE);
				heart.setBackgroundResource(R.drawable.animationbp);
				AnimationDrawable frameAnimation = (AnimationDrawable) heart
						.getBackground();
				frameAnimation.start();

				imgViewBar.setVisibility(View.INVISIBLE);
				imgViewThumb.setImageResource(R.drawable.fingers);
				// Stops any running down animation before the bar animation starts.
				animDown.cancel();
				imgViewBar.setAnimation(animBar);
				imgViewBar.startAnimation(animBar);
				// A new player is created on each press. ACTION_UP releases it, and it is also
				// released when the end sound takes over; the initial player is released here.
				if (scanMediaPlayer != null) {
					scanMediaPlayer.release();
				}
				scanMediaPlayer = MediaPlayer.create(getApplicationContext(),
						R.raw.bpscaning);
				scanMediaPlayer.start();
				break;
			case MotionEvent.ACTION_UP:
				heart.setVisibility(View.INVISIBLE);
				imgViewThumb.setImageResource(R.drawable.finger);
				imgViewBar.setVisibility(View.VISIBLE);
				vibra.cancel();

				// Releasing the player here stops the sound when the finger is lifted mid-scan.
				if (scanMediaPlayer != null) {
					scanMediaPlayer.stop();
					scanMediaPlayer.release();
					scanMediaPlayer = null;
				}
				animBar.cancel();
				// An ad is shown only if the scan had finished before the finger was lifted.
				if (finishCounter == 3) {
					displayInterstitial();
				}
				// Lifting the finger always restarts the count, so the next press runs a full
				// scan.
				finishCounter = 0;
				break;
			}
			// Returning true consumes ACTION_DOWN, which is required to receive the matching
			// ACTION_UP.
			return true;
		}
	}

	ImageView heart, imgViewThumb, imgViewBar;
	Button buttonClick;
	TextView txtErrorDialog;
	private Animation animBar = null;
	private Animation animBarBack = null;
	private Animation animDown = null;
	int counter;
	int finishCounter = 0;
	Activity activity;
	String fileName;
	/**
	 * This initial player is never started; the first press releases it.
	 */
	MediaPlayer scanMediaPlayer = new MediaPlayer();
	MediaPlayer endMediaPlayer = new MediaPlayer();
	public static Context ctx;

	class ResultAdListener extends AdListener {

		/**
		 * Creating this listener starts the result screen right away, as a side effect of the
		 * constructor.
		 */
		ResultAdListener() {
			startActivity(new Intent(getApplicationContext(),
					BPResultActivity.class));
			displayInterstitial();    
		}
	}
}
