/*
 * Shows a two-tab menu screen: a search tab and a study tab. Search text goes through
 * checkEditText and then showList, which asks MenuDicDao.searchMenu for matches using the cached
 * "Country" and "Visit" values. The study tab lists the kr_study string array. Tapping a row
 * stores the MenuVO in Mng_Cache as "SelectVO" and opens Activity_StudyResult. Both lists use
 * ListAdapter to fill the title and subtitle of list_row. Changing tabs recolours the indicators,
 * swaps their images and hides the keyboard.
 */
package kr.zennotia.foodtravel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;

public class Activity_Shop extends Activity implements DicKey, TabHost.OnTabChangeListener{

	
	private final String TAG = getClass().getSimpleName();
	Mng_Cache cache;
	MenuDicDao dao;
	Resources res;
    
	TabHost.TabSpec spec;
	TabHost tabHost;
	
    /**
     * Indexed by tab position (0 = search, 1 = study), so both arrays must match the number and
     * order of the addTab calls or onTabChanged indexes past their end.
     */
    int[] menu_off = {R.drawable.btn_menu_up, R.drawable.btn_study_up};
    int[] menu_on  = {R.drawable.btn_menu_down, R.drawable.btn_study_down};

	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop);
		
		// Tab Setting
		tabHost   = (TabHost) findViewById(R.id.tabHost);
		tabHost.setup();

		// Tab Setting 1  (layout1 - TAB1)
		spec      = tabHost.newTabSpec("Tab 00");

		ImageView imgView = new ImageView(this);
		imgView.setImageResource(R.drawable.btn_menu_down);
		// The "ivMenu" tag is how onTabChanged finds this indicator image again inside the tab
		// widget.
		imgView.setTag("ivMenu");

		spec.setIndicator(imgView);
		spec.setContent(R.id.Layout_Search);
		tabHost.addTab(spec);

		// Tab Setting 2 (layout2 - TAB2)
		spec      = tabHost.newTabSpec("Tab 01");

		imgView = new ImageView(this);
		imgView.setImageResource(R.drawable.btn_study_up);
		imgView.setTag("ivMenu");

		spec.setIndicator(imgView);
		spec.setContent(R.id.Layout_Study);
		tabHost.addTab(spec);

		// Tab Color Setting
		tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#ec456a"));
		tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#dedede"));

		// Tab Change Event Listner
		tabHost.setOnTabChangedListener(this);
		tabHost.setCurrentTab(0);	
		
		cache = Mng_Cache.getInstance();
		res   = getResources();
		dao   = new MenuDicDao(this);
	
		try 
		{
			String country =  (String)cache.getDataCache("Country");
			Util_Log.debug("[MENU]","country:"+country);

			// The hint is taken from label_search by country code 0 to 3; any other code keeps the
			// hint from the layout.
			String[] arraySearch = res.getStringArray(R.array.label_search);

			if("0".equals(country)){
				((EditText)findViewById(R.id.EText_Search)).setHint(arraySearch[0]);
			}else if("1".equals(country)){
				((EditText)findViewById(R.id.EText_Search)).setHint(arraySearch[1]);
			}else if("2".equals(country)){
				((EditText)findViewById(R.id.EText_Search)).setHint(arraySearch[2]);
			}else if("3".equals(country)){
				((EditText)findViewById(R.id.EText_Search)).setHint(arraySearch[3]);
			}
			
			// Study
			showListStudy();
			
			((EditText)findViewById(R.id.EText_Search)).setOnKeyListener(new View.OnKeyListener() 
			{
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event)
				{
					// Only the press of ENTER runs the check and the search, not its release.
					if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
					{
						// The key is not consumed (false is returned below), so the EditText still
						// gets its default ENTER handling.
						checkEditText();						
						showList();
						
					}
					return false;
				}
			});	


			((ImageButton)findViewById(R.id.Btn_Ok)).setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					checkEditText();						
					
					showList();

				}
			});

		} 
		catch (Exception e) 
		{
			Util_Log.error(TAG,"Activity_Search, onCreate()", e);
		}
	}
	
	/**
	 * Hides the keyboard, then checks the minimum length for the current country: codes 0 and 2
	 * need at least 1 character, 1 needs 2, 3 needs 3. It only shows an alert and returns nothing,
	 * so callers run showList either way.
	 */
	private void checkEditText()
	{
		EditText editText = (EditText) findViewById(R.id.EText_Search);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		
		String searchText =((EditText)findViewById(R.id.EText_Search)).getText().toString();
		String country =  (String)cache.getDataCache("Country");
	
		if("0".equals(country)){
			if(searchText.length() < 1)
				{
					Util_Dialog.alertDialog(Activity_Shop.this, null, "최소한 2글자이상을 입력하세요.", Util_Dialog.NONE);
					
				}
	    	}else if("1".equals(country)){
	    		if(searchText.length() < 2)
				{
						Util_Dialog.alertDialog(Activity_Shop.this, null, "少なくとも2文字以上入力してください。", Util_Dialog.NONE);
				}
			}else if("2".equals(country)){
				if(searchText.length() < 1)
				{
						Util_Dialog.alertDialog(Activity_Shop.this, null, "請至少輸入1個字符。", Util_Dialog.NONE);
				}
			}else if("3".equals(country)){
				if(searchText.length() < 3)
				{
						Util_Dialog.alertDialog(Activity_Shop.this, null, "Please enter at least 3 characters.", Util_Dialog.NONE);
				}
	    	}
	}	
	
	private void showListStudy()
	{
		
		try 
		{
			ListView listMenu = (ListView)findViewById(R.id.list_study);
			
			String searchText = "";
			
			ArrayList<MenuVO> resultList = new ArrayList<MenuVO>();

			// The study list is built from the Korean array whatever the country is, and every
			// entry gets an empty subtitle.
			String[] arrayStudy = res.getStringArray(R.array.kr_study);
			
			// ids are 1-based, array indices 0-based
			for(int i=1;i<arrayStudy.length+1;i++)
			{
				MenuVO vo = new MenuVO(i, arrayStudy[i - 1], searchText);
				resultList.add(vo);
			}
			listMenu.setAdapter(new ListAdapter(this, R.layout.list_row, resultList));
			// 공부하기 항목을 누르면 결과 화면을 연다.
			listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> av, View v, int position, long id) {
					// The selected MenuVO is passed to Activity_StudyResult through the shared
					// cache rather than as an Intent extra.
					cache.setDataCache("SelectVO", av.getItemAtPosition(position));
					startActivity(new Intent(Activity_Shop.this, Activity_StudyResult.class));
				}
			});


		} 
		catch (Exception e) 
		{
			Util_Log.error(TAG,"Activity_List, onCreate()", e);
		}
		
	}
	
	/**
	 * Re-reads the text and the cached country and visit on every call, so a change to either
	 * cache value takes effect on the next search without rebuilding the screen.
	 */
	private void showList()
	{
		
		String searchText =((EditText)findViewById(R.id.EText_Search)).getText().toString();
		
		try 
		{
			ListView listMenu = (ListView)findViewById(android.R.id.list);
			
			String country = (String) cache.getDataCache("Country");
			String visit   = (String) cache.getDataCache("Visit");

			Util_Log.debug("[MENU]","[country:]"+country+"[visit:]"+visit+"[searchText:]"+searchText);
			
			// A fresh DAO is made here, shadowing the field created in onCreate.
			MenuDicDao dao = new MenuDicDao(this);
			
			// The result replaces the list's adapter entirely, so each search shows only its own
			// matches.
			ArrayList<MenuVO> resultList = dao.searchMenu(country, visit, searchText);
			listMenu.setAdapter(new ListAdapter(this, R.layout.list_row, resultList));


		} 
		catch (Exception e) 
		{
			Util_Log.error(TAG,"Activity_List, onCreate()", e);
		}
		
	}
	
	 
	class ListAdapter  extends ArrayAdapter<MenuVO>
	{
		private ArrayList<MenuVO> items;
		LayoutInflater inflater;
		
		public ListAdapter(Context context, int textViewResourceId, ArrayList<MenuVO> list) 
		{
            super(context, textViewResourceId, list);
            // Keeps the same list object given to super, so items.get(position) reads the same
            // data ArrayAdapter counts in getCount.
            items = list;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    }
		
		@Override
	    public void clear() 
	    {
			items.clear();
	        super.clear();
	    }
		
		@Override 
        public View getView(int position, View convertView, ViewGroup parent) 
        { 
            View v = convertView;
            try 
            { 		
            	MenuVO vo = items.get(position);
            	
            	// Recycled rows are reused and only inflated when none is offered. Both text views
            	// are overwritten each time, so no stale text from an earlier row remains.
            	if (v == null) 
            		v = inflater.inflate(R.layout.list_row, null);
            	
            	((TextView)v.findViewById(R.id.Text_Title)).setText(vo.getTitle());
             	((TextView)v.findViewById(R.id.Text_SubTitle)).setText(vo.getSubTitle());

            }
            catch(Exception e)
            {
            	Util_Log.error(TAG,"EEEEEE Exception EEEEEE", e);
            }
            
              return v;
        } 
	}   

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean retValue = false;
		
		try 
		{
			// BACK or HOME closes the screen and reports the key as not handled; any other key
			// gets the default behaviour.
			if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
			{
				finish();
			}
			else
			{
				retValue = super.onKeyDown(keyCode, event);
			}
		} 
		catch (Exception e) 
		{
			Util_Log.error("[ADP]:showScreen", "EEEEEE Exception EEEEEE", e);
		}
		return retValue;
	}

	@Override
	public void onTabChanged(String tabId) {

		// First resets every tab to grey with its "off" image, then marks only the current tab.
		// Switching to tab 1 resets both, then gives tab 1 pink and btn_study_down.
		for(int i=0; i<tabHost.getTabWidget().getChildCount(); i++)
		{
			// Tab Color Setting
			tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#dedede")); //unselected
			
			ImageView imgView = (ImageView) tabHost.getTabWidget().getChildAt(i).findViewWithTag("ivMenu");
			imgView.setImageResource(menu_off[i]);


		}

		tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(Color.parseColor("#ec456a")); // selected
		ImageView ip = (ImageView) tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).findViewWithTag("ivMenu");
		ip.setImageResource(menu_on[tabHost.getCurrentTab()]);

		// Hides the keyboard on every tab change so it does not stay open over the study list.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(((EditText)findViewById(R.id.EText_Search)).getWindowToken(), 0);
	}


	
}
