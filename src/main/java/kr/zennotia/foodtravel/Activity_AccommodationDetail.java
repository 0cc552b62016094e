/*
 * Shows the details of one accommodation, chosen by the "contentId" intent extra. onCreate
 * prepares the image options and a street map at zoom 16, then starts TourAPIDetailTask. That task
 * fetches a string through TourAPI.findAccommodation on a background thread and parses it with
 * Simple XML's Persister into a TADetail. On the UI thread, onPostExecute hands the parsed
 * TADetail to initLayout, which fills the text views, loads the first image through the shared
 * ImageLoader and puts one marker on the map. A progress dialog stays up from the start of the
 * task until its result arrives.
 */
package kr.zennotia.foodtravel;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import kr.zennotia.foodtravel.tourapi.TourAPI;
import kr.zalmeren.foodtravel.tourapi.data.TAAddress;
import kr.zalmeren.foodtravel.tourapi.data.TADetail;
import kr.zalmeren.foodtravel.tourapi.data.TAMap;

import org.simpleframework.xml.core.Persister;

/**
 * Extends MapActivity so the layout's MapView can be hosted, which also obliges it to answer
 * isRouteDisplayed.
 */
public class Activity_AccommodationDetail extends MapActivity {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	private ProgressDialog loading;
	/**
	 * Drawable resource that the image loader shows when the image URI is empty, passed through
	 * showImageForEmptyUri.
	 */
	private static final int EMPTY_URI = R.drawable.back_search_box;
	
	DisplayImageOptions options;
	/**
	 * Set by onSaveInstanceState and never cleared; while true, onDestroy leaves the shared
	 * ImageLoader running.
	 */
	private boolean instanceStateSaved;
	private String contentId;
	private MapView mapView;
	/**
	 * The MapView's own overlay list, so adding to it puts the marker on screen.
	 */
	private List<Overlay> mapOverlays;
	private MapController mapControl;
	private MyItemizedOverlay itemOverlay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accommodations_detail);
		
		options = initUILDisplayOptions();
		
		mapView = (MapView) findViewById(R.id.mapview_position);
		mapView.setSatellite(false);
		mapControl = mapView.getController();
		// Zoom is fixed before the location is known; the later animateTo only moves the centre
		// and keeps this level.
		mapControl.setZoom(16);
		
		mapOverlays = mapView.getOverlays();
				
		// May be null if the extra is absent; it is passed to the fetch as it stands.
		contentId = getIntent().getStringExtra("contentId");
		
		// Each new instance of the activity runs its own fetch; nothing is reused from an earlier
		// one.
		new TourAPIDetailTask().execute();
	}
	
	/**
	 * Runs on the UI thread with the parsed result. A null result from a failed fetch or parse
	 * leaves every view as laid out. Inside, getDefaultData() is used without a null check; the
	 * optional intro is read only when present.
	 */
	public void initLayout(TADetail taDetailData){
		if (taDetailData != null) {			
			TextView tv_title = (TextView) findViewById(R.id.tv_title);
			tv_title.setText(taDetailData.getDefaultData().getTitle());
			
			ImageView iv_firstimg = (ImageView) findViewById(R.id.iv_firstimg);
			// With no first image the view is hidden rather than left showing the layout's
			// placeholder.
			if (!isEmptyString(taDetailData.getDefaultData().getFirstImage())) {
				imageLoader.displayImage(taDetailData.getDefaultData().getFirstImage(), iv_firstimg, options);
			} else {
				iv_firstimg.setVisibility(View.GONE);
			}
			
			TextView tv_regdate = (TextView) findViewById(R.id.tv_regdate);
			// convert needs at least eight characters, so a created or modified time that is null
			// or shorter throws here.
			tv_regdate.setText(convert(taDetailData.getDefaultData().getCreatedTime()));
			
			TextView tv_moddate = (TextView) findViewById(R.id.tv_moddate);
			tv_moddate.setText(convert(taDetailData.getDefaultData().getModifiedTime()));
			
			TAAddress addr = taDetailData.getDefaultData().getAddress();
			if (addr != null) {
				TextView tv_addr = (TextView) findViewById(R.id.tv_addr);
				StringBuilder sb = new StringBuilder();
				// The address is always followed by a space, the detail is appended raw, and the
				// zipcode is wrapped as " ( zip )"; address "A", empty detail and zip "123" give
				// "A  ( 123 )".
				sb.append(addr.getAddress()).append(" ");
				if (!isEmptyString(addr.getDetail())) {
					sb.append(addr.getDetail());
				}
				if (!isEmptyString(addr.getZipcode())) {
					sb.append(" ( ").append(addr.getZipcode()).append(" )"); 
				}
				tv_addr.setText(sb.toString());
			}
						
			// The intro part is optional, so it is null-checked before the homepage, which is
			// rendered as HTML.
			if (taDetailData.getIntro() != null && !isEmptyString(taDetailData.getIntro().getHomepage())) {
				TextView tv_homepage = (TextView) findViewById(R.id.tv_homepage);
				tv_homepage.setText(Html.fromHtml(taDetailData.getIntro().getHomepage()));
			}
			
			// An empty manager, tel or overview leaves the view's layout text untouched.
			if (!isEmptyString(taDetailData.getDefaultData().getManager())) {
				TextView tv_manager = (TextView) findViewById(R.id.tv_manager);
				tv_manager.setText(taDetailData.getDefaultData().getManager());
			}
			
			if (!isEmptyString(taDetailData.getDefaultData().getTel())) {
				TextView tv_tel = (TextView) findViewById(R.id.tv_tel);
				tv_tel.setText(taDetailData.getDefaultData().getTel());
			}
			
			if (!isEmptyString(taDetailData.getOverview())) {
				TextView tv_overview = (TextView) findViewById(R.id.tv_overview);
				tv_overview.setText(Html.fromHtml(taDetailData.getOverview()));
			}
			
			if (taDetailData.getDefaultData().getMap() != null) {
				TAMap map = taDetailData.getDefaultData().getMap();
				// GeoPoint takes latitude first, in integer microdegrees, so mapY is used as
				// latitude; for example 37.5 becomes 37500000, and the cast drops any fraction.
				GeoPoint gp = new GeoPoint((int)(map.getMapY()*1E6), (int)(map.getMapX()*1E6));
				
				mapControl.animateTo(gp);
				
				Drawable drawable = this.getResources().getDrawable(R.drawable.icon_map);
				// The constructor anchors the drawable at its centre-bottom so the pin's tip sits
				// on the point.
				itemOverlay = new MyItemizedOverlay(drawable);
				OverlayItem overlayItem = new OverlayItem(gp, "", "");
				itemOverlay.setOverlay(overlayItem);
				
				// The overlay already holds its single populated item when it joins the map's
				// overlay list.
				mapOverlays.add(itemOverlay);
			}
		}
	}
	
	public boolean isEmptyString(String string) {
		// Null and whitespace-only strings both count as empty.
		return (string == null || string.trim().length() == 0);
	}
	
	/**
	 * Reads the first eight characters as year, month and day and ignores the rest;
	 * "20120315093000" becomes "2012년 03월 15일".
	 */
	public String convert(String date) {
		return new StringBuilder()
			.append(date.substring(0, 4)).append("년").append(" ")
			.append(date.substring(4, 6)).append("월").append(" ")
			.append(date.substring(6, 8)).append("일")
			.toString();
	}
	
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		instanceStateSaved = true;
	}

	@Override
	protected void onDestroy() {
		// Once state has been saved, destruction skips stopping the shared loader.
		if (!instanceStateSaved) {
			imageLoader.stop();
		}

		super.onDestroy();
	}
	
	@Override
	protected boolean isRouteDisplayed() {
		// No route is drawn on this map.
		return false;
	}
	
	public DisplayImageOptions initUILDisplayOptions() {
		 // Caches on disk, downsamples by an integer factor and decodes to RGB_565 (2 bytes per
		 // pixel instead of 4 for ARGB_8888), then fades images in over 200 ms.
		 return new DisplayImageOptions.Builder()
             .showImageForEmptyUri(EMPTY_URI)
             .cacheOnDisc()
             .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
             .bitmapConfig(Bitmap.Config.RGB_565)
             .displayer(new FadeInBitmapDisplayer(200))
             .build();
    }
	
	/**
	 * Inner, not static, so it can read contentId and set the outer activity's loading dialog.
	 */
	public class TourAPIDetailTask extends AsyncTask<Void, Void, TADetail> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Kept in a field so onPostExecute can close it.
			loading = ProgressDialog.show(Activity_AccommodationDetail.this, null, "로딩중..");			
		}
		
		@Override
		protected TADetail doInBackground(Void... params) {
			// A null response skips parsing and falls through to return null.
			String result = TourAPI.findAccommodation(contentId);
			if (result != null) {
				Persister persister = new Persister();
		        try {
		        	// Passing false for strict lets Persister skip XML content that TADetail does
		        	// not map instead of failing.
		        	TADetail taDetailData = persister.read(TADetail.class, result, false);
		        	return taDetailData;
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(TADetail result) {
			super.onPostExecute(result);
					
			// The dialog is closed before initLayout, so it goes away even when the result is
			// null.
			loading.cancel();
			
			initLayout(result);
		}
	}
	
	/**
	 * ItemizedOverlay reads items through size and createItem, so populate must run after every
	 * change to the list.
	 */
	public static class MyItemizedOverlay extends ItemizedOverlay<OverlayItem> {
        private ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

        public MyItemizedOverlay(Drawable defaultMarker) {
            super(boundCenterBottom(defaultMarker));
        }

        @Override
        protected OverlayItem createItem(int i) {
            // Called by populate for each index from 0 to size()-1.
            return items.get(i);
        }

        @Override
        public int size() {
            return items.size();
        }

        public void setOverlay(OverlayItem item) {
            items.add(item);
            // populate right after the add, so the new item is picked up before the overlay is
            // drawn.
            populate();
        }
    }
}
