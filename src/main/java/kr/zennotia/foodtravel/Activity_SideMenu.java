/*
 * Shows a dimmed, untitled settings panel with two groups of four rows. One group sets the
 * language in use, stored under "Country", and the other sets the country to visit, stored under
 * "Visit"; both are kept in the Mng_Cache instance. onCreate looks up and wires the views in
 * findView. CV_set then paints every row as unselected and highlights the row whose index, "0" to
 * "3", matches the cached value. Tapping a row writes its index under its key, repaints and closes
 * the panel, while the cancel and exit controls close it without writing anything.
 */
package kr.zennotia.foodtravel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Activity_SideMenu extends Activity implements View.OnClickListener {

	/**
	 * Obtained in onCreate; holds the "Country" and "Visit" strings that CV_set reads and onClick
	 * writes, which the study and TTS screens read as well.
	 */
	Mng_Cache cache;
	
	ImageView btn_cancel;
	LinearLayout setting_exit;
	
	// 여행중인언어
	TextView tv_lang_kor, tv_lang_jap, tv_lang_chn, tv_lang_eng;
	RelativeLayout rl_lang_kor, rl_lang_jap, rl_lang_chn, rl_lang_eng;
	
	// 방문할국가
	TextView tv_visit_kor, tv_visit_jap, tv_visit_chn, tv_visit_eng;
	ImageView iv_visit_kor, iv_visit_jap, iv_visit_chn, iv_visit_eng;
	RelativeLayout rl_visit_kor, rl_visit_jap, rl_visit_chn, rl_visit_eng;

	/**
	 * Copies of the cached values taken at the last CV_set. Each is expected to be "0" to "3"; any
	 * other value, including null, leaves its whole group unhighlighted.
	 */
	String country;
	String visit;

	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// No Title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title request has to come before setContentView, which is why the window setup
		// runs first. These params dim whatever lies behind this window by 0.7.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = (float) 0.7;
		getWindow().setAttributes(lpWindow);

		setContentView(R.layout.sidemenu);

		cache = Mng_Cache.getInstance();
		
		// findView must run before CV_set, because CV_set paints the views that findView looks up.
		findView();
		CV_set();
	}

	/**
	 * Looks up every row, label and check icon from the sidemenu layout and routes all ten
	 * clickable views, the two close controls and the eight rows, to this activity's onClick.
	 */
	public void findView() {

		btn_cancel = (ImageView) findViewById(R.id.btn_cancel);
		setting_exit = (LinearLayout) findViewById(R.id.Layout_setting_exit);		

		tv_lang_kor = (TextView) findViewById(R.id.Tv_lang_kor);
		tv_lang_jap = (TextView) findViewById(R.id.Tv_lang_jap);
		tv_lang_chn = (TextView) findViewById(R.id.Tv_lang_chn);
		tv_lang_eng = (TextView) findViewById(R.id.Tv_lang_eng);
		tv_visit_kor = (TextView) findViewById(R.id.Tv_visit_kor);
		tv_visit_jap = (TextView) findViewById(R.id.Tv_visit_jap);
		tv_visit_chn = (TextView) findViewById(R.id.Tv_visit_chn);
		tv_visit_eng = (TextView) findViewById(R.id.Tv_visit_eng);

		iv_visit_kor = (ImageView) findViewById(R.id.Iv_visit_kor);
		iv_visit_jap = (ImageView) findViewById(R.id.Iv_visit_jap);
		iv_visit_chn = (ImageView) findViewById(R.id.Iv_visit_chn);
		iv_visit_eng = (ImageView) findViewById(R.id.Iv_visit_eng);

		rl_lang_kor = (RelativeLayout) findViewById(R.id.Layout_lang_kor);
		rl_lang_jap = (RelativeLayout) findViewById(R.id.Layout_lang_jap);
		rl_lang_chn = (RelativeLayout) findViewById(R.id.Layout_lang_chn);
		rl_lang_eng = (RelativeLayout) findViewById(R.id.Layout_lang_eng);
		rl_visit_kor = (RelativeLayout) findViewById(R.id.Layout_visit_kor);
		rl_visit_jap = (RelativeLayout) findViewById(R.id.Layout_visit_jap);
		rl_visit_chn = (RelativeLayout) findViewById(R.id.Layout_visit_chn);
		rl_visit_eng = (RelativeLayout) findViewById(R.id.Layout_visit_eng);

		btn_cancel.setOnClickListener(this);
		setting_exit.setOnClickListener(this);

		rl_lang_kor.setOnClickListener(this);
		rl_lang_jap.setOnClickListener(this);
		rl_lang_chn.setOnClickListener(this);
		rl_lang_eng.setOnClickListener(this);
		rl_visit_kor.setOnClickListener(this);
		rl_visit_jap.setOnClickListener(this);
		rl_visit_chn.setOnClickListener(this);
		rl_visit_eng.setOnClickListener(this);
	}
	
	/**
	 * Repaints both groups from the cache in two passes. First every row goes white with gray text
	 * and every visit icon is unchecked; then only the matching row in each group gets the
	 * highlight color and black text. Resetting first keeps an old highlight from remaining when a
	 * value changes: if Visit goes from "0" to "2", the first row is cleared before the third is
	 * marked.
	 */
	public void CV_set() {
		
		// Both values are cast to String, so the cache must hold strings under these keys.
		country = (String) cache.getDataCache("Country");
		visit = (String) cache.getDataCache("Visit");
		
		Util_Log.debug("[MENU]", "country:" + country);
		Util_Log.debug("[MENU]", "visit:" + visit);
		
		// 여행중인 언어
		
		rl_lang_kor.setBackgroundColor(Color.WHITE);
		tv_lang_kor.setTextColor(Color.GRAY);

		rl_lang_jap.setBackgroundColor(Color.WHITE);
		tv_lang_jap.setTextColor(Color.GRAY);

		rl_lang_chn.setBackgroundColor(Color.WHITE);
		tv_lang_chn.setTextColor(Color.GRAY);

		rl_lang_eng.setBackgroundColor(Color.WHITE);
		tv_lang_eng.setTextColor(Color.GRAY);

		iv_visit_kor.setImageResource(R.drawable.icon_box_nocheck);
		rl_visit_kor.setBackgroundColor(Color.WHITE);	
		tv_visit_kor.setTextColor(Color.GRAY);
		
		iv_visit_jap.setImageResource(R.drawable.icon_box_nocheck);
		rl_visit_jap.setBackgroundColor(Color.WHITE);	
		tv_visit_jap.setTextColor(Color.GRAY);
		
		iv_visit_chn.setImageResource(R.drawable.icon_box_nocheck);
		rl_visit_chn.setBackgroundColor(Color.WHITE);	
		tv_visit_chn.setTextColor(Color.GRAY);
		
		iv_visit_eng.setImageResource(R.drawable.icon_box_nocheck);
		rl_visit_eng.setBackgroundColor(Color.WHITE);	
		tv_visit_eng.setTextColor(Color.GRAY);
		
		// equals is called on the literal, so a null value simply matches none of the branches.
		if ("0".equals(country)) {
			rl_lang_kor.setBackgroundColor(Color.parseColor("#C0E0ED"));
			tv_lang_kor.setTextColor(Color.BLACK);

		} else if ("1".equals(country)) {
			rl_lang_jap.setBackgroundColor(Color.parseColor("#C0E0ED"));
			tv_lang_jap.setTextColor(Color.BLACK);

		} else if ("2".equals(country)) {
			rl_lang_chn.setBackgroundColor(Color.parseColor("#C0E0ED"));
			tv_lang_chn.setTextColor(Color.BLACK);

		} else if ("3".equals(country)) {
			rl_lang_eng.setBackgroundColor(Color.parseColor("#C0E0ED"));
			tv_lang_eng.setTextColor(Color.BLACK);

		}

		// 방문할 국가
		if ("0".equals(visit)) {
			// Only the visit group swaps its check icon; the language group marks its choice by
			// color alone.
			iv_visit_kor.setImageResource(R.drawable.icon_box_checked);
			rl_visit_kor.setBackgroundColor(Color.parseColor("#C0E0ED"));		
			tv_visit_kor.setTextColor(Color.BLACK);

		} else if ("1".equals(visit)) {
			iv_visit_jap.setImageResource(R.drawable.icon_box_checked);
			rl_visit_jap.setBackgroundColor(Color.parseColor("#C0E0ED"));
			tv_visit_jap.setTextColor(Color.BLACK);

		} else if ("2".equals(visit)) {
			iv_visit_chn.setImageResource(R.drawable.icon_box_checked);
			rl_visit_chn.setBackgroundColor(Color.parseColor("#C0E0ED"));
			tv_visit_chn.setTextColor(Color.BLACK);

		} else if ("3".equals(visit)) {
			iv_visit_eng.setImageResource(R.drawable.icon_box_checked);
			rl_visit_eng.setBackgroundColor(Color.parseColor("#C0E0ED"));
			tv_visit_eng.setTextColor(Color.BLACK);

		}
		
	}

	@Override
	public void onClick(View v) {

		// A language row writes "Country" and a visit row writes "Visit", each then closes the menu.
		switch (v.getId()) {

		// Both close controls leave the cached values untouched.
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.Layout_setting_exit:
			finish();
			break;
			
		// 여행중인언어
		case R.id.Layout_lang_kor:
			// The value is written before CV_set so the repaint reads it back, and finish then
			// closes the panel.
			cache.setDataCache("Country", "0");
			CV_set();
			finish();
			break;
		case R.id.Layout_lang_jap:
			cache.setDataCache("Country", "1");
			CV_set();
			finish();
			break;
		case R.id.Layout_lang_chn:
			cache.setDataCache("Country", "2");
			CV_set();
			finish();
			break;
		case R.id.Layout_lang_eng:
			cache.setDataCache("Country", "3");
			CV_set();
			finish();
			break;
			
		// 방문할국가
		case R.id.Layout_visit_kor:
			cache.setDataCache("Visit", "0");
			CV_set();
			finish();
			break;
		case R.id.Layout_visit_jap:
			cache.setDataCache("Visit", "1");
			CV_set();
			finish();
			break;
		case R.id.Layout_visit_chn:
			cache.setDataCache("Visit", "2");
			CV_set();
			finish();
			break;
		case R.id.Layout_visit_eng:
			cache.setDataCache("Visit", "3");
			CV_set();
			finish();
			break;
		}
	}
}
