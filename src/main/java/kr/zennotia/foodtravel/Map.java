/*
 * Centres a map on a place and marks it. The place's longitude and latitude come from the shared
 * Mng_Cache under MAPX and MAPY, which must be set before this screen starts. One marker overlay,
 * Activity_AccommodationDetail's MyItemizedOverlay, holds a single item at that point.
 */
package kr.zennotia.foodtravel;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

/**
 * 지도 화면 : 캐시의 MAPY(위도), MAPX(경도) 위치로 이동하고 그 자리에 표시를 하나 둔다.
 */
public class Map extends MapActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);

		Mng_Cache cache = Mng_Cache.getInstance();
		// Both keys must hold Double values; a missing entry unboxes null and throws.
		double mapx = (Double) cache.getDataCache("MAPX");
		double mapy = (Double) cache.getDataCache("MAPY");
		// GeoPoint takes integer microdegrees, and the casts truncate. For example, latitude
		// 37.5636 gives 37563600.
		GeoPoint gp = new GeoPoint((int)(mapy*1E6), (int)(mapx*1E6));

		MapView mapView = (MapView) findViewById(R.id.mapview);
		mapView.getController().setZoom(16);
		mapView.getController().animateTo(gp);

		Drawable drawable = getResources().getDrawable(R.drawable.icon_map);
		Activity_AccommodationDetail.MyItemizedOverlay itemOverlay = new Activity_AccommodationDetail.MyItemizedOverlay(drawable);
		itemOverlay.setOverlay(new OverlayItem(gp, "", ""));
		mapView.getOverlays().add(itemOverlay);
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
}
