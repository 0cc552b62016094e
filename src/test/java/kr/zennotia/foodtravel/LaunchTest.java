package kr.zennotia.foodtravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@After
	public void closeDatabase() {
		new MenuDicDao(RuntimeEnvironment.getApplication()).closeDBInstance();
	}

	/** The manifest's launcher shows the intro, and after its 2 s wait the language screen. */
	@Test
	public void launcherOpensLanguageScreenAfterIntro() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity intro = Robolectric.buildActivity(launcher, launch).setup().get();

		Intent next = null;
		for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
			next = shadowOf(intro).getNextStartedActivity();
		}
		assertEquals(Activity_Main.class.getName(), next.getComponent().getClassName());
		assertTrue(intro.isFinishing());

		Activity main = Robolectric.buildActivity(Activity_Main.class, next).setup().get();
		for (int id : new int[] { R.id.RL_korean, R.id.RL_japanese, R.id.RL_chinese, R.id.RL_english, R.id.Btn_next }) {
			assertTrue(main.findViewById(id).isShown());
		}
	}
}
