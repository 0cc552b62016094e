/*
 * Shows the result for a study item chosen earlier: the item's title next to the matching entry
 * from the study array for the visit language, and lets the user hear that entry. onCreate reads
 * "Visit" and "SelectVO" from Mng_Cache, picks one of four string arrays by Visit and fills two
 * text views. A tap on the speak button plays a bundled raw clip for Visit "0" or "3" and uses
 * text to speech for "1" or "2". The TextToSpeech engine created in onCreate is stopped and
 * released in finish and released again in onDestroy.
 */
package kr.zennotia.foodtravel;

import android.app.Activity;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

/**
 *  공부하기 결과 화면
 */
public class Activity_StudyResult extends Activity implements DicKey, View.OnClickListener, TextToSpeech.OnInitListener {
	
	private final String TAG = getClass().getSimpleName();
	Mng_Cache cache;
	Resources res;
	private ImageButton mSpeak;
	/**
	 * Created in onCreate with this activity as its init listener; runTTS speaks through it, and
	 * finish and onDestroy release it.
	 */
	private TextToSpeech mTTS;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_study);
		cache = Mng_Cache.getInstance();
		res = this.getResources();
		
		// TTS Init
		mTTS = new TextToSpeech(this, this);
		
		try{
			String country = (String) cache.getDataCache("Country");
			String visit = (String) cache.getDataCache("Visit");
			
			Util_Log.debug("[MENU]", "country:" + country);
			Util_Log.debug("[MENU]", "visit:" + visit);
			String[] studyStringArray = null;

			// Visit selects the study array. Any value outside "0" to "3" leaves studyStringArray
			// null, so the lookup below throws; the catch logs it and the speak button then gets
			// no listener.
			if ("0".equals(visit)) {
				((TextView) findViewById(R.id.Text_Title)).setText("Study");
				studyStringArray = res.getStringArray(R.array.kr_study);
			} else if ("1".equals(visit)) {
				((TextView) findViewById(R.id.Text_Title)).setText("Study");
				studyStringArray = res.getStringArray(R.array.jp_study);
			} else if ("2".equals(visit)) {
				((TextView) findViewById(R.id.Text_Title)).setText("Study");
				studyStringArray = res.getStringArray(R.array.ch_study);
			} else if ("3".equals(visit)) {
				((TextView) findViewById(R.id.Text_Title)).setText("Study");
				studyStringArray = res.getStringArray(R.array.en_study);
			}
			
			// SelectVO must be a MenuVO placed in the cache before this screen opens. For an id of
			// 3, the entry shown is index 2 of the chosen array.
			MenuVO menu = (MenuVO) cache.getDataCache("SelectVO");
			// Study ids are 1-based (see Activity_Shop), array indices 0-based.
			MenuVO visitStudy = new MenuVO(menu.getId(), studyStringArray[menu.getId() - 1], "");
			// >> , ● 글씨를 지움
			String menuTitle = visitStudy.getTitle().replaceAll(">> ", "").replaceAll("● ", "");
			// Both titles lose the ">> " and "● " markers in the same way, so only the text itself
			// is shown.
			String studyTitle = menu.getTitle().replaceAll(">> ", "").replaceAll("● ", "");
			
			((TextView) findViewById(R.id.Text_Menu)).setText(menuTitle);
			((TextView) findViewById(R.id.Text_Select_Menu)).setText(studyTitle);
			
			mSpeak = (ImageButton) findViewById(R.id.btn_speak);
			mSpeak.setOnClickListener(this);
			
		}catch (Exception e) {
			Util_Log.error(TAG, "Activity_Search, onCreate()", e);
		}
	}
	
	// 백/홈 키를 누르면 액티비티를 종료한다.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stays false when back or home closes the screen, so the key is reported as not handled;
		// other keys fall through to the default handling.
		boolean bResult = false;
		
		try{
			if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
				finish();
			}else{
				bResult = super.onKeyDown(keyCode, event);
			}
		}catch (Exception e){
			Util_Log.error("[ADP]:showScreen", "EEEEEE Exception EEEEEE", e);
		}
		
		return bResult;
	}
	
	@Override
	public void finish() {
		// Stopping first cuts off any speech still playing. mTTS is left non-null, so onDestroy
		// calls shutdown on it again afterwards.
		if(mTTS != null) {
			mTTS.stop();
			mTTS.shutdown();
		}
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		// Also released when the screen is destroyed without finish, e.g. on rotation.
		if(mTTS != null) {
			mTTS.shutdown();
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		// Visit is read again on every tap rather than kept from onCreate, so the branch follows
		// the current cached value.
		String visit = (String) cache.getDataCache("Visit");
		
		// Korea is only the starting value; the "0" and "3" branches play audio and never use it.
		Locale loc = Locale.KOREA ;
		
		if ("0".equals(visit)) {
			
			MenuVO pTalkSelectVO = (MenuVO)cache.getDataCache("SelectVO");
			
			// The raw resource is found by name from the prefix and the item id; for example, id 7
			// gives kr_study_7.
			MediaPlayer audio_play = MediaPlayer.create(this, res.getIdentifier("kr_study_" + pTalkSelectVO.getId(), "raw", getPackageName()));
			
			audio_play.start();
			
		} else if ("1".equals(visit)) {
			
			loc = Locale.JAPAN ;
			runTTS(loc);
			
		} else if ("2".equals(visit)) {
			
			loc = Locale.CHINA ;
			runTTS(loc);
			
		} else if ("3".equals(visit)) {
			
			MenuVO pTalkSelectVO = (MenuVO)cache.getDataCache("SelectVO");
			
			MediaPlayer audio_play = MediaPlayer.create(this, res.getIdentifier("en_study_" + pTalkSelectVO.getId(), "raw", getPackageName()));
			
			audio_play.start();
			
		}	
	}
	
	/**
	 * Speaks the text already shown in Text_Menu in the given locale. isLanguageAvailable returns
	 * LANG_AVAILABLE or higher when the language is usable and negative codes otherwise, so
	 * anything lower shows the not-supported toast.
	 */
	private void runTTS(Locale loc){
		// 다국어 지원 여부 체크
		boolean bSupport = true ;
		int res = mTTS.isLanguageAvailable(loc);
		if(res < TextToSpeech.LANG_AVAILABLE){
			bSupport = false ;
		}
		
		if(!bSupport){
			Toast.makeText(getApplicationContext(),
					R.string.msg_not_support_lang, Toast.LENGTH_SHORT).show();
		}else{
			
			CharSequence cs = ((TextView) findViewById(R.id.Text_Menu)).getText();
			
			String speech = cs.toString();
			// Empty text is not spoken; a toast is shown instead.
			if(TextUtils.isEmpty(speech)){
				Toast.makeText(this,
						R.string.msg_success_init, Toast.LENGTH_SHORT).show();
			}else{
				mTTS.setLanguage(loc);
				// 0.8 is slower than the normal rate of 1.0, and QUEUE_FLUSH drops anything still
				// queued, so repeated taps restart the speech.
				mTTS.setSpeechRate((float) 0.8);
				mTTS.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
			}
		}
	}
	
	/**
	 * The init status is ignored; support is checked on each tap in runTTS instead.
	 */
	@Override
	public void onInit(int status) {
		
	}
}
