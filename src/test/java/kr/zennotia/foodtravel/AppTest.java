package kr.zennotia.foodtravel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Starts screens the way the app does and leaves the shared database connection closed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AppTest.RealTabHost.class, AppTest.RealTabSpec.class })
public abstract class AppTest {

	/** Robolectric's own TabHost keeps its tabs to itself and leaves the TabWidget empty: run Android's. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@After
	public void closeDatabase() {
		new MenuDicDao(RuntimeEnvironment.getApplication()).closeDBInstance();
	}

	/** The launcher screen, as the manifest names it; it prepares the database. */
	static Activity_Intro launch() {
		return Robolectric.buildActivity(Activity_Intro.class).setup().get();
	}

	/** Chooses the language on the language screen and the country on the visit screen. */
	static void choose(int languageRow, int visitRow) {
		Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
		main.findViewById(languageRow).performClick();
		main.findViewById(R.id.Btn_next).performClick();
		Activity_Visit visit = start(Activity_Visit.class, shadowOf(main).getNextStartedActivity());
		visit.findViewById(visitRow).performClick();
	}

	/** Creates the activity that the intent names, checking that it is the expected one. */
	static <T extends Activity> T start(Class<T> expected, Intent intent) {
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Lets background work finish and its results reach the main thread. */
	static void idleUntil(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
		}
		throw new AssertionError("timed out");
	}
}
