/*
 * Drives the app's screens under Robolectric by stepping the main looper. The launcher opens the
 * scanning screen, and holding the thumb there runs a timed three-pass scan with sound, vibration
 * and a heart animation, then opens the result screen. Lifting the thumb cancels the scan, the
 * result screen shows a temperature pair taken from string arrays, and help leads back to a new
 * scan. The slide animation's duration, read once per test, is the yardstick for the scan timing
 * checks.
 */
package scanner.finger.body.temperature.checker.test.pressure.thermometer.thumb.fever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
	/**
	 * Length in milliseconds of one slide pass; scanToTheEnd requires at least three of these
	 * before a result screen may open.
	 */
	private final long pass = AnimationUtils.loadAnimation(app, R.anim.slide).getDuration();
	/**
	 * The shadow exposes whether the vibrator is running and the duration last requested, which
	 * the scan tests read.
	 */
	private final ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));

	@Before
	public void registerSounds() {
		// The host's media player plays only the sources it has been told about.
		for (int sound : new int[] { R.raw.bpscaning, R.raw.bpend }) {
			// Each sound is registered under its android.resource URI with a 1000 ms duration and
			// no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
	}

	/**
	 * Resolves the launcher activity from the manifest's launch intent, so a launcher that is not
	 * BPScanningActivity fails the cast here; setup() takes it through create, start and resume.
	 */
	private BPScanningActivity launch() throws Exception {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (BPScanningActivity) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	private static void touch(Activity scan, int action) {
		// Coordinates and times are all zero because only the action matters to the thumb view.
		scan.findViewById(R.id.imageViewThumb).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	private static int thumbImage(Activity scan) {
		// Gives the resource id the thumb's current drawable came from, so tests compare it to
		// R.drawable ids.
		return shadowOf(((ImageView) scan.findViewById(R.id.imageViewThumb)).getDrawable()).getCreatedFromResId();
	}

	/** Runs the main looper a task at a time, as the frames come, until done or nothing is left. */
	private void stepUntil(BooleanSupplier done) {
		// The 10000-task cap ends the loop if the condition never holds; the caller's next
		// assertion then fails. Each task run moves the clock to that task's time.
		for (int i = 0; i < 10000 && !done.getAsBoolean(); i++) {
			looper.runOneTask();
		}
	}

	/** Holds on until the scan opens a screen; checks that three passes went by since start. */
	private Intent scanToTheEnd(BPScanningActivity scan, long start) {
		stepUntil(() -> shadowOf(scan).peekNextStartedActivity() != null);
		// If a pass took 1000 ms, the next screen could not start sooner than 3000 ms after start.
		assertTrue(SystemClock.uptimeMillis() - start >= 3 * pass);
		return shadowOf(scan).getNextStartedActivity();
	}

	@Test
	public void launcherOpensScanningScreen() throws Exception {
		Activity scan = launch();
		assertEquals(View.VISIBLE, scan.findViewById(R.id.imageViewThumb).getVisibility());
		assertEquals(View.VISIBLE, scan.findViewById(R.id.imageViewBar).getVisibility());
		assertEquals(View.VISIBLE, scan.findViewById(R.id.imageView2).getVisibility());
		assertEquals(View.INVISIBLE, scan.findViewById(R.id.heart).getVisibility());
	}

	@Test
	public void holdingTheThumbScansThreePassesThenOpensTheResult() throws Exception {
		BPScanningActivity scan = launch();
		long start = SystemClock.uptimeMillis();
		touch(scan, MotionEvent.ACTION_DOWN);
		View heart = scan.findViewById(R.id.heart);
		assertEquals(View.VISIBLE, heart.getVisibility());
		assertTrue(((AnimationDrawable) heart.getBackground()).isRunning());
		assertEquals(R.drawable.fingers, thumbImage(scan));
		// Kept before the scan ends, so the player's state can still be checked after it is
		// released.
		MediaPlayer scanSound = scan.scanMediaPlayer;
		assertTrue(scanSound.isPlaying());
		// Vibration is checked only after one queued task has run.
		looper.runOneTask();
		assertTrue(vibrator.isVibrating());
		assertEquals(100, vibrator.getMilliseconds());
		assertEquals(BPResultActivity.class.getName(), scanToTheEnd(scan, start).getComponent().getClassName());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(scanSound).getState());
		assertTrue(scan.endMediaPlayer.isPlaying());
	}

	@Test
	public void liftingTheThumbMidScanStopsItAndTheNextHoldScansAgain() throws Exception {
		BPScanningActivity scan = launch();
		long start = SystemClock.uptimeMillis();
		touch(scan, MotionEvent.ACTION_DOWN);
		// Lifts inside the third and last pass.
		stepUntil(() -> SystemClock.uptimeMillis() > start + pass * 5 / 2);
		MediaPlayer scanSound = scan.scanMediaPlayer;
		touch(scan, MotionEvent.ACTION_UP);
		assertFalse(vibrator.isVibrating());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(scanSound).getState());
		assertEquals(View.INVISIBLE, scan.findViewById(R.id.heart).getVisibility());
		assertEquals(R.drawable.finger, thumbImage(scan));
		assertEquals(View.VISIBLE, scan.findViewById(R.id.imageViewBar).getVisibility());
		// Runs every task now due; no result screen may then appear, proving the lift dropped the
		// pending steps.
		looper.idle();
		assertNull(shadowOf(scan).getNextStartedActivity());
		assertFalse(scan.endMediaPlayer.isPlaying());
		long again = SystemClock.uptimeMillis();
		// A fresh hold must again take three full passes, measured from this new start.
		touch(scan, MotionEvent.ACTION_DOWN);
		assertEquals(BPResultActivity.class.getName(), scanToTheEnd(scan, again).getComponent().getClassName());
	}

	@Test
	public void resultCalculatesForFourSecondsThenShowsTemperaturesAndOnlyItsButtonCloses() {
		BPResultActivity result = Robolectric.buildActivity(BPResultActivity.class).setup().get();
		TextView text = result.findViewById(R.id.textView);
		View button = result.findViewById(R.id.bckbtn);
		assertEquals("Calculating....!", text.getText().toString());
		// A non-default typeface shows the text uses a custom font.
		assertNotEquals(Typeface.DEFAULT, text.getTypeface());
		assertEquals(View.GONE, button.getVisibility());
		// Advances the clock 4000 ms, running every task that falls due on the way.
		looper.idleFor(Duration.ofMillis(4000));
		Matcher shown = Pattern.compile("Body Temperature \n\n(.+) ºF / (.+) ºC").matcher(text.getText());
		assertTrue(shown.matches());
		// Group 1 is the Fahrenheit value, which must appear in array4; group 2, the Celsius
		// value, must appear in array3.
		assertTrue(Arrays.asList(result.getResources().getStringArray(R.array.array4)).contains(shown.group(1)));
		assertTrue(Arrays.asList(result.getResources().getStringArray(R.array.array3)).contains(shown.group(2)));
		assertEquals(View.VISIBLE, button.getVisibility());
		// The back key must not close the result screen; only its button does.
		result.onBackPressed();
		assertFalse(result.isFinishing());
		button.performClick();
		assertTrue(result.isFinishing());
	}

	@Test
	public void helpIconOpensHelpWhoseButtonStartsANewScan() throws Exception {
		Activity scan = launch();
		// Clicking the help icon both finishes the scanning screen and starts BPhelp.
		scan.findViewById(R.id.imageView2).performClick();
		assertTrue(scan.isFinishing());
		Intent toHelp = shadowOf(scan).getNextStartedActivity();
		assertEquals(BPhelp.class.getName(), toHelp.getComponent().getClassName());
		// The help screen is built from the intent the scanning screen actually sent.
		BPhelp help = Robolectric.buildActivity(BPhelp.class, toHelp).setup().get();
		help.onBackPressed();
		assertFalse(help.isFinishing());
		help.findViewById(R.id.bckbtnHlp).performClick();
		assertTrue(help.isFinishing());
		assertEquals(BPScanningActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
	}
}
