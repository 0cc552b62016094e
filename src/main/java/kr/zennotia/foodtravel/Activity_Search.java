/*
 * Runs a search screen with three tabs. The first tab looks up menu entries in a local MenuDicDao
 * store, using the country and visit values held in Mng_Cache. The accommodation and restaurant
 * tabs send a tourism web API request around the device's last known position and show the JSON
 * results in a ShopsListAdapter, with a load-more footer. Switching tabs sets the shared category
 * field and starts a ShopFindTask. When the task finishes, it checks category again to choose
 * initAccommLayout or initResLayout. The lat and lon fields are filled once in onCreate, and the
 * pageIndex field is shared by both AsyncTask types.
 */
package kr.zennotia.foodtravel;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.OnScrollSmartOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

import kr.zennotia.foodtravel.shop.Shop;
import kr.zennotia.foodtravel.shop.Shops;
import kr.zennotia.foodtravel.shop.ShopsListAdapter;
import kr.zennotia.foodtravel.tourapi.TAAccommodationListAdapter;
import kr.zennotia.foodtravel.tourapi.TourAPI;
import kr.zennotia.foodtravel.tourapi.UPHttpClient;
import kr.zennotia.foodtravel.tourapi.UPRequestParam;
import kr.zennotia.foodtravel.tourapi.UPResponse;
import kr.zalmeren.foodtravel.tourapi.data.TAAccommodation;
import kr.zalmeren.foodtravel.tourapi.data.TAAccommodations;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simpleframework.xml.core.Persister;

/**
 * Registers itself as the TabHost listener, so the tab-specific loading starts from onTabChanged
 * rather than from onCreate.
 */
public class Activity_Search extends ListActivity implements DicKey, TabHost.OnTabChangeListener {

	MenuDicDao dao;
	Mng_Cache cache;
	/**
	 * Holds the runtime class's simple name and is used as the log tag by most error logs here.
	 */
	private final String TAG = getClass().getSimpleName();
	ListAdapter adapter;
	Resources res;
	private EditText et_search;
	
	/**
	 * Each array is indexed by tab position, so its order must match the order in which onCreate
	 * adds the tabs: menu, accommodation, restaurant.
	 */
	int[] menu_off = { R.drawable.icon_food_off, R.drawable.icon_accommodation_off, R.drawable.icon_shop_off };
    int[] menu_on = { R.drawable.icon_food_on, R.drawable.icon_accommodation_on, R.drawable.icon_shop_on };
  	TabHost tabHost;
	TabHost.TabSpec spec;

	/**
	 * These tab tags are what onTabChanged compares its tabId against.
	 */
	private static final String TAB_MENU = "tab_menu";
	private static final String TAB_TOURAPI = "tab_tourapi";
	private static final String TAB_RES = "tab_restaurant";
	
	private LocationManager locationManager;
	private Location location = null;
	private LocationManager lm;
	private String provider;
	/**
	 * lat and lon stay 0.0 when getMyLocation finds no fix, and 0 is read elsewhere as "no
	 * position".
	 */
	private double lat;
	private double lon;
	
	private TAAccommodationListAdapter tourAdapter;
	private ShopsListAdapter sla;
	
	/**
	 * One dialog is shared by ShopFindTask and TourAPITask: it is set in onPreExecute and
	 * cancelled in onPostExecute.
	 */
	private ProgressDialog loading;
	
	private ListView tourList;
	
	OnScrollSmartOptions smartOptions;
	
	/**
	 * Set in onSaveInstanceState and read by onDestroy to decide whether to stop the image loader.
	 */
	private boolean instanceStateSaved;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
    
	/**
	 * Builds the image options used by the shop lists: the same no_image drawable serves while
	 * loading and for an empty URI, images are cached in memory and on disc, and the rounded
	 * displayer uses radius 0. The result is also installed as each list's scroll listener.
	 */
	public OnScrollSmartOptions initUILOnScrollSmartOptions() {
    	
	    DisplayImageOptions options =
    		new DisplayImageOptions.Builder()
			    	.showStubImage(STUB)
	        .showImageForEmptyUri(EMPTY_URI)
			    	.cacheInMemory()
			    	.cacheOnDisc()
			    	.displayer(new RoundedBitmapDisplayer(0))
			    	.build();
    	
    	OnScrollSmartOptions listOption = new OnScrollSmartOptions(options);
    	
    	return listOption;
    }
	
	/**
	 * STUB and EMPTY_URI name the same drawable. As static constants, they are ready before
	 * initUILOnScrollSmartOptions reads them, even though they are declared after it.
	 */
	private static final int STUB = R.drawable.no_image;
	private static final int EMPTY_URI = R.drawable.no_image;
	
	@Override
    public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		
		setContentView( R.layout.search );
		// The position is read only here, before the tabs exist, so every later API request uses
		// this one fix.
		getMyLocation();
		Log.i("lon", String.valueOf(lon));
		
		et_search = ( EditText )findViewById( R.id.EText_Search );
		
		
		tabHost = ( TabHost )findViewById( R.id.tabHost );
		// setup() must run before addTab when the TabHost is found by id instead of being hosted
		// by a TabActivity.
		tabHost.setup();
		
		spec = tabHost.newTabSpec( TAB_MENU );
		ImageView imgView = new ImageView( this );
		imgView.setImageResource( R.drawable.icon_food_on );
		// The "ivMenu" tag lets onTabChanged find each indicator image again through
		// findViewWithTag.
		imgView.setTag( "ivMenu" );
		spec.setIndicator( imgView );
		spec.setContent( R.id.Layout_Search );
		tabHost.addTab( spec );
		// smartOptions must exist before any tab result arrives, because initAccommLayout and
		// initResLayout pass it to the adapter and the list.
		smartOptions = initUILOnScrollSmartOptions();
		
		
		spec = tabHost.newTabSpec( TAB_TOURAPI );
		
		ImageView imgView1 = new ImageView( this );
		imgView1.setImageResource( R.drawable.icon_accommodation_off );
		imgView1.setTag( "ivMenu" );
		spec.setIndicator( imgView1 );
		spec.setContent( R.id.Layout_Accomm );
		tabHost.addTab( spec );
		
		spec = tabHost.newTabSpec( TAB_RES );
		ImageView imgView2 = new ImageView( this );
		imgView2.setImageResource( R.drawable.icon_shop_off );
		imgView2.setTag( "ivMenu" );
		spec.setIndicator( imgView2 );
		spec.setContent( R.id.Layout_Res );
		tabHost.addTab( spec );
		
		tabHost.setOnTabChangedListener( this );

		tabHost.setCurrentTab( 0 );
		
		// 캐쉬 정보
		cache = Mng_Cache.getInstance();
		res = getResources();
		
		dao   = new MenuDicDao( this );
		
		// If anything in this block throws, the error is only logged, and the key and button
		// listeners below may be left unattached.
		try {
			//국가정보설정
			String country = ( String )cache.getDataCache( "Country" );
			// country is expected to be "0" to "3" and picks the same index in both string arrays.
			// Example: "2" gives arraySearch[2] and descText[2]. Null or any other value matches
			// no branch, and the layout's own hint stays.
			Util_Log.debug( "[MENU]", "country:" + country );
		    String[] arraySearch = res.getStringArray( R.array.label_search );
			String[] descText = res.getStringArray( R.array.search_description );
			
			if( "0".equals( country ) ) {
				et_search.setHint( arraySearch[0] );
				//설명문 표시
				((TextView) findViewById(R.id.search_description)).setText( descText[0] );
			}
			else if( "1".equals( country ) ) {
				et_search.setHint( arraySearch[1] );
				//설명문 표시
				((TextView) findViewById(R.id.search_description)).setText( descText[1] );
			}
			else if( "2".equals( country ) ) {
				et_search.setHint( arraySearch[2] );
				//설명문 표시
				((TextView) findViewById(R.id.search_description)).setText( descText[2] );
			}
			else if( "3".equals( country ) ) {
				et_search.setHint( arraySearch[3] );
				//설명문 표시
				((TextView) findViewById(R.id.search_description)).setText( descText[3] );
			}
			
			// Pressing ENTER in the search field runs the same search as the OK button.
			et_search.setOnKeyListener( new View.OnKeyListener() {
				
				@Override
				public boolean onKey( View v, int keyCode, KeyEvent event ) {
					// Only the press of ENTER calls showList, not its release. Returning false lets
					// the field handle the key as well.
					if( keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN )	showList();
					return false;
				}
			});
			
			ImageButton btnOk = ( ImageButton )findViewById( R.id.Btn_Ok );
			btnOk.setOnClickListener( new View.OnClickListener() {
				
				@Override
				public void onClick( View v ) {
					showList();
				}
			});
		} catch ( Exception e ) {
			Util_Log.error( TAG, "Activity_Search, onCreate()", e );
		}
	}
	
	/**
	 * First sets every indicator to its off icon, then sets the selected one to its on icon, and
	 * hides the keyboard. The menu tab only changes icons. The two API tabs set category and start
	 * a fresh first-page request every time they are selected.
	 */
	@Override
	public void onTabChanged( String tabId ) {
		
		// Index i is used directly in menu_off, so the number of tabs must not exceed the three
		// icons in the array.
		for( int i=0; i<tabHost.getTabWidget().getChildCount(); i++ ) {
			ImageView imgView = ( ImageView )tabHost.getTabWidget().getChildAt( i ).findViewWithTag( "ivMenu" );
			imgView.setImageResource( menu_off[i] );
		}
		
		ImageView ip = ( ImageView )tabHost.getTabWidget().getChildAt( tabHost.getCurrentTab() ).findViewWithTag( "ivMenu" );
		ip.setImageResource( menu_on[tabHost.getCurrentTab()] );
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
				
		if (tabId.equals(TAB_MENU)) {
			// 현재 엑티비티 정상
		}
		else if (tabId.equals(TAB_TOURAPI)) {
			// category decides which search field resSearch reads, which contentTypeId the request
			// sends, and which layout method gets the result.
			category = "A";
			this.requestLocationUpdates();
		}
		else if (tabId.equals(TAB_RES)) {
			category = "R";
			this.requestLocationUpdates();
		}
	}
	
	/**
	 * Hides the description, then replaces the list's adapter with a new empty one so earlier
	 * results disappear. It then fills the adapter from dao.searchMenu using the cached country
	 * and visit values and the raw field text.
	 */
	private void showList() {
		
		findViewById( R.id.search_description ).setVisibility( View.GONE );
	
		String searchText = et_search.getText().toString();
		
		try {
			// ArrayAdapter keeps the passed list as its storage, so adapter.add below grows the
			// same list that ListAdapter.items points to.
			adapter = new ListAdapter( this, R.layout.list_row, new ArrayList<MenuVO>() );
			ListView listView = ( ListView )findViewById( android.R.id.list );
			listView.setAdapter( adapter );
			
			String country = ( String )cache.getDataCache( "Country" );
			String visit = ( String )cache.getDataCache( "Visit" );
			Util_Log.debug( "[MENU]", "[country:]" + country + "[visit:]" + visit + "[searchText:]" + searchText );
			
			MenuDicDao dao   = new MenuDicDao( this );
			// The query uses the cache values as they are now, so a changed country takes effect
			// on the next search without a restart.
			ArrayList<MenuVO> results = dao.searchMenu( country, visit, searchText );
			for( int i = 0; i < results.size(); i++){
				  MenuVO vo = results.get(i);
				  adapter.add(vo); 
				  adapter.notifyDataSetInvalidated();
			  }
		} catch ( Exception e ) {
			Util_Log.error( TAG, "Activity_List, onCreate()", e );
		}
	}
	
	/**
	 * getView reads rows from items, which is the same list the adapter adds to, so positions in
	 * the adapter and in items line up.
	 */
	class ListAdapter extends ArrayAdapter<MenuVO> {
		
		private ArrayList<MenuVO> items;
        LayoutInflater inflater;
		
		public ListAdapter( Context context, int textViewResourceId, ArrayList<MenuVO> objects ) {
			super( context, textViewResourceId, objects );
			this.items = objects;
			
			// 레이아웃 인플레이션을 위해 사용
            inflater = ( LayoutInflater )getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
		}
		
		@Override
		public void clear() {
			// Both calls act on the same backing list, so the second clear finds it already empty
			// and mainly notifies the view.
			items.clear();
			super.clear();
		}
		
		/**
		 * Reuses convertView when the list offers one and otherwise inflates list_row. It then
		 * fills only the title and subtitle. If an error is caught, it is logged and v is returned
		 * as it is, which may be null.
		 */
		@Override
		public View getView( final int position, View convertView, ViewGroup parent ) {
			View v = convertView;
			
			try {
				MenuVO vo = items.get( position );
				
				if( v == null ) {
					v = inflater.inflate(R.layout.list_row, null);
				}
				
				((TextView) v.findViewById( R.id.Text_Title )).setText( vo.getTitle() );
				((TextView) v.findViewById( R.id.Text_SubTitle )).setText( vo.getSubTitle() );
			} catch ( Exception e ) {
				Util_Log.error( TAG, "EEEEEE Exception EEEEEE", e );
			}
			return v;
		}
		
	}
	
	@Override
	protected void onListItemClick( ListView l, View v, int position, long id ) {
		
		try {
			// position comes from the ListActivity's own android.R.id.list, which is the list that
			// showList gave this adapter. That makes it a valid index into adapter.
			MenuVO vo = adapter.getItem( position );
			
			// The chosen item and its title are put in the cache before Activity_TTS starts,
			// which reads them from there.
			cache.setDataCache( "SelectVO", vo );
			
			Log.i("Title", vo.getTitle());
			cache.setDataCache("SEARCH", vo.getTitle());
			Intent intent = new Intent( this, Activity_TTS.class );
			
			startActivity( intent );
		} catch ( Exception e ) {
			Util_Log.error( TAG, "EEEEEE Exception EEEEEE", e );
		}
	}
	
	
	/**
	 * BACK and HOME both finish the activity and return false. Every other key goes to the
	 * superclass, whose answer is returned.
	 */
	@Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
	    boolean returnValue = false;

	    try{
		    switch(keyCode) {
		    	case KeyEvent.KEYCODE_BACK:
		    	case KeyEvent.KEYCODE_HOME:
		    		finish();
		    		break;
		    	default:
		    		returnValue = super.onKeyDown(keyCode, event);
		    		break;
		    }
	    } catch( Exception e ) {
            Util_Log.error("[ADP]:showScreen", "EEEEEE Exception EEEEEE", e );
        }

	    return returnValue;
    }
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // After state has been saved, onDestroy leaves the shared image loader running.
	    instanceStateSaved = true;
	}
	
	@Override
    protected void onDestroy() {
		if (!instanceStateSaved){
    	// Only the image loading is stopped: the loader is a process-wide singleton.
    	imageLoader.stop(); // 이미지로딩만 종료함.
		}
    	super.onDestroy();
    }
	
	/**
	 * Starts a location-based first-page ShopFindTask, with a null query, only when both
	 * coordinates are non-zero. Without a fix, nothing happens and no message is shown. A fix
	 * lying exactly on the equator or prime meridian is skipped as well.
	 */
	public void requestLocationUpdates() {
		if (lat != 0 && lon != 0) {
			ShopFindTask task = new ShopFindTask(true, null, 0);
			task.execute();
		}
	}
	
	/**
	 * Starts as "A", so resSearch and the tasks treat the accommodation tab as current until a tab
	 * change sets "R".
	 */
	private String category = "A";
	
	private int distance = 5000;
	/**
	 * Shared by ShopFindTask and TourAPITask: a request with init true resets it to 0, and each
	 * request then increments it before use.
	 */
	private int pageIndex = 0;
	/**
	 * Reads only cached last-known positions, trying providers in turn, and never asks for a new
	 * fix. When every lookup returns null, lat and lon keep their 0.0 defaults.
	 */
	private void getMyLocation(){
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        provider = LocationManager.NETWORK_PROVIDER;
        location = locationManager.getLastKnownLocation(provider);

        if (location == null) {
            // No last location from the network provider, try the best provider
            Criteria crit = new Criteria();
            crit.setAccuracy(Criteria.NO_REQUIREMENT);
            crit.setPowerRequirement(Criteria.NO_REQUIREMENT);
            // With enabledOnly set to false, getBestProvider may return a provider that is
            // currently disabled, whose last location may then be null.
            provider = locationManager.getBestProvider( crit, false );
            location = locationManager.getLastKnownLocation( provider );
        }

        if (location == null) {
            // Still no location, use the GPS provider
            provider = LocationManager.GPS_PROVIDER;
            location = locationManager.getLastKnownLocation(provider);
        }
        
        if (location == null) {
				// Still no location, use the Network provider
            provider = LocationManager.NETWORK_PROVIDER;
            location = locationManager.getLastKnownLocation(provider);
        }

        if (location != null) {
            lat = location.getLatitude();
            lon = location.getLongitude();
            Log.i("TEST", String.valueOf(lat));
        	Log.i("TEST", String.valueOf(lon));
        }
	}
	
	/**
	 * The footer's view id doubles as the marker the click listeners compare against. One footer
	 * view and one id are shared by the accommodation and restaurant lists.
	 */
	private int shopFooterId = 0;
	private View shopFooterView;

	/* ----- 숙박 정보 화면 표시 ------ */
	public void initAccommLayout( boolean init, Shops shops ) {
		
		EditText etSearch = ( EditText )findViewById( R.id.EText_Search_Accommo );
		
		etSearch.setOnEditorActionListener( new TextView.OnEditorActionListener()        
		{
			@Override       
			public boolean onEditorAction( TextView v, int actionId, KeyEvent event )             
			{               
				boolean handled = false;               
				if( actionId == EditorInfo.IME_ACTION_SEARCH )
				{                    
					resSearch();
					
					handled = true;               
				}               
				return handled;           
			}       
		});
		
		ImageButton ibSearch = ( ImageButton )findViewById( R.id.Btn_Search );
		ibSearch.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick( View v ) {
				resSearch();
			}
		});
		
		ListView lvRes = ( ListView )findViewById( R.id.list_accomm );
		// Removing the previous footer before deciding on a new one means a short final page
		// leaves the list with no footer.
		lvRes.removeFooterView( shopFooterView );
		if( init ) {
			
			// On an empty first page, the toast is shown and the list keeps whatever adapter it
			// had before.
			if( shops == null || shops.getShops() == null || shops.getShops().isEmpty() ) {
				Toast.makeText( this, "검색결과가 없습니다.", Toast.LENGTH_LONG ).show();
				return;
			}
			
			// 25 is the page size the request asks for, so a full page suggests more rows.
			// Example: 25 rows add a footer with id 25, and 12 rows add no footer.
			if( shops.getShops().size() == 25 ) {
				shopFooterView = getLayoutInflater().inflate( R.layout.shops_row_footer, lvRes, false );
				// the footer's id marks the "load more" row in the click listener
				shopFooterId = shops.getShops().size();
				shopFooterView.setId( shopFooterId );
				lvRes.addFooterView( shopFooterView );
			} 
			
			GeoPoint gp = null;
			if( lat != 0 && lon != 0 ) {
				// GeoPoint takes microdegrees. Example: lat 37.5 and lon 127.0 become 37500000 and
				// 127000000. Without a fix, gp stays null.
				gp = new GeoPoint( ( int )( lat * 1E6 ), ( int )( lon * 1E6 ) );
			}
			
			sla = new ShopsListAdapter( this, shops, imageLoader, smartOptions, true, gp );
			lvRes.setAdapter( sla );
			// smartOptions is the same object the adapter got, now also acting as the scroll
			// listener.
			lvRes.setOnScrollListener( smartOptions );
			
			lvRes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick( AdapterView<?> av, View v, int position, long id ) {

					// A click on the footer asks for the next page with init false, so pageIndex
					// keeps counting and the rows are appended.
					if( v.getId() == shopFooterId ) {
						
						// The load-more query is taken from this tab's own search field. Empty text
						// requests the location-based list.
						EditText etSearch = ( EditText )findViewById( R.id.EText_Search_Accommo );
						if( etSearch.getText().toString().equals( "" ) ) {
							ShopFindTask task = new ShopFindTask( false, null, shopFooterId );
					        task.execute();							
						} else {
							ShopFindTask task = new ShopFindTask( false, etSearch.getText().toString(), shopFooterId );
					        task.execute();	
						}
						
					} else {
						
						// No header views are added, so for non-footer rows the list position
						// indexes straight into the adapter's shop list, including rows appended
						// later.
						Shop vo = sla.getShops().getShops().get(position);
						
						Intent i = new Intent(Activity_Search.this, Activity_Result_Rest.class);
						// TYPE is "ACCO" here and "REST" in initResLayout. The other extras are
						// copied field by field from the clicked Shop.
						i.putExtra("TYPE", "ACCO");
						i.putExtra("TITLE", vo.getTitle());
						i.putExtra("ADDR", vo.getAddress1());
						i.putExtra("TEL", vo.getTel());
						i.putExtra("DIST", vo.getDistance());
						i.putExtra("IMG1", vo.getImgUrl1());
						i.putExtra("ID", vo.getId());
						startActivity(i);
					}
				}
			});
		} else {
			
			// An empty later page returns before any footer is re-added, so the list ends there
			// without a message.
			if( shops == null || shops.getShops() == null || shops.getShops().isEmpty() ) {
				return;
			}
			
			// New rows go into the adapter's own list, and notifyDataSetChanged then redraws the
			// longer list.
			sla.getShops().getShops().addAll( shops.getShops() );
			if( shops.getShops().size() == 25 ) {
				shopFooterView = getLayoutInflater().inflate( R.layout.shops_row_footer, lvRes, false );
				
				shopFooterId = shops.getShops().size();
				shopFooterView.setId( shopFooterId );
				lvRes.addFooterView( shopFooterView );
			} 
			sla.notifyDataSetChanged();
		}
	}
	
	/* ----- 맛집 정보 화면 표시 ------ */
	public void initResLayout( boolean init, Shops shops ) {
		
		EditText etSearch = ( EditText )findViewById( R.id.EText_Search_rest );
		
		etSearch.setOnEditorActionListener( new TextView.OnEditorActionListener()        
		{
			@Override       
			public boolean onEditorAction( TextView v, int actionId, KeyEvent event )             
			{               
				boolean handled = false;               
				if( actionId == EditorInfo.IME_ACTION_SEARCH )
				{                    
					resSearch();
					
					handled = true;               
				}               
				return handled;           
			}       
		});
		
		ImageButton ibSearch = ( ImageButton )findViewById( R.id.Btn_find );
		ibSearch.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick( View v ) {
				resSearch();
			}
		});
		
		ListView lvRes = ( ListView )findViewById( R.id.list_res );
		// Removes the footer that may have been added by either tab before this list decides on
		// its own.
		lvRes.removeFooterView( shopFooterView );
		if( init ) {
			
			if( shops == null || shops.getShops() == null || shops.getShops().isEmpty() ) {
				// The same empty-first-page rule as the accommodation tab: show a toast and keep
				// the old adapter.
				Toast.makeText( this, "검색결과가 없습니다..", Toast.LENGTH_LONG ).show();
				return;
			}
			
			if( shops.getShops().size() == 25 ) {
				shopFooterView = getLayoutInflater().inflate( R.layout.shops_row_footer, lvRes, false );
				// the footer's id marks the "load more" row in the click listener
				shopFooterId = shops.getShops().size();
				shopFooterView.setId( shopFooterId );
				lvRes.addFooterView( shopFooterView );
			} 
			
			GeoPoint gp = null;
			if( lat != 0 && lon != 0 ) {
				gp = new GeoPoint( ( int )( lat * 1E6 ), ( int )( lon * 1E6 ) );
			}
			
			sla = new ShopsListAdapter( this, shops, imageLoader, smartOptions, true, gp );
			lvRes.setAdapter( sla );
			lvRes.setOnScrollListener( smartOptions );
			
			lvRes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick( AdapterView<?> av, View v, int position, long id ) {

					if( v.getId() == shopFooterId ) {
						
						EditText etSearch = ( EditText )findViewById( R.id.EText_Search_rest );	
						
						if( etSearch.getText().toString().equals( "" ) ) {
							ShopFindTask task = new ShopFindTask( false, null, shopFooterId );
					        task.execute();							
						} else {
							ShopFindTask task = new ShopFindTask( false, etSearch.getText().toString(), shopFooterId );
					        task.execute();	
						}
						
					} else {
						
						Shop vo = sla.getShops().getShops().get(position);
						
						Intent i = new Intent(Activity_Search.this, Activity_Result_Rest.class);
						i.putExtra("TYPE", "REST");
						i.putExtra("TITLE", vo.getTitle());
						i.putExtra("ADDR", vo.getAddress1());
						i.putExtra("TEL", vo.getTel());
						i.putExtra("DIST", vo.getDistance());
						i.putExtra("IMG1", vo.getImgUrl1());
						i.putExtra("ID", vo.getId());
						startActivity(i);
					}
				}
			});
		} else {
			
			if( shops == null || shops.getShops() == null || shops.getShops().isEmpty() ) {
				return;
			}
			
			sla.getShops().getShops().addAll( shops.getShops() );
			if( shops.getShops().size() == 25 ) {
				shopFooterView = getLayoutInflater().inflate( R.layout.shops_row_footer, lvRes, false );
				
				shopFooterId = shops.getShops().size();
				shopFooterView.setId( shopFooterId );
				lvRes.addFooterView( shopFooterView );
			} 
			sla.notifyDataSetChanged();
		}
	}
		
	/**
	 * Starts a first-page keyword search using the field that belongs to the current category.
	 * getText().toString() is never null, so even an empty field is sent as a keyword search with
	 * an empty keyword instead of the location-based list.
	 */
	public void resSearch() {
		EditText text = ( EditText )findViewById( R.id.EText_Search );
		EditText etSearch_acc = ( EditText )findViewById( R.id.EText_Search_Accommo );
		EditText etSearch_res = ( EditText )findViewById( R.id.EText_Search_rest );
		if(category == "A") {
			ShopFindTask task = new ShopFindTask( true, etSearch_acc.getText().toString(), 0 );
	        task.execute();
		}
		else if(category == "R") {
			ShopFindTask task = new ShopFindTask( true, etSearch_res.getText().toString(), 0 );
	        task.execute();
		}
	}

	 /**
	  * A null query selects the location-based endpoint, and any other string selects keyword
	  * search. init chooses between replacing the list and appending to it.
	  */
	 public class ShopFindTask extends AsyncTask<Void, Void, Shops> {
	    private int lastIdx;
	    private boolean init;
	    private String searchText;
	    public ShopFindTask( boolean init, String query, int lastIdx ) { 
	    	this.init = init;
	    	this.searchText = query;
	    	this.lastIdx = lastIdx;
	    }
	    @Override
	    protected void onPreExecute() {
	    	super.onPreExecute();
	    	// Runs on the UI thread before doInBackground, so the dialog is shown before the
	    	// request starts.
	    	loading = ProgressDialog.show( Activity_Search.this, null, "로딩중.." );
	    }

	    @Override
	    protected Shops doInBackground( Void... params ){
	      
	    	Log.i("lat value : ", String.valueOf(lat));
	    	// Stores the coordinates in the cache under MYLAT and MYLON before the request, so
	    	// they are available through Mng_Cache.
	    	cache.setDataCache("MYLAT", lat);
	    	Log.i("lon value : ", String.valueOf(lon));
			cache.setDataCache("MYLON", lon);
			
	    	
			String country = ( String )cache.getDataCache( "Country" );
			Log.i("country in json query", country);
	    	UPRequestParam reqParam = new UPRequestParam();
			reqParam.setPost(false);
			
			reqParam.setUrl( "api.visitkorea.or.kr/openapi/service" );
			
			// The path depends on the country code and on whether there is a query. Example:
			// country "3" with a null query uses the EngService locationBasedList path. A country
			// outside "0" to "3" sets no path.
			if ( searchText == null ) {
				if( "0".equals( country ) ) {
					reqParam.setPath( "/rest/KorService/locationBasedList" );
				}
				else if( "1".equals( country ) ) {
					reqParam.setPath( "/rest/JpnService/locationBasedList" );
				}
				else if( "2".equals( country ) ) {
					reqParam.setPath( "/rest/ChsService/locationBasedList" );
				}
				else if( "3".equals( country ) ) {
					reqParam.setPath( "/rest/EngService/locationBasedList" );
				}
			}
			else {
				if( "0".equals( country ) ) {
					reqParam.setPath( "/rest/KorService/searchKeyword" );
				}
				else if( "1".equals( country ) ) {
					reqParam.setPath( "/rest/JpnService/searchKeyword" );
				}
				else if( "2".equals( country ) ) {
					reqParam.setPath( "/rest/ChsService/searchKeyword" );
				}
				else if( "3".equals( country ) ) {
					reqParam.setPath( "/rest/EngService/searchKeyword" );
				}
			}
			
			// Accommodation requests ("A") and every other category get different contentTypeId
			// codes. Country "0" uses one pair of codes and the other countries use another.
			if(category == "A") {
				if( "0".equals( country ) ) {
			    	reqParam.addParam("contentTypeId", "32");
			    }
			    else
			    {
			    	reqParam.addParam("contentTypeId", "80");
			    }
			}
			else {
				if( "0".equals( country ) ) {
			    	reqParam.addParam("contentTypeId", "39");
			    }
			    else
			    {
			    	reqParam.addParam("contentTypeId", "82");
			    }
			}

			reqParam.addParam("ServiceKey", "YOUR_SERVICE_KEY");
			if ( searchText != null ) {
				reqParam.addParam("keyword", searchText);
			}
			// Every request asks for a page of 25 rows, the size that offers the load-more footer.
			// pageIndex restarts at 0 for a new list and counts up for each page appended to it.
			if( init ) pageIndex = 0;
			pageIndex++;
			reqParam.addParam("numOfRows", "25");
			// Example: selecting a tab sends pageNo 1, and each following footer click sends 2,
			// then 3, and so on.
			reqParam.addParam("pageNo", "" + pageIndex);
			reqParam.addParam("MobileOS", "AND");
			reqParam.addParam("MobileApp", "FoodTravel");
			// The API takes longitude as mapX and latitude as mapY, and the search radius is fixed
			// at 20000.
			reqParam.addParam("mapX", "" + lon);
			reqParam.addParam("mapY", "" + lat);
			reqParam.addParam("radius", "20000");
			reqParam.addParam("_type", "json");

			UPHttpClient http = UPHttpClient.getInstance();
			UPResponse response = http.request( reqParam );
			
			Shops shops = null;
			
			// Only a 200 response with a body is parsed. Any other response returns null, which
			// leads to the no-results toast on a first page and no change on an appended page.
			if( response.getCode() == 200 && response.getMessage() != null ) {
				String msg = response.getMessage();
				Log.i("msg from json", msg);
				
				shops = convertJsonToShops( msg );
			}
			
			return shops;
	      
	    }
	    
	    @Override
	    protected void onPostExecute( Shops shops ) {
	    	super.onPostExecute( shops );
	    	loading.cancel();
	     
	    	if(category == "A") {
				initAccommLayout(init, shops);
			}
			else {
				initResLayout(init, shops);
			}
	    }
	}
	 
	 /**
	  * Walks the response, body and items objects down to the item array and builds one Shop per
	  * entry. Fields that are missing or null are left unset. If any step throws, for example when
	  * item is a single object and not an array, the method logs the error and returns null
	  * instead of a partial list.
	  */
	 public Shops convertJsonToShops(String content) {
	    	
	    	Util_Log.debug(TAG, "=== START");
	    	
	    	Shops shops = new Shops();
	    	
	    	try {
	    		JSONObject jData = new JSONObject(content);
	    		JSONObject jObjRes = jData.getJSONObject("response");
	    		JSONObject jObjBody = jObjRes.getJSONObject("body");
	    		JSONObject jItems = jObjBody.getJSONObject("items");
	            JSONArray jArray = jItems.getJSONArray("item");
	            
	            for (int i = 0; i < jArray.length(); i++) {
	            	
	            	Shop vo = new Shop();
	            	
	            	JSONObject jItem = jArray.getJSONObject(i);
	            	Util_Log.debug(TAG, "jItem : " + jItem);	            	
	            	
	            	if (!jItem.isNull("firstimage"))
	            		vo.setImgUrl1(jItem.getString("firstimage"));
	            	if (!jItem.isNull("title"))
	            		vo.setTitle( jItem.getString("title") );
	            	if (!jItem.isNull("tel"))
	            		vo.setTel(jItem.getString("tel"));
	            	if (!jItem.isNull("dist"))
	            		vo.setDistance(jItem.getString("dist"));
	            	if (!jItem.isNull("addr1"))
	            		vo.setAddress1(jItem.getString("addr1"));
	            	if (!jItem.isNull("contentid"))
	            		vo.setId(jItem.getLong("contentid"));
	            	if (!jItem.isNull("mapx"))
	            		vo.setLon(jItem.getDouble("mapx"));
	            	if (!jItem.isNull("mapy"))
	            		vo.setLat(jItem.getDouble("mapy"));
	            	
	                shops.addShop(vo);
	                
	            }
	            
	    	} catch(Exception e) {
	    		Log.e( TAG, e.getMessage() );
	    		return null;
	    	}
	    	
	    	return shops;
	    }
	 
    /**
     * Fetches the accommodation list as XML from TourAPI.findAccommodations with the stored
     * coordinates and the shared pageIndex, and maps it onto TAAccommodations with Simple XML. It
     * then hands the result to initTourAPIList.
     */
    public class TourAPITask extends AsyncTask<Void, Void, TAAccommodations> {
	    
    	private boolean init;
    	
    	public TourAPITask(boolean init) { 
	    	this.init = init;
	    }
    	
	    @Override
	    protected void onPreExecute() {
	    	super.onPreExecute();
	    	loading = ProgressDialog.show( Activity_Search.this, null, "로딩중.." );
	    }

	    @Override
	    protected TAAccommodations doInBackground( Void... params ){
	      
	    	TAAccommodations accommodations = null;
	    	
	    	String xmlString = null;
	    	if( init ) pageIndex = 0;
	    	pageIndex++;
            xmlString = TourAPI.findAccommodations(lat, lon, pageIndex);
			
            if (xmlString != null) {
            
	            Persister persister = new Persister();
	            try {
					// A parse error is only printed, and the task then returns null, which
					// initTourAPIList reports as no results.
					accommodations = persister.read(TAAccommodations.class, xmlString);
					if (accommodations != null) {
						return accommodations;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
            
			return null;
	      
	    }
	    
	    @Override
	    protected void onPostExecute( TAAccommodations accommodations ) {
	    	super.onPostExecute( accommodations );
	    	loading.cancel();
	     
	    	initTourAPIList( init, accommodations );
	    	
	    }
    }
	
	/**
	 * An empty or null result shows the toast. With init true, list_study gets a new adapter and a
	 * click handler that opens the detail screen. With init false and data present, nothing
	 * further happens.
	 */
	public void initTourAPIList(boolean init, TAAccommodations accommodations ) {
    	
		if( accommodations == null || accommodations.getAccommodation() == null || accommodations.getAccommodation().isEmpty() ) {
			Toast.makeText( this, "검색결과가 없습니다.", Toast.LENGTH_LONG ).show();
			return;
		}
		
		if( init ) {
			tourList = ( ListView )findViewById( R.id.list_study );
			tourAdapter = new TAAccommodationListAdapter(this, R.layout.accommodations_row, accommodations.getAccommodation());
			tourList.setAdapter(tourAdapter);
			tourList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> av, View view, int position, long id) {
					
					// Reads the row through the AdapterView, so the position maps to the item the
					// adapter actually shows.
					TAAccommodation accommodation = (TAAccommodation)av.getItemAtPosition(position);
					
					Intent intent = new Intent( Activity_Search.this, Activity_AccommodationDetail.class);
					// contentId is turned into a String by concatenation before it is put in the
					// intent.
					intent.putExtra("contentId", "" + accommodation.getContentId());
					
					startActivity( intent );
					
				}
				
			});
		}
	}
    
    /**
     * Hides the keyboard and checks the text length against a per-country minimum, showing an
     * alert when it is too short. Minimums are 1 for "0" and "2", 2 for "1" and 3 for "3".
     * Example: country "3" with "ab" has length 2, which is below 3, so the dialog appears. The
     * method does not run a search in either case.
     */
    private void checkEditText() {
		
		// Looks up the same EText_Search view that et_search already holds.
		EditText   editText   = ( EditText )findViewById( R.id.EText_Search );
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		
		String searchText = et_search.getText().toString();
		
		String country = ( String )cache.getDataCache( "Country" );
		if( "0".equals( country ) )	{
			if( searchText.length() < 1 ) {
				Util_Dialog.alertDialog( this, null, "최소한 2글자이상을 입력하세요.", Util_Dialog.NONE );
				return;
			}
		}
		else if( "1".equals( country ) ) {
			if( searchText.length() < 2 ) {
				Util_Dialog.alertDialog( this, null, "少なくとも2文字以上入力してください。", Util_Dialog.NONE );
				return;
			}
		}
		else if( "2".equals( country ) ) {
			if( searchText.length() < 1 ) {
				Util_Dialog.alertDialog( this, null, "請至少輸入1個字符。", Util_Dialog.NONE );
				return;
			}
		}
		else if("3".equals(country)) {
			if( searchText.length() < 3 ) {
				Util_Dialog.alertDialog( this, null, "Please enter at least 3 characters.", Util_Dialog.NONE );
				return;
			}
		}
	}
}
