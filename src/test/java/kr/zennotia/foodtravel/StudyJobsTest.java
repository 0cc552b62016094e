/*
 * Tests the menu search and study screen and the study result screen. Activity_Shop has two tabs:
 * a menu search that wants at least 3 characters, and a study list built from the kr_study string
 * array. Tapping a phrase puts its MenuVO under "SelectVO" in the cache for Activity_StudyResult.
 * That screen shows the phrase in the Visit language. It speaks Japanese through text-to-speech
 * and plays bundled recordings for Korean and English visits.
 */
package kr.zennotia.foodtravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

/** Jobs 12 and 13: the menu search and study screen, and the study result. */
public class StudyJobsTest extends AppTest {

	@Before
	public void prepareDatabase() {
		// Creates the dictionary database that the menu search reads.
		launch();
	}

	@Test
	public void shopSearchesMenusAndListsStudyPhrases() {
		choose(R.id.RL_english, R.id.Layout_visit_jap);
		Activity_Shop shop = Robolectric.buildActivity(Activity_Shop.class).setup().get();
		EditText search = (EditText) shop.findViewById(R.id.EText_Search);
		assertEquals("Enter a menu name", search.getHint().toString());
		ListView menus = (ListView) shop.findViewById(android.R.id.list);

		// Two characters is below the minimum, so an alert asks for at least 3.
		search.setText("Ki");
		shop.findViewById(R.id.Btn_Ok).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please enter at least 3 characters.", shadowOf(alert).getMessage().toString());

		// Clears recorded dialogs so the next null check sees only new ones.
		ShadowAlertDialog.reset();
		search.setText("Kimchi");
		shop.findViewById(R.id.Btn_Ok).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, menus.getAdapter().getCount());
		assertEquals("Kimchi stew", ((MenuVO) menus.getAdapter().getItem(0)).getTitle());

		((TabHost) shop.findViewById(R.id.tabHost)).setCurrentTab(1);
		ListView study = (ListView) shop.findViewById(R.id.list_study);
		// One study row per string in kr_study, in array order.
		String[] phrases = shop.getResources().getStringArray(R.array.kr_study);
		assertEquals(phrases.length, study.getAdapter().getCount());
		assertEquals(phrases[1], ((MenuVO) study.getAdapter().getItem(1)).getTitle());

		// Position 1 gives id 2, so study ids are the position plus one.
		study.performItemClick(null, 1, 1);
		assertEquals(2, ((MenuVO) Mng_Cache.getInstance().getDataCache("SelectVO")).getId());
		assertEquals(Activity_StudyResult.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
	}

	/** Opens the study tab and the result of phrase `position`. */
	static Activity_StudyResult openStudy(int position) {
		Activity_Shop shop = Robolectric.buildActivity(Activity_Shop.class).setup().get();
		((ListView) shop.findViewById(R.id.list_study)).performItemClick(null, position, position);
		return start(Activity_StudyResult.class, shadowOf(shop).getNextStartedActivity());
	}

	@Test
	public void studyResultShowsThePhraseInTheVisitLanguageAndSpeaksIt() {
		choose(R.id.RL_korean, R.id.Layout_visit_jap);
		// Korean reader visiting Japan: the main text is the Japanese phrase, and the second line
		// repeats it in Korean.
		Activity_StudyResult result = openStudy(4);
		assertEquals("お会計をお願いします", ((TextView) result.findViewById(R.id.Text_Menu)).getText().toString());
		assertEquals("계산서 주세요", ((TextView) result.findViewById(R.id.Text_Select_Menu)).getText().toString());

		// Japanese is made available first; otherwise text-to-speech would not speak.
		ShadowTextToSpeech.addLanguageAvailability(Locale.JAPAN);
		result.findViewById(R.id.btn_speak).performClick();
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertEquals("お会計をお願いします", shadowOf(tts).getLastSpokenText());
	}

	@Test
	public void studyResultPlaysTheRecordingForKoreanAndEnglish() {
		// Korean and English visits play a raw recording instead of text-to-speech; phrase
		// position 1 maps to the *_study_2 files.
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		for (int raw : new int[] { R.raw.kr_study_2, R.raw.en_study_2 }) {
			// Registers each recording's URI with a 500 ms length so the shadow player can prepare
			// it.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/" + raw), new ShadowMediaPlayer.MediaInfo(500, 0));
		}
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Records every MediaPlayer created, in creation order.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

		choose(R.id.RL_japanese, R.id.Layout_visit_kor);
		Activity_StudyResult result = openStudy(1);
		assertEquals("감사합니다", ((TextView) result.findViewById(R.id.Text_Menu)).getText().toString());
		result.findViewById(R.id.btn_speak).performClick();

		choose(R.id.RL_japanese, R.id.Layout_visit_eng);
		result = openStudy(1);
		result.findViewById(R.id.btn_speak).performClick();

		assertEquals(2, players.size());
		assertEquals(DataSource.toDataSource("android.resource://" + pkg + "/" + R.raw.kr_study_2), shadowOf(players.get(0)).getDataSource());
		assertEquals(DataSource.toDataSource("android.resource://" + pkg + "/" + R.raw.en_study_2), shadowOf(players.get(1)).getDataSource());
		assertTrue(players.get(0).isPlaying());
		assertTrue(players.get(1).isPlaying());
		// Neither visit used text-to-speech.
		assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
	}
}
