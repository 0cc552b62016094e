/*
 * Lets the user pick the country to visit. Each of the four rows stores a code under "Visit" in
 * the shared Mng_Cache: 0 Korea, 1 Japan, 2 China, 3 English. The click then opens
 * Activity_Search.
 */
package kr.zennotia.foodtravel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 방문할 국가 선택 화면 : 고른 국가를 "Visit"에 "0".."3"(kor, jap, chn, eng)으로 저장하고 검색 화면을 연다.
 */
public class Activity_Visit extends Activity implements View.OnClickListener, DicKey {

	Mng_Cache cache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit);

		cache = Mng_Cache.getInstance();

		findViewById(R.id.Layout_visit_kor).setOnClickListener(this);
		findViewById(R.id.Layout_visit_jap).setOnClickListener(this);
		findViewById(R.id.Layout_visit_chn).setOnClickListener(this);
		findViewById(R.id.Layout_visit_eng).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.Layout_visit_kor:
			cache.setDataCache("Visit", "0");
			break;
		case R.id.Layout_visit_jap:
			cache.setDataCache("Visit", "1");
			break;
		case R.id.Layout_visit_chn:
			cache.setDataCache("Visit", "2");
			break;
		case R.id.Layout_visit_eng:
			cache.setDataCache("Visit", "3");
			break;
		}
		// Runs only after the switch, so the new Visit code is already in the cache when the
		// search screen is created.
		startActivity(new Intent(this, Activity_Search.class));
	}
}
