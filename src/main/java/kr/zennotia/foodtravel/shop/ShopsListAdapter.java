/*
 * Binds a Shops collection to list rows, one row per shop, and reuses inflated rows through a
 * ViewHolder kept in each row's tag. For each row, getView fills in the texts and starts a
 * background thread that downloads and scales the first image, then posts it back through the
 * adapter's Handler. It also wires the map button to write the shop's coordinates into the
 * Mng_Cache singleton before starting the Map activity. The static distance helper converts two
 * GeoPoints to kilometres and takes no part in row binding.
 */
package kr.zennotia.foodtravel.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.OnScrollSmartOptions;

import java.io.InputStream;
import java.net.URL;

import kr.zennotia.foodtravel.Map;
import kr.zennotia.foodtravel.Mng_Cache;
import kr.zennotia.foodtravel.R;

public class ShopsListAdapter extends BaseAdapter {
	public final String TAG = getClass().getSimpleName();
	
	/**
	 * Handler() binds to the looper of the thread that constructs the adapter; posting to it is
	 * how the download thread hands the bitmap back to view code.
	 */
	Handler handler = new Handler();

	private Context context;
	private Shops shops;
	private ImageLoader imageLoader;
	private OnScrollSmartOptions smartOptions;
	private boolean isDistanceDisplay;
	private GeoPoint userGP;
	
	public ShopsListAdapter(Context context
						   ,Shops shops
						   ,ImageLoader imageLoader
						   ,OnScrollSmartOptions smartOptions
						   ,boolean isDistanceDisplay
						   ,GeoPoint userGP
						   ) {
		
		this.context = context;
		this.shops = shops;
		
		this.imageLoader = imageLoader;
		this.smartOptions = smartOptions;
		setDistanceDisplay(isDistanceDisplay);
		this.userGP = userGP;
	}

	public Shops getShops() {
		return shops;
	}

	@Override
	public int getCount() {
		// Counts the live list inside shops on each call rather than a cached size.
		return shops.getShops().size();
	}

	@Override
	public Object getItem(int position) {
		return shops.getShop(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row position, not the shop, when
		// the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no recycled row, so restaurant_row is inflated and its
		// views are looked up once and stored in the tag; otherwise the tag already holds that
		// row's holder.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.restaurant_row, parent, false);

			holder = new ViewHolder();
			holder.ivThumb = (ImageView) convertView.findViewById(R.id.Iv_restaurant);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.Text_Title);
			holder.tvAddr = (TextView) convertView.findViewById(R.id.Text_address);
			holder.tvTel = (TextView) convertView.findViewById(R.id.Text_telnum);
			holder.tvDist = (TextView) convertView.findViewById(R.id.Text_dist);
			holder.btn_map =(Button) convertView.findViewById(R.id.btn_map);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Shop shop = shops.getShop(position);
		// The thumbnail remembers the shop it is bound to, so a download for an earlier shop of a
		// recycled row is dropped.
		holder.ivThumb.setTag(shop);
		
		if(shop.getImgUrl1() != null){
			// A final copy of the holder for the anonymous thread and callback to capture.
			final ViewHolder holder2 = holder;
			
			// Download and scale the thumbnail off the UI thread
			Thread t = new Thread(new Runnable() {
			    @Override
			    public void run() {
			        InputStream is = null;
			        try {
			            URL url = new URL(shop.getImgUrl1());
			            is = url.openStream();
			            
			            // The image is scaled to exactly 500x500, ignoring its aspect ratio. If
			            // the stream cannot be decoded, decodeStream returns null,
			            // createScaledBitmap throws, the catch logs it and finally closes the stream.
			            Bitmap resizedbitmap=Bitmap.createScaledBitmap(BitmapFactory.decodeStream(is), 500, 500, true);
			            
			            handler.post(new Runnable() {
		        		    @Override
		        		    public void run() {
		        		    	if (holder2.ivThumb.getTag() == shop)
		        		    		holder2.ivThumb.setImageBitmap(resizedbitmap);
		        		    } 
		        		}); 
			        } catch (Exception e) {
			        	e.printStackTrace();
			        } finally {
			        	try { if (is != null) is.close(); } catch (Exception e) { }
			        }
			    }
			});
			t.start();
			
		}else{
			// Rows whose shop has no first image URL show the fixed accommodation icon instead,
			// which also replaces any thumbnail left from a recycled row.
			holder.ivThumb.setImageResource(R.drawable.icon_accommodation);
		}
		
		if (shop.getShopDescsList() == null) {
		} else if (shop.getShopDescsList().isEmpty()) {
		}

		holder.tvTitle.setText(shop.getTitle());
		holder.tvAddr.setText(shop.getAddress1());
		holder.tvTel.setText(shop.getTel());
		
		// The distance is printed with Java's default string conversion, followed by " M".
		holder.tvDist.setText("" + shop.getDistance() + " M");
		holder.btn_map.setOnClickListener(new View.OnClickListener() {  
	        @Override 
	        public void onClick(View v) { 
	           	// Longitude goes under MAPX and latitude under MAPY in the shared cache, and the
	           	// intent below carries no extras, so this cache is the only place the click leaves
	           	// the coordinates.
	           	Mng_Cache cache = Mng_Cache.getInstance();
		    	cache.setDataCache("MAPX", shop.getLon());			//경도
		    	cache.setDataCache("MAPY", shop.getLat());			//위도
	        			
	        	Intent i = new Intent(context.getApplicationContext(),Map.class);
	        	
	        	context.startActivity(i);
	          }
		});  

		return convertView;
	}

	/**
	 * Converts each E6 coordinate to degrees by dividing by 1e6 and returns the distance in
	 * kilometres, because distanceTo yields metres; a separation of 1500 m gives 1.5. The provider
	 * strings are only labels.
	 */
	public static double distance(GeoPoint start, GeoPoint end) {
		Location ls = new Location("start point");
		ls.setLatitude(start.getLatitudeE6() / 1e6);
		ls.setLongitude(start.getLongitudeE6() / 1e6);

		Location le = new Location("end point");
		le.setLatitude(end.getLatitudeE6() / 1e6);
		le.setLongitude(end.getLongitudeE6() / 1e6);

		return ls.distanceTo(le) / (1000.0f);
	}

	private class ViewHolder {

		public ImageView ivThumb;
		public TextView tvTitle;
		public TextView tvAddr;
		public TextView tvTel;
		public TextView tvDist;
		public Button btn_map;
		public TextView tvSubscript;
	}

	public boolean isDistanceDisplay() {
		return isDistanceDisplay;
	}

	public void setDistanceDisplay(boolean isDistanceDisplay) {
		this.isDistanceDisplay = isDistanceDisplay;
	}
}
