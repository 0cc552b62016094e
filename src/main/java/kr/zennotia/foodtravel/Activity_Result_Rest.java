/*
 * Shows the detail screen for one place, identified by the long "ID" Intent extra, using data
 * fetched from the tour API. onCreate and onResume each start a ShopDescriptTask and call
 * initLayout. Because onResume follows onCreate, opening the screen starts two fetches. The task
 * picks the API language path from the cached "Country" value and parses the JSON item into the
 * activity's fields. It puts mapx/mapy into Mng_Cache, then in onPostExecute turns the overview
 * into description and calls initLayout again, so the views are rebound with the fetched values.
 * initLayout downloads the first image on a worker thread and hands the bitmap back to the UI
 * thread through the shared Handler.
 */
package kr.zennotia.foodtravel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import kr.zennotia.foodtravel.tourapi.UPHttpClient;
import kr.zennotia.foodtravel.tourapi.UPRequestParam;
import kr.zennotia.foodtravel.tourapi.UPResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Result_Rest extends Activity implements View.OnClickListener, DicKey
{
	private final String TAG = getClass().getSimpleName();

	LinearLayout Layout_distance;

	ImageView iv_main;

	TextView tv_Title;
	TextView tv_Name;
	TextView tv_Desc;
	TextView tv_call;
	TextView tv_map;
	TextView tv_distance;

	
	Button btn_map;

	ImageView btn_back;
	ImageView btn_setting;

	private ProgressDialog loading;

	private String overview = "";
	private String title    = "";
	private String address  = "";
	private String tel      = "";
    private String firstimage = "";
    private String firstimage2 ="";
   
    double mapx;
    double mapy;
   
    
	/**
	 * Filled by the background task; initLayout only checks whether it is empty and downloads
	 * firstimage, not these entries.
	 */
	private List<String> image = new ArrayList<String>();

    String visit = "";
    String country ="";

    long id;
    String description;
	
	ShopDescriptTask sdt;
    Mng_Cache cache;
	/**
	 * Created during activity construction on the main thread, so runnables posted to it from the
	 * download thread run where views may be touched.
	 */
	Handler handler=new Handler();

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_rest);
		
		cache = Mng_Cache.getInstance();
        visit   = (String) cache.getDataCache("Visit");
        country =  (String)cache.getDataCache("Country");
        
        Log.i("Visit Value in onCreate()", visit);
        Log.i("country Value in onCreate()", country);
        

        // Defaults to 0 when the extra is absent, and that 0 is then sent as contentId.
        id = getIntent().getLongExtra("ID",0);
		
        new ShopDescriptTask(true,id,0).execute();
	 	initLayout();
	}
	
	/**
	 * Runs both before any fetch has finished (fields still "") and again from onPostExecute, so
	 * every setter must cope with the default empty values.
	 */
	private void initLayout()
	{

        
	 	tv_Title = (TextView)findViewById(R.id.tv_Title);
        // Titles over 10 characters are cut for the header: a 14-character title shows its first
        // 10 characters plus "..", while tv_Name below shows it in full.
        tv_Title.setText(title.length() > 10 ? title.substring(0,10)+".." : title);

        tv_Name = (TextView)findViewById(R.id.tv_Name);
        tv_Name.setText(title);
        
        tv_Desc = (TextView)findViewById(R.id.tv_Desc);
		tv_Desc.setText(""); 

		tv_call = (TextView)findViewById(R.id.tv_call);
		tv_call.setText(tel);

		tv_call.setOnClickListener(this);
		
		tv_map  = (TextView)findViewById(R.id.tv_map);
		tv_map.setText(address);
		
		tv_distance = (TextView) findViewById(R.id.tv_distance);

		Layout_distance = (LinearLayout)findViewById(R.id.ll_distance);
		// Without a "DIST" extra the whole distance row is hidden; with "120" the text reads
		// "120M".
		if(getIntent().getStringExtra("DIST") == null)
		{
			Layout_distance.setVisibility(View.GONE);
		
		}
		else
		{
			tv_distance.setText(getIntent().getStringExtra("DIST")+"M");
		
		}
			
		

		btn_map = (Button)findViewById(R.id.btn_map);
		btn_map.setOnClickListener(this);
		btn_back = (ImageView)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		btn_setting = (ImageView)findViewById(R.id.btn_setting);
		btn_setting.setOnClickListener(this);
		// The settings button stays wired to onClick but is hidden, so its case can only be
		// reached if the visibility is changed.
		btn_setting.setVisibility(View.INVISIBLE);
		
        iv_main = (ImageView)findViewById(R.id.iv_main);
        
        // The list is non-empty only after a task has stored at least one image URL, so the first
        // call shows the placeholder icon.
        if(image.size() !=0)
        {	
    		 Thread t = new Thread(new Runnable() 
    		 {
    	            
    	            @Override
    	            public void run()  
    	            {
    	            	 InputStream is = null; 
    	            	 try 
    	      		    { 
    	      		    	
    	      		         URL url = new URL(firstimage);
    	      		         is = url.openStream(); 
    	      		         // Decoding and the network read happen off the UI thread. The bitmap
    	      		         // is forced to 500x500 whatever its aspect ratio, and any failure
    	      		         // here is only printed, leaving the previous image in place.
    	      		         final Bitmap resizedbitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(is),500, 500, true);
    	      		      
    	      		         // ImageView may only be changed on the UI thread, hence the post
    	      		         // through the handler instead of setting it directly.
    	      		         handler.post(new Runnable()
    	      		         {        
    	      		             public void run()
    	      		             { 
    	      		            	 iv_main.setImageBitmap(resizedbitmap);
    	      		                
    	      		            
    	      		             }
    	      		         });
    	      		    } catch (Exception e) { e.printStackTrace(); } 
    	      		    finally { try { if (is != null) is.close(); } catch (Exception e) { } }
    	    
    	            	
    	            	
    	            
    	               
    	            
    	            }

			
    	          
    	    });
    		 t.start();
    		 
        }
        else
        {
        	iv_main.setImageResource(R.drawable.icon_accommodation);
        }
        
		// description is null until the first onPostExecute has run.
		tv_Desc.setText(description);
	
	  }	
	
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.btn_setting:
			Intent intent = new Intent(this, Activity_SideMenu.class);
			startActivity(intent);
			
			break;
			
		case R.id.btn_back:
			finish();
			break;
			
		case R.id.btn_map:
			Intent i = new Intent(this,Map.class);
            startActivity(i);
            
			
			break;
		case R.id.tv_call:
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call,
			// so no call permission is needed.
			Intent intent_call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+tel));
	        startActivity(intent_call);
	        break;
		}
	}

	protected void onPause()
	{
		Log.i("onPause", "onPause");
		super.onPause();


	}
		
	protected void onResume()
	{
        // Visit is re-read because another screen may have changed it in the cache, but country is
        // only read in onCreate.
        visit=   (String)cache.getDataCache("Visit");
        Log.i("Visit Value on Resume",  visit);

       
    	new ShopDescriptTask(true,id,0).execute();
		initLayout();
		super.onResume();
	}
	
	protected void onDestroy()
	{

		finish();
		super.onDestroy();
	} 

	public class ShopDescriptTask extends AsyncTask<Void,Void,Void>
	{
		private boolean init;
		private long id;
		private String searchText;
		private int lastIdx;
	
		public ShopDescriptTask(boolean init,long id,int lastIdx)
		{
			this.init = init;
			this.id = id;
			this.lastIdx = lastIdx;
		}
	
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
	    }
		
		@Override
        protected Void doInBackground(Void... arg0)
        {	

				 // Builds a GET request for the detailCommon endpoint with every detail section
				 // (default, overview, address, map, first image) switched on and JSON output.
				 UPRequestParam reqParam = new UPRequestParam();
	                reqParam.setPost(false);
	                reqParam.setUrl("api.visitkorea.or.kr/openapi/service");
	               
	                Log.i("country Value in AsyncTask",  country);
	                
	                // Country codes 0 to 3 select the Korean, Japanese, Chinese or English
	                // service; any other value leaves the path unset.
	                if(country.equals("0"))
	                {
	                	 reqParam.setPath("/rest/KorService/detailCommon");
	                }
	                else if(country.equals("1"))
	                {
	               	     reqParam.setPath("/rest/JpnService/detailCommon");
	                }
	                else if(country.equals("2"))
	                {
	               	     reqParam.setPath("/rest/ChsService/detailCommon");
	                }
	                else if(country.equals("3"))
	                {
	               	     reqParam.setPath("/rest/EngService/detailCommon");
	                }
	                
					reqParam.addParam("ServiceKey","YOUR_SERVICE_KEY");
					reqParam.addParam("contentId",id);
		            reqParam.addParam("MobileOS", "AND");
			        reqParam.addParam("MobileApp", "FoodTravel");
			        reqParam.addParam("defaultYN","Y");
			        reqParam.addParam("overviewYN","Y");
			        reqParam.addParam("addrinfoYN","Y");
			        reqParam.addParam("mapinfoYN","Y");
			        reqParam.addParam("firstImageYN","Y");
	                reqParam.addParam("_type", "json");
			
			        UPResponse response = UPHttpClient.getInstance().request(reqParam);
			        
				// Only an HTTP 200 with a body is parsed; otherwise the fields keep their previous
				// values and onPostExecute still rebuilds the layout.
				if (response.getCode() == 200 && response.getMessage() != null)
				{
					String msg = response.getMessage();
					Log.i("json response msg", msg);
					try
				      {
						   Log.i("test", "i`m here");
						   // Expects the path response.body.items.item with item as a single
						   // object; a missing level throws JSONException, which is caught and
						   // logged.
						   JSONObject jObject = new JSONObject(msg);
						   JSONObject jResponse = jObject.getJSONObject("response");
						   JSONObject jBody = jResponse.getJSONObject("body");
						   JSONObject jTags = jBody.getJSONObject("items");
						   JSONObject jItem = jTags.getJSONObject("item");
						   Log.i("test", "i`m here2");
					  
							   // Each field is assigned only when present and non-null, so a value
							   // from an earlier run survives if a later response lacks it.
							   if(!jItem.isNull("firstimage"))
							   {
								   firstimage = jItem.getString("firstimage");
								   image.add(jItem.getString("firstimage"));
								   Log.i("image.get(0) in Task", image.get(0));
							   }
							   if(!jItem.isNull("firstimage2"))
							   {
								   image.add(jItem.getString("firstimage2"));
								   Log.i("firstimage2 in Task", jItem.getString("firstimage2"));
							   }
						  
							   if(!jItem.isNull("overview"))
							   {
								   overview = jItem.getString("overview");
								   Log.i("overview in Task", overview);
							   
							   }
							   if(!jItem.isNull("title"))
							   {
								   title = jItem.getString("title");
								   Log.i("title in Task", title);
							   
							   }
							   if(!jItem.isNull("tel"))
							   {
								   tel = jItem.getString("tel");
								   Log.i("tel in Task", tel);
							   
							   }
							   if(!jItem.isNull("addr1"))
							   {
								   address = jItem.getString("addr1");
								   Log.i("address in Task", address);
							   
							   }
							   // The coordinates are handed to other screens only through
							   // Mng_Cache under "MAPX"/"MAPY"; the Map intent in onClick carries
							   // no extras.
							   if(!jItem.isNull("mapx"))
							   {
								   mapx = jItem.getDouble("mapx");
								   cache.setDataCache("MAPX",mapx);
								   Log.i("mapx in Task", String.valueOf(mapx));
							   
							   }
							   if(!jItem.isNull("mapy"))
							   {
								   mapy = jItem.getDouble("mapy");
								   cache.setDataCache("MAPY",mapy);
								   Log.i("mapy in Task", String.valueOf(mapy));
							   
							   }
				  
						   Log.i("test", "i`m here3");
							   
			
						
						   
				      }catch (JSONException e)
				 	  {
				          e.printStackTrace();
				      }

				}
				
		
            
                return null;
        }
		
		/**
		 * Runs on the UI thread after doInBackground, so the fields written in the background are
		 * read here before the views are refreshed.
		 */
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			// Order matters: raw newlines become spaces first, then "<br>" becomes a newline.
			// "A\nB<br>C" turns into "A B\nC"; swapping the steps would flatten the new line
			// breaks too.
			description = overview.replaceAll("\n", " ");
			description = description.replaceAll("<br>", "\n");
			initLayout();
			
	   	
		}

	}
	


}
