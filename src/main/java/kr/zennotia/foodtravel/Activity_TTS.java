/*
 * Shows a dimmed, untitled popup with the selected menu's name in the visit language and speaks it
 * on request. onCreate fetches that name through MenuDicDao, using the id of the cached "SelectVO"
 * and the cached "Visit" value. The TTS button maps Visit "0" to "3" to a locale, checks that the
 * engine supports it and speaks the displayed text. The engine is created in onCreate and stopped
 * and shut down in onDestroy.
 */
package kr.zennotia.foodtravel;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

/**
 *  TTS
 */
public class Activity_TTS extends Activity implements TextToSpeech.OnInitListener {
	private final String TAG = getClass().getSimpleName();
	private TextToSpeech mTTS;
	
	String searchText = "";
	Mng_Cache cache;
	Resources res;
	
	/**
	 * Created in onCreate and used there to look up the menu entry for an id and a visit value.
	 */
	MenuDicDao dao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// No Title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = (float) 0.7;
		getWindow().setAttributes(lpWindow);
		
		setContentView(R.layout.activity_tts);
		
		cache = Mng_Cache.getInstance();
		
		searchText = (String) cache.getDataCache("SEARCH");
		
		res = this.getResources();

		dao = new MenuDicDao(this);
		
		// TTS Init
		mTTS = new TextToSpeech(this, this);
		
		try {
			String country = (String) cache.getDataCache("Country");
			String visit = (String) cache.getDataCache("Visit");
			
			Util_Log.debug("[MENU]", "country:" + country);
			Util_Log.debug("[MENU]", "visit:" + visit);
			
			MenuVO menu = (MenuVO) cache.getDataCache("SelectVO");
			
			// Any failure here, such as a missing SelectVO, is caught and logged. The buttons
			// below are still wired because they sit outside the try.
			MenuVO visitMenu = dao.select(menu.getId(), visit);
			
			((TextView) findViewById(R.id.Text_Menu)).setText(visitMenu.getTitle());
			
		} catch (Exception e) {
			Util_Log.error(TAG, "Activity_Search, onCreate()", e);
		}
		
		findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//TTS Button
		findViewById(R.id.btn_tts).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String visit = (String) cache.getDataCache("Visit");
				
				// Korea is the fallback when Visit is unset or outside "0" to "3".
				Locale loc = Locale.KOREA ;
				
				if ("0".equals(visit)) {
					loc = Locale.KOREA ;
				} else if ("1".equals(visit)) {
					loc = Locale.JAPAN ;
				} else if ("2".equals(visit)) {
					loc = Locale.CHINA ;
				} else if ("3".equals(visit)) {
					loc = Locale.ENGLISH;
				}	
					// 다국어 지원 여부 체크
					boolean bSupport = true ;
					// Values below LANG_AVAILABLE mean missing language data or no support for the
					// locale, and lead to the toast below.
					int res = mTTS.isLanguageAvailable(loc);
					if(res < TextToSpeech.LANG_AVAILABLE){
						bSupport = false ;
					}
					
					if(!bSupport){
						Toast.makeText(getApplicationContext(),
								R.string.msg_not_support_lang, Toast.LENGTH_SHORT).show();
					}else{
						// The text is taken from the view that onCreate filled, not looked up
						// again; empty text gives a toast instead of speech.
						CharSequence cs = ((TextView) findViewById(R.id.Text_Menu)).getText();
						
						String speech = cs.toString();
						if(TextUtils.isEmpty(speech)){
							Toast.makeText(getApplicationContext(),
									R.string.msg_success_init, Toast.LENGTH_SHORT).show();
						}else{
							mTTS.setLanguage(loc);
							// A rate of 0.8 slows speech below the normal 1.0, and QUEUE_FLUSH
							// replaces anything still being spoken.
							mTTS.setSpeechRate((float) 0.8);
							mTTS.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
						}
					}
			}
		});
		
		
	}
	
	/**
	 * Readiness is not tracked here; each tap checks language support itself.
	 */
	@Override
	public void onInit(int status) {
	}
	
	@Override
	protected void onDestroy() {
		// stop ends any current speech before shutdown releases the engine.
		if(mTTS != null) {
			mTTS.stop();
			mTTS.shutdown();
		}
		super.onDestroy();
	}
}
