/*
 * Language selection screen with four check icons and four matching rows. Each icon and its row
 * share the same handler: it writes a "Country" code to Mng_Cache, then toggles that language's
 * flag, turning its icon on and the others off, or switching it back off. The codes are Korean
 * "0", Japanese "1", Chinese "2" and English "3". Next opens Activity_Visit only while a flag is
 * set and shows a toast otherwise. Back and Home open an exit prompt instead of running the
 * default handling.
 */
package kr.zennotia.foodtravel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

/**
 * 언어 선택 화면
 *
 */
public class Activity_Main extends Activity implements DicKey{
	private final String TAG = getClass().getSimpleName();

	Resources res;
	Mng_Cache cache;
	MenuDicDao dao;
	private String errMsg;

	/**
	 * At most one flag is true at a time; all four can be false after a deselect.
	 */
	boolean flag_kor=false;
	boolean flag_eng=false;
	boolean flag_chn=false;
	boolean flag_jap=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// Shared Mng_Cache singleton; this screen only calls setDataCache on it.
		cache = Mng_Cache.getInstance();
		res=getResources();
		
		// Declared final so the anonymous listeners can capture the icons.
		final ImageView Btn_01 = (ImageView) findViewById(R.id.Btn_01);
		final ImageView Btn_02 = (ImageView) findViewById(R.id.Btn_02);
		final ImageView Btn_03 = (ImageView) findViewById(R.id.Btn_03);
		final ImageView Btn_04 = (ImageView) findViewById(R.id.Btn_04);
		
		final RelativeLayout Rl_korean = (RelativeLayout) findViewById(R.id.RL_korean);
		final RelativeLayout Rl_english = (RelativeLayout) findViewById(R.id.RL_english);
		final RelativeLayout Rl_chinese = (RelativeLayout) findViewById(R.id.RL_chinese);
		final RelativeLayout Rl_japanese = (RelativeLayout) findViewById(R.id.RL_japanese);
		
		
		try {
			Btn_01.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The code is written before the toggle check, so a deselecting tap still
					// stores "0"; Next then refuses because no flag is set.
					cache.setDataCache("Country","0");
					// First tap: the flag is false, so this icon turns on and every flag but this
					// one is cleared; a second tap turns only this icon off.
					if(!flag_kor){
						Btn_01.setBackgroundResource(R.drawable.icon_check_on);
						Btn_02.setBackgroundResource(R.drawable.icon_check_off);
						Btn_03.setBackgroundResource(R.drawable.icon_check_off);
						Btn_04.setBackgroundResource(R.drawable.icon_check_off);
						flag_kor=true;
						flag_eng=false;
						flag_chn=false;
						flag_jap=false;
					}else{
						Btn_01.setBackgroundResource(R.drawable.icon_check_off);
						flag_kor=false;
					}					
				}
			});
			
			// Tapping the whole row behaves exactly like tapping its icon.
			Rl_korean.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cache.setDataCache("Country","0");
					if(!flag_kor){
						Btn_01.setBackgroundResource(R.drawable.icon_check_on);
						Btn_02.setBackgroundResource(R.drawable.icon_check_off);
						Btn_03.setBackgroundResource(R.drawable.icon_check_off);
						Btn_04.setBackgroundResource(R.drawable.icon_check_off);
						flag_kor=true;
						flag_eng=false;
						flag_chn=false;
						flag_jap=false;
					}else{
						Btn_01.setBackgroundResource(R.drawable.icon_check_off);
						flag_kor=false;
					}					
				}
			});
			
			Btn_02.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// English writes "3", so the codes do not follow the icon order: Btn_02 stores
					// "3" and Btn_04 stores "1".
					cache.setDataCache("Country","3");
					if(!flag_eng){
						Btn_01.setBackgroundResource(R.drawable.icon_check_off);
						Btn_02.setBackgroundResource(R.drawable.icon_check_on);
						Btn_03.setBackgroundResource(R.drawable.icon_check_off);
						Btn_04.setBackgroundResource(R.drawable.icon_check_off);
						flag_kor=false;
						flag_eng=true;
						flag_chn=false;
						flag_jap=false;
					}else{
						Btn_02.setBackgroundResource(R.drawable.icon_check_off);
						flag_eng=false;
					}	
				}
			});
			
			Rl_english.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cache.setDataCache("Country","3");
					if(!flag_eng){
						Btn_01.setBackgroundResource(R.drawable.icon_check_off);
						Btn_02.setBackgroundResource(R.drawable.icon_check_on);
						Btn_03.setBackgroundResource(R.drawable.icon_check_off);
						Btn_04.setBackgroundResource(R.drawable.icon_check_off);
						flag_kor=false;
						flag_eng=true;
						flag_chn=false;
						flag_jap=false;
					}else{
						Btn_02.setBackgroundResource(R.drawable.icon_check_off);
						flag_eng=false;
					}					
				}
			});
			
			
			// Chinese icon; it stores "2" and follows the same toggle pattern as the others.
			Btn_03.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cache.setDataCache("Country","2");
					if(!flag_chn){
						Btn_01.setBackgroundResource(R.drawable.icon_check_off);
						Btn_02.setBackgroundResource(R.drawable.icon_check_off);
						Btn_03.setBackgroundResource(R.drawable.icon_check_on);
						Btn_04.setBackgroundResource(R.drawable.icon_check_off);
						flag_kor=false;
						flag_eng=false;
						flag_chn=true;
						flag_jap=false;
					}else{
						Btn_03.setBackgroundResource(R.drawable.icon_check_off);
						flag_chn=false;
					}	
				}
			});	
			
			// The row mirrors the Chinese icon.
			Rl_chinese.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cache.setDataCache("Country","2");
					if(!flag_chn){
						Btn_01.setBackgroundResource(R.drawable.icon_check_off);
						Btn_02.setBackgroundResource(R.drawable.icon_check_off);
						Btn_03.setBackgroundResource(R.drawable.icon_check_on);
						Btn_04.setBackgroundResource(R.drawable.icon_check_off);
						flag_kor=false;
						flag_eng=false;
						flag_chn=true;
						flag_jap=false;
					}else{
						Btn_03.setBackgroundResource(R.drawable.icon_check_off);
						flag_chn=false;
					}					
				}
			});
			
			
			// Japanese icon; it stores "1".
			Btn_04.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cache.setDataCache("Country","1");
					if(!flag_jap){
						Btn_01.setBackgroundResource(R.drawable.icon_check_off);
						Btn_02.setBackgroundResource(R.drawable.icon_check_off);
						Btn_03.setBackgroundResource(R.drawable.icon_check_off);
						Btn_04.setBackgroundResource(R.drawable.icon_check_on);
						flag_kor=false;
						flag_eng=false;
						flag_chn=false;
						flag_jap=true;
					}else{
						Btn_04.setBackgroundResource(R.drawable.icon_check_off);
						flag_jap=false;
					}	
				}
			});
			
			// The row mirrors the Japanese icon.
			Rl_japanese.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cache.setDataCache("Country","1");
					if(!flag_jap){
						Btn_01.setBackgroundResource(R.drawable.icon_check_off);
						Btn_02.setBackgroundResource(R.drawable.icon_check_off);
						Btn_03.setBackgroundResource(R.drawable.icon_check_off);
						Btn_04.setBackgroundResource(R.drawable.icon_check_on);
						flag_kor=false;
						flag_eng=false;
						flag_chn=false;
						flag_jap=true;
					}else{
						Btn_04.setBackgroundResource(R.drawable.icon_check_off);
						flag_jap=false;
					}	
				}
			});
			
			findViewById(R.id.Btn_next).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Any one of the four flags is enough to move on; the chosen language itself
					// travels only through the cached "Country" value.
					if(flag_kor||flag_jap||flag_chn||flag_eng){
						Intent intent = new Intent(Activity_Main.this, Activity_Visit.class);
						startActivity(intent);
						
					}else{
						// The message uses the application context and is shown in English
						// whatever the selection.
						Toast.makeText(getApplicationContext(), "Choice Your Language", Toast.LENGTH_LONG).show();
					}
				}
			});

		} catch (Exception e) {
			// An exception while wiring listeners is logged; listeners already set stay active.
			Util_Log.error(TAG, "Activity_Main, onCreate()", e);
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back and Home skip the superclass call and return false; other keys return the
		// superclass result.
		boolean status = false;
		try{
			if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
				// Shows the exit prompt; the action constants are passed to Util_Dialog as they
				// stand.
				Util_Dialog.yesNoGoActivity(this, R.string.info_exit, R.string.info_exit_msg, Util_Dialog.EXIT_APP, Util_Dialog.NONE);
			}else{
				status = super.onKeyDown(keyCode, event);
			}
		}
		catch(Exception e){
			// A failure is only logged and the method returns the current status.
			Util_Log.error("[ADP]:showScreen", "EEEEEE Exception EEEEEE", e);
		}


		return status;
	}
	
}
