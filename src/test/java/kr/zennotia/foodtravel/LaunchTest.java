/*
 * Checks app start-up. The manifest's launcher creates the bundled database and then opens the
 * language screen after a delay. Calling initCheck again replaces the database only when the
 * package versionCode changes.
 */
package kr.zennotia.foodtravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTest {

	/** The manifest's launcher builds the dictionary, and after its 2 s wait shows the language screen. */
	@Test
	public void launcherOpensLanguageScreenAfterIntro() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Finds the launcher class through the manifest's launch intent instead of naming a class,
		// so the test follows the manifest.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity intro = Robolectric.buildActivity(launcher, launch).setup().get();

		assertTrue(app.getDatabasePath("foodtravel.db").isFile());
		assertEquals(6, new MenuDicDao(app).selectMaxId(1));

		Intent next = null;
		// Polls every 50 ms for up to 5 s, because the intro screen starts the next screen only
		// after its wait.
		for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
			next = shadowOf(intro).getNextStartedActivity();
		}
		assertTrue(intro.isFinishing());
		Activity main = start(Activity_Main.class, next);
		for (int id : new int[] { R.id.RL_korean, R.id.RL_japanese, R.id.RL_chinese, R.id.RL_english, R.id.Btn_next }) {
			assertTrue(main.findViewById(id).isShown());
		}
	}

	/** The database is copied again only on a new versionCode, not on every start. */
	@Test
	public void databaseIsRebuiltOnlyForNewVersion() {
		Application app = RuntimeEnvironment.getApplication();
		Activity_Intro intro = launch();
		MenuDicDao dao = new MenuDicDao(app);
		dao.insert("Japchae", 7);
		dao.closeDBInstance();

		intro.initCheck();
		// Same versionCode, so the inserted row survives: 6 bundled rows plus 1 gives 7.
		assertEquals(7, dao.selectCount(7));
		dao.closeDBInstance();

		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		intro.initCheck();
		// After versionCode is raised to 2, initCheck copies the bundled database again, and table
		// 7 is back to 6 rows.
		assertEquals(6, dao.selectCount(7));
	}
}
