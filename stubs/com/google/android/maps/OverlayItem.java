/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves.
 * Only the members this app calls; it keeps what it is given and draws no map.
 */
package com.google.android.maps;

/** One marker: a point with a title and a snippet. */
public class OverlayItem {
	private final GeoPoint point;
	protected final String title;
	protected final String snippet;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public GeoPoint getPoint() {
		return point;
	}
}
