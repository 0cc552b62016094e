/*
 * Runs the stay and restaurant lists, keyword search, paging, place detail, map and stay detail
 * against a local TourApiServer that each test starts and stops. A Korean reader is placed near
 * Seoul City Hall through the last known network location. The search screen then fills its lists
 * in the background, so every check first waits with idleUntil until the expected row or text has
 * appeared. Detail screens get their place through intent extras: a long "ID" and an optional
 * "DIST" for Activity_Result_Rest, and a String "contentId" for Activity_AccommodationDetail.
 */
package kr.zennotia.foodtravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tourapi.TourApiServer;

/** Jobs 6-9 and 11, against the tour service stand-in. */
public class TourJobsTest extends AppTest {
	TourApiServer server;
	Mng_Cache cache = Mng_Cache.getInstance();

	@Before
	public void startService() throws IOException {
		launch();
		// Started after launch so the database is ready before any screen loads.
		server = TourApiServer.start();
	}

	@After
	public void stopService() {
		// Stopped after every test so the next test starts its own server.
		server.stop();
	}

	/** The search screen of a Korean reader standing in central Seoul. */
	static Activity_Search searchNearCityHall() {
		choose(R.id.RL_korean, R.id.Layout_visit_eng);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(37.5665);
		here.setLongitude(126.9780);
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Set before the search screen is built, so its nearby lists use this point.
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		return Robolectric.buildActivity(Activity_Search.class).setup().get();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Waits for the list to show a new answer whose first row has this title. */
	static View firstRow(final ListView list, final String title) throws Exception {
		// Waits for the title, not just a non-empty list, so an older answer still on screen is
		// not taken for the new one.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
				&& title.equals(text(list.getAdapter().getView(0, null, list), R.id.Text_Title)));
		return list.getAdapter().getView(0, null, list);
	}

	@Test
	public void staysNearbyNearestFirstWithKeywordSearchMapAndDetail() throws Exception {
		Activity_Search search = searchNearCityHall();
		((TabHost) search.findViewById(R.id.tabHost)).setCurrentTab(1);
		ListView list = (ListView) search.findViewById(R.id.list_accomm);
		// Stays are sorted nearest first: 696, 8793 and 12276 metres.
		View row = firstRow(list, "명동 게스트하우스");
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("서울특별시 중구 명동길 14", text(row, R.id.Text_address));
		assertEquals("02-771-0001", text(row, R.id.Text_telnum));
		// Distance is shown in whole metres followed by " M".
		assertEquals("696 M", text(row, R.id.Text_dist));
		assertEquals("8793 M", text(list.getAdapter().getView(1, null, list), R.id.Text_dist));
		assertEquals("12276 M", text(list.getAdapter().getView(2, null, list), R.id.Text_dist));

		// a recycled row keeps the thumbnail of the shop it shows now, not a late one of the shop before
		View reused = list.getAdapter().getView(0, null, list);
		// The view first used for row 0 is rebound to row 2 while row 0's image may still be
		// loading.
		list.getAdapter().getView(2, reused, list);
		final ImageView later = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.Iv_restaurant);
		idleUntil(() -> later.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) later.getDrawable()).getBitmap().getWidth() == 500);
		// The extra wait lets any late image land; the reused view must still show row 2's
		// accommodation icon.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.icon_accommodation, shadowOf(((ImageView) reused.findViewById(R.id.Iv_restaurant)).getDrawable()).getCreatedFromResId());

		row.findViewById(R.id.btn_map).performClick();
		// The map button stores the place's longitude under MAPX and its latitude under MAPY as
		// Doubles.
		assertEquals(126.985, (Double) cache.getDataCache("MAPX"), 1e-9);
		assertEquals(37.5636, (Double) cache.getDataCache("MAPY"), 1e-9);
		assertEquals(Map.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

		list.performItemClick(row, 0, 0);
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(Activity_Result_Rest.class.getName(), detail.getComponent().getClassName());
		// ID is the place's content id as a long; DIST is metres as text with no unit.
		assertEquals(100001L, detail.getLongExtra("ID", 0));
		assertEquals("696", detail.getStringExtra("DIST"));

		((EditText) search.findViewById(R.id.EText_Search_Accommo)).setText("잠실");
		// A keyword search replaces the nearby list with its own results.
		search.findViewById(R.id.Btn_Search).performClick();
		firstRow(list, "잠실 레이크 호텔");
		assertEquals(1, list.getAdapter().getCount());

		((EditText) search.findViewById(R.id.EText_Search_Accommo)).setText("없는 호텔");
		search.findViewById(R.id.Btn_Search).performClick();
		// When nothing matches, a toast reports that there are no results.
		idleUntil(() -> "검색결과가 없습니다.".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void restaurantsNearbyWithKeywordSearchAndDetail() throws Exception {
		Activity_Search search = searchNearCityHall();
		((TabHost) search.findViewById(R.id.tabHost)).setCurrentTab(2);
		ListView list = (ListView) search.findViewById(R.id.list_res);
		View row = firstRow(list, "광장시장 빈대떡집");
		assertEquals(3, list.getAdapter().getCount());
		// Restaurants are also sorted by distance: the first is 1952 M away, and the third is 망원동
		// 칼국수.
		assertEquals("1952 M", text(row, R.id.Text_dist));
		assertEquals("망원동 칼국수", text(list.getAdapter().getView(2, null, list), R.id.Text_Title));

		list.performItemClick(row, 0, 0);
		assertEquals(100005L, shadowOf(search).getNextStartedActivity().getLongExtra("ID", 0));

		((EditText) search.findViewById(R.id.EText_Search_rest)).setText("칼국수");
		search.findViewById(R.id.Btn_find).performClick();
		firstRow(list, "망원동 칼국수");
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void loadMoreAppendsTheNextPageOfTheSameSearch() throws Exception {
		Activity_Search search = searchNearCityHall();
		((TabHost) search.findViewById(R.id.tabHost)).setCurrentTab(2);
		final ListView list = (ListView) search.findViewById(R.id.list_res);
		firstRow(list, "광장시장 빈대떡집");
		((EditText) search.findViewById(R.id.EText_Search_rest)).setText("국밥");
		search.findViewById(R.id.Btn_find).performClick();
		firstRow(list, "해운대 국밥 1호점");
		// A search with more results than one page adds a single footer row for loading more.
		assertEquals(1, list.getFooterViewsCount());

		// After 25 rows the footer sits at position 25. Tapping it fetches the next page of the
		// same keyword.
		list.performItemClick(list.getAdapter().getView(25, null, list), 25, 25);
		// Both conditions are needed because 25 rows plus the footer also count 26; the footer
		// disappears once the last page, with one more row, has arrived.
		idleUntil(() -> list.getFooterViewsCount() == 0 && list.getAdapter().getCount() == 26);
		assertEquals("해운대 국밥 25호점", text(list.getAdapter().getView(24, null, list), R.id.Text_Title));
		assertEquals("해운대 국밥 26호점", text(list.getAdapter().getView(25, null, list), R.id.Text_Title));
	}

	/**
	 * Opens the place detail with an optional DIST extra and waits until the name has loaded.
	 */
	static Activity_Result_Rest openPlace(long id, String dist) throws Exception {
		choose(R.id.RL_korean, R.id.Layout_visit_eng);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Result_Rest.class).putExtra("ID", id);
		final Activity_Result_Rest place = Robolectric.buildActivity(Activity_Result_Rest.class, dist == null ? intent : intent.putExtra("DIST", dist)).setup().get();
		idleUntil(() -> text(place, R.id.tv_Name).length() > 0);
		return place;
	}

	@Test
	public void placeDetailShowsTheServiceFields() throws Exception {
		final Activity_Result_Rest place = openPlace(100002L, "8793");
		// The header title is cut and ends in "..", while tv_Name keeps the full name.
		assertEquals("서울 강남 비즈니스..", text(place, R.id.tv_Title));
		assertEquals("서울 강남 비즈니스 호텔 & 스위트", text(place, R.id.tv_Name));
		assertEquals("강남역 근처 비즈니스 호텔.\n\"조식\" 포함 객실이 있습니다.", text(place, R.id.tv_Desc));
		assertEquals("서울특별시 강남구 강남대로 396", text(place, R.id.tv_map));
		// This screen shows the distance with no space before M.
		assertEquals("8793M", text(place, R.id.tv_distance));
		idleUntil(() -> ((ImageView) place.findViewById(R.id.iv_main)).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ((ImageView) place.findViewById(R.id.iv_main)).getDrawable()).getBitmap().getWidth() == 500);

		// The call button opens the dialer with a tel: URI instead of calling directly.
		place.findViewById(R.id.tv_call).performClick();
		Intent dial = shadowOf(place).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:02-555-0002", dial.getDataString());

		place.findViewById(R.id.btn_back).performClick();
		assertTrue(place.isFinishing());

		// Without a DIST extra, the whole distance row is GONE.
		assertEquals(View.GONE, openPlace(100003L, null).findViewById(R.id.ll_distance).getVisibility());
		// a reply with only the second image fills the screen, and no thread dies on it (that ends the app)
		final List<Throwable> crashes = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler device = Thread.getDefaultUncaughtExceptionHandler();
		// Catches uncaught exceptions from any thread while place 100006 loads, so a background
		// failure shows up in the list instead of ending the test run.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			assertEquals("이태원 한식당", text(openPlace(100006L, null), R.id.tv_Name));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(device);
		}
		assertEquals("[]", crashes.toString());
	}

	@Test
	public void mapCentresOnThePlaceWithOneMarker() throws Exception {
		Activity_Result_Rest place = openPlace(100001L, "696");
		place.findViewById(R.id.btn_map).performClick();
		Map map = start(Map.class, shadowOf(place).getNextStartedActivity());

		MapView view = (MapView) map.findViewById(R.id.mapview);
		GeoPoint centre = view.getMapCenter();
		// The centre matches the truncated microdegree values that Map builds from the cached
		// coordinates.
		assertEquals((int) (37.5636 * 1E6), centre.getLatitudeE6());
		assertEquals((int) (126.985 * 1E6), centre.getLongitudeE6());
		// Exactly one overlay holding exactly one item, placed at the centre.
		assertEquals(1, view.getOverlays().size());
		Activity_AccommodationDetail.MyItemizedOverlay marker = (Activity_AccommodationDetail.MyItemizedOverlay) view.getOverlays().get(0);
		assertEquals(1, marker.size());
		assertEquals(centre, marker.getItem(0).getPoint());
	}

	static Activity_AccommodationDetail openStay(String contentId) {
		// This screen takes the content id as a String extra, unlike the long ID used by
		// Activity_Result_Rest.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_AccommodationDetail.class).putExtra("contentId", contentId);
		return Robolectric.buildActivity(Activity_AccommodationDetail.class, intent).setup().get();
	}

	@Test
	public void stayDetailFromTheXmlServiceWithAMarker() throws Exception {
		final Activity_AccommodationDetail stay = openStay("100001");
		idleUntil(() -> text(stay, R.id.tv_title).length() > 0);
		assertEquals("명동 게스트하우스", text(stay, R.id.tv_title));
		// The yyyyMMddHHmmss stamps are shown as year, month and day in Korean date form.
		assertEquals("2012년 03월 01일", text(stay, R.id.tv_regdate));
		assertEquals("2023년 01월 15일", text(stay, R.id.tv_moddate));
		// Address, detail and postal code are joined as "address detail ( zipcode )".
		assertEquals("서울특별시 중구 명동길 14 3층 ( 04536 )", text(stay, R.id.tv_addr));
		assertEquals("http://myeongdong-guesthouse.example.kr", text(stay, R.id.tv_homepage));
		assertEquals("김명동", text(stay, R.id.tv_manager));
		assertEquals("02-771-0001", text(stay, R.id.tv_tel));
		assertTrue(text(stay, R.id.tv_overview).startsWith("명동 중심에 있는 작은 게스트하우스입니다.\n지하철"));

		MapView view = (MapView) stay.findViewById(R.id.mapview_position);
		// Zoom 16 and a single marker, the same as the Map screen.
		assertEquals(16, view.getZoomLevel());
		assertEquals((int) (37.5636 * 1E6), view.getMapCenter().getLatitudeE6());
		assertEquals((int) (126.985 * 1E6), view.getMapCenter().getLongitudeE6());
		assertEquals(1, view.getOverlays().size());
	}
}
