/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves.
 * Only the members this app calls; it keeps what it is given and draws no map.
 */
package com.google.android.maps;

import android.app.Activity;

/** An Activity that shows a MapView. */
public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
