/*
 * Intro screen that prepares shared state and the bundled database before moving on to the
 * language screen. onCreate initializes the Mng_Cache singleton with the application context and
 * preferences, and initializes the shared ImageLoader once. It then calls initCheck, which
 * rebuilds the database file from the "database" asset folder on first run or when the app's
 * version code changes. It creates a MenuDicDao, queries selectMaxId for 1 through 8 only to log
 * the results, and schedules Activity_Main to open after two seconds. The preference keys "init"
 * and "versionCode" record that a rebuild finished.
 */
package kr.zennotia.foodtravel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 인트로 화면 : DB를 준비한 뒤 메인 화면으로 넘어간다.
 *
 */
public class Activity_Intro extends Activity implements DicKey{
	/**
	 * Taken from the runtime class, so it is this class's simple name.
	 */
	private final String TAG = getClass().getSimpleName();

	Resources res;
	String errMsg;

	/**
	 * Delay in milliseconds before the main screen opens.
	 */
	private final int WAIT_TIME = 2000;

	Mng_Cache cache;
	MenuDicDao dao;
	private Create_ProgressDialog pDialog;
	/**
	 * Kept as a field so onDestroy can cancel the pending start.
	 */
	private Timer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//지금이 인트로 화면을 보여주는 부분
		setContentView(R.layout.activity_intro);

		Util_Log.debug(TAG, "Activity_Intro START");
		
		cache = Mng_Cache.getInstance();
		cache.initialize(getApplicationContext());	// singleton 생성
		// The same preference file that initCheck reads and writes.
		cache.setSharedPreferences(getSharedPreferences(Mng_Cache.PREFS_KEY, MODE_PRIVATE));
		// 이미지 로더는 앱 전체에서 한 번만 초기화한다.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}

		
		res=getResources();

		// Runs before the DAO is created, so any rebuild of the database file is finished first.
		initCheck(); // 초기화 여부를 점검한다.
		dao = new MenuDicDao(Activity_Intro.this);
		int maxId=-1;
		// The results are only logged; the -1 start value is always overwritten.
		maxId= dao.selectMaxId(1);
		Util_Log.debug("[YAM3]:YAM3AppDao", "------Activity_Intro:"+maxId);
		maxId= dao.selectMaxId(2);
		Util_Log.debug("[YAM3]:YAM3AppDao", "------Activity_Intro:"+maxId);
		maxId= dao.selectMaxId(3);
		Util_Log.debug("[YAM3]:YAM3AppDao", "------Activity_Intro:"+maxId);
		maxId= dao.selectMaxId(4);
		Util_Log.debug("[YAM3]:YAM3AppDao", "------Activity_Intro:"+maxId);
		maxId= dao.selectMaxId(5);
		Util_Log.debug("[YAM3]:YAM3AppDao", "------Activity_Intro:"+maxId);
		maxId= dao.selectMaxId(6);
		Util_Log.debug("[YAM3]:YAM3AppDao", "------Activity_Intro:"+maxId);
		maxId= dao.selectMaxId(7);
		Util_Log.debug("[YAM3]:YAM3AppDao", "------Activity_Intro:"+maxId);
		maxId= dao.selectMaxId(8);
		Util_Log.debug("[YAM3]:YAM3AppDao", "------Activity_Intro:"+maxId);

		// Runs on the Timer's own background thread, not the UI thread; it starts Activity_Main
		// and finishes the intro from there.
		TimerTask task = new TimerTask(){
			@Override
			public void run(){
				Intent intent = new Intent(Activity_Intro.this, Activity_Main.class);
				startActivity(intent);
				finish();
			}

		};

		// 2초동안 인트로 이미지를 보여주는 부분
		timer = new Timer();
		// One-shot run, WAIT_TIME ms after scheduling.
		timer.schedule(task, WAIT_TIME);
	}

	@Override
	protected void onDestroy() {
		// Leaving the intro early cancels the pending start of the main screen.
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * Compares the stored version code with the installed one; default values make a first run
	 * count as needing a rebuild.
	 */
	public void initCheck() {
		SharedPreferences pref = getSharedPreferences(Mng_Cache.PREFS_KEY, MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		String packageName = getPackageName();
		PackageManager manager = getPackageManager();
		// Stays 1 if the package lookup fails.
		int versionCode = 1;
		try {
			PackageInfo packageInfo  = manager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
			versionCode = packageInfo.versionCode;		// 현재 버전코드;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}			
		
		// Defaults are init true and version 0; a stored 3 against an installed 4, for example,
		// also triggers the copy.
		boolean init = pref.getBoolean("init", true);
		int oldVersionCode = pref.getInt("versionCode", 0);		

		Log.d(TAG, "Init= " + init + ", Old versionCode= " + oldVersionCode + ", Current versionCode= " + versionCode);
		// db 초기화 필요할때(최초 앱실행, 버전업)
		if (init || (versionCode != oldVersionCode)) {
			Log.d(TAG, "\t run database update.");

			try {
				// The databases directory may not exist yet on first run, so it is created before
				// the file is written.
				File dir = getDatabasePath("foodtravel.db").getParentFile();
				dir.mkdirs();	

				
				File f = getDatabasePath("foodtravel.db");
				// An existing file is replaced by an empty one; otherwise FileOutputStream creates
				// it.
				if (f.exists()) { 
					f.delete();
					f.createNewFile();
				}

				AssetManager am = this.getResources().getAssets();
				String dir_db = "database";
				//해당 디렉토리 안에있는 파일을 읽어온다.
				String[] list = am.list(dir_db);

				// Every asset is opened up front; reads go through is[i], so the buffered wrappers
				// are only closed.
				InputStream[] is = new InputStream[list.length];
				BufferedInputStream[] bis = new BufferedInputStream[list.length];
				for(int i=0; i<list.length; i++){
					is[i] = am.open(dir_db + "/" + list[i]);			
					bis[i] = new BufferedInputStream(is[i], 1024);
				}


				FileOutputStream fos = new FileOutputStream(f);
				BufferedOutputStream bos = new BufferedOutputStream(fos, 1024);
				// asset 파일들을 차례로 이어 붙여 DB 파일을 만든다.
				byte[] buffer = new byte[1024];
				int length;

				for(int i=0; i<list.length; i++){
						while(true) {
							length = is[i].read(buffer, 0, buffer.length);

							if(length == -1)
								break;

							bos.write(buffer, 0, length);
						}
					// Flushed after each asset so its bytes reach the file before the next one
					// starts.
					bos.flush();
				}

				for(int i=0; i<list.length; i++) {
					if (is != null)
						is[i].close();
					if (bis != null)
						bis[i].close();
					if (fos != null)
						fos.close();
					if (bos != null)
						bos.close();
				}			
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			
			
			// The flags are written only after a finished copy, so a copy that threw IOException
			// is tried again on the next start.
			editor.putBoolean("init", false);
			editor.putInt("versionCode", versionCode);
			// commit writes the flags synchronously before initCheck returns.
			editor.commit();
		}
		
	}
}
