/*
 * Drives the language, visit, menu search, menu result and side-menu screens through Robolectric,
 * on the bundled dictionary. Choices pass between screens only through the Mng_Cache singleton,
 * under "Country" for the reader's language and "Visit" for the country. The tests therefore check
 * cache values and the next started activity instead of calling screens directly.
 */
package kr.zennotia.foodtravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2-5 and 10: language, visit, menu search, menu result and side menu. */
public class MenuJobsTest extends AppTest {
	/**
	 * The same singleton the screens write to, so values left by an earlier step or test remain
	 * visible here.
	 */
	Mng_Cache cache = Mng_Cache.getInstance();

	@Before
	public void prepareDatabase() {
		// Runs the launcher first so the dictionary database exists before any screen queries it.
		launch();
	}

	@Test
	public void languageRowsToggleAndNextNeedsAChoice() {
		Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
		ImageView check = (ImageView) main.findViewById(R.id.Btn_04);

		// A second click on the same row clears the choice again, so Next then has nothing
		// selected.
		main.findViewById(R.id.RL_japanese).performClick();
		assertEquals("1", cache.getDataCache("Country"));
		assertEquals(R.drawable.icon_check_on, shadowOf(check.getBackground()).getCreatedFromResId());
		main.findViewById(R.id.RL_japanese).performClick();
		assertEquals(R.drawable.icon_check_off, shadowOf(check.getBackground()).getCreatedFromResId());

		// With no language chosen, Next only shows a toast and starts no activity.
		main.findViewById(R.id.Btn_next).performClick();
		assertEquals("Choice Your Language", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		// Clicking the check image itself also selects a language, here code "3".
		main.findViewById(R.id.Btn_02).performClick();
		assertEquals("3", cache.getDataCache("Country"));
		main.findViewById(R.id.Btn_next).performClick();
		assertEquals(Activity_Visit.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// The back key asks for confirmation. The activity finishes only after the positive
		// button, once the main looper has run the posted click.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void visitRowsSetVisitAndOpenSearch() {
		int[] rows = { R.id.Layout_visit_kor, R.id.Layout_visit_jap, R.id.Layout_visit_chn, R.id.Layout_visit_eng };
		// The row index equals the stored code: 0 for the first row up to 3 for the last.
		for (int code = 0; code < rows.length; code++) {
			Activity_Visit visit = Robolectric.buildActivity(Activity_Visit.class).setup().get();
			visit.findViewById(rows[code]).performClick();
			assertEquals(String.valueOf(code), cache.getDataCache("Visit"));
			assertEquals(Activity_Search.class.getName(), shadowOf(visit).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** English reader visiting Japan: searches the English tables, then opens the result popup. */
	static Activity_TTS searchAndOpen(String text, int position) {
		// English reader visiting Japan, so the search uses the English titles and the result is
		// shown in Japanese.
		choose(R.id.RL_english, R.id.Layout_visit_jap);
		Activity_Search search = Robolectric.buildActivity(Activity_Search.class).setup().get();
		((EditText) search.findViewById(R.id.EText_Search)).setText(text);
		search.findViewById(R.id.Btn_Ok).performClick();
		ListView list = (ListView) search.findViewById(android.R.id.list);
		// Item position picks the row; the view argument may be null here.
		list.performItemClick(null, position, 0);
		return start(Activity_TTS.class, shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void menuSearchListsMatchingDishes() {
		choose(R.id.RL_english, R.id.Layout_visit_jap);
		Activity_Search search = Robolectric.buildActivity(Activity_Search.class).setup().get();
		assertEquals("Enter a menu name", ((EditText) search.findViewById(R.id.EText_Search)).getHint().toString());
		ListView list = (ListView) search.findViewById(android.R.id.list);

		((EditText) search.findViewById(R.id.EText_Search)).setText("bul");
		search.findViewById(R.id.Btn_Ok).performClick();
		// Lower-case "bul" still finds "Bulgogi", so matching ignores ASCII case in this data.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Bulgogi", ((TextView) row.findViewById(R.id.Text_Title)).getText().toString());
		assertEquals("Grilled marinated beef", ((TextView) row.findViewById(R.id.Text_SubTitle)).getText().toString());

		((EditText) search.findViewById(R.id.EText_Search)).setText("");
		search.findViewById(R.id.Btn_Ok).performClick();
		// Empty text matches every dish in the table: 6 rows.
		assertEquals(6, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		// Tapping a row stores its title under "SEARCH" before the result popup opens.
		assertEquals(((MenuVO) list.getAdapter().getItem(0)).getTitle(), cache.getDataCache("SEARCH"));
		assertEquals(Activity_TTS.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuResultShowsAndSpeaksTheDishInTheVisitLanguage() {
		Activity_TTS result = searchAndOpen("Bulgogi", 0);
		TextView menu = (TextView) result.findViewById(R.id.Text_Menu);
		// Searched in English, shown in Japanese because Visit is Japan.
		assertEquals("プルコギ", menu.getText().toString());

		result.findViewById(R.id.btn_tts).performClick();
		// With no TTS language available, a toast explains this and nothing is spoken.
		assertEquals(result.getString(R.string.msg_not_support_lang), ShadowToast.getTextOfLatestToast());
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertNull(shadowOf(tts).getLastSpokenText());

		// Once Japanese is available, the same button speaks the Japanese title with the Japan
		// locale.
		ShadowTextToSpeech.addLanguageAvailability(Locale.JAPAN);
		result.findViewById(R.id.btn_tts).performClick();
		assertEquals("プルコギ", shadowOf(tts).getLastSpokenText());
		assertEquals(Locale.JAPAN, shadowOf(tts).getCurrentLanguage());
	}

	@Test
	public void sideMenuMarksChoicesAndSetsVisit() {
		// Chinese reader visiting an English-speaking country, so the side menu must mark both
		// choices.
		choose(R.id.RL_chinese, R.id.Layout_visit_eng);
		Activity_SideMenu side = Robolectric.buildActivity(Activity_SideMenu.class).setup().get();
		// The chosen language row is tinted 0xFFC0E0ED, and the other rows stay white.
		assertEquals(0xFFC0E0ED, ((ColorDrawable) side.findViewById(R.id.Layout_lang_chn).getBackground()).getColor());
		assertEquals(0xFFFFFFFF, ((ColorDrawable) side.findViewById(R.id.Layout_lang_kor).getBackground()).getColor());
		assertEquals(R.drawable.icon_box_checked, shadowOf(((ImageView) side.findViewById(R.id.Iv_visit_eng)).getDrawable()).getCreatedFromResId());

		// Picking a visit row stores its code and closes the side menu.
		side.findViewById(R.id.Layout_visit_kor).performClick();
		assertEquals("0", cache.getDataCache("Visit"));
		assertTrue(side.isFinishing());

		side = Robolectric.buildActivity(Activity_SideMenu.class).setup().get();
		side.findViewById(R.id.Layout_lang_jap).performClick();
		assertEquals("1", cache.getDataCache("Country"));
		assertTrue(side.isFinishing());

		side = Robolectric.buildActivity(Activity_SideMenu.class).setup().get();
		// Cancel closes the menu without writing to the cache.
		side.findViewById(R.id.btn_cancel).performClick();
		assertTrue(side.isFinishing());
	}
}
