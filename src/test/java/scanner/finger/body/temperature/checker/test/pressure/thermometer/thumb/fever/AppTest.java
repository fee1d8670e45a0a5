package scanner.finger.body.temperature.checker.test.pressure.thermometer.thumb.fever;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private BPScanningActivity launch() throws Exception {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (BPScanningActivity) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	@Test
	public void launcherOpensScanningScreen() throws Exception {
		Activity scan = launch();
		assertEquals(View.VISIBLE, scan.findViewById(R.id.imageViewThumb).getVisibility());
		assertEquals(View.VISIBLE, scan.findViewById(R.id.imageViewBar).getVisibility());
		assertEquals(View.VISIBLE, scan.findViewById(R.id.imageView2).getVisibility());
		assertEquals(View.INVISIBLE, scan.findViewById(R.id.heart).getVisibility());
	}
}
