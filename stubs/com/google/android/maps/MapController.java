/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves.
 * Only the members this app calls; it keeps what it is given and draws no map.
 */
package com.google.android.maps;

/** Moves and zooms its MapView. */
public class MapController {
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;

	public void animateTo(GeoPoint point) {
		center = point;
	}

	public int setZoom(int zoomLevel) {
		zoom = zoomLevel;
		return zoom;
	}
}
