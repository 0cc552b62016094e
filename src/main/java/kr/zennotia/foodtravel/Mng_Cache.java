/*
 * Holds one process-wide instance with three in-memory maps, for Properties, plain objects and
 * Bitmaps, plus a SharedPreferences handle that the caller supplies. Entries stay until they are
 * overwritten, because nothing here evicts them. The maps are plain HashMaps with no locking of
 * their own. setSharedPreferences must run before putPrefString or getPrefString; otherwise a put
 * only prints a stack trace and a get returns an empty string.
 */
package kr.zennotia.foodtravel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Properties;

/******************************************************************************
 * 캐시 관리 클래스 
 ******************************************************************************/
public final class Mng_Cache implements DicKey{
  
  /** 쉐어드 Key값 */
  public static final String PREFS_KEY = "kr.co.yam3.searchmenu.PrefsFile";
  
  /** 싱글톤 객체 */
  private static volatile Mng_Cache instance = null;
  
  /** 프로퍼티 캐시 */
  private HashMap<String, Properties> propertyCache = null;
  
  /** 객체 캐시 */
  private HashMap<String, Object> dataCache = null;
  
  /** 이미지 객체 캐시 */
  private HashMap<String, Bitmap> imgCache = null;
  
  /** 쉐어드 프레퍼런스 */
  private SharedPreferences sharedPreferences = null;
  
  /*******************************************************************************
   * 기능 : Mng_Cache
   *******************************************************************************
   */
  private Mng_Cache() {
    // The maps are created once and never replaced, so the getters never meet a null map.
    propertyCache = new HashMap<String, Properties>();
    dataCache = new HashMap<String, Object>();
    imgCache = new HashMap<String, Bitmap>();
  }
  
  /*******************************************************************************
   * 기능 : getInstance
   *******************************************************************************
   */
  public static Mng_Cache getInstance() {
    // Double-checked locking: the volatile field lets later calls skip the lock once the instance
    // exists, and the second check stops two threads from each building one.
    if ( instance == null ) {
      synchronized ( Mng_Cache.class ) {
        if ( instance == null ) instance = new Mng_Cache();
      }
    }
    return instance;
  }
  
  /*******************************************************************************
   * 기능 : initialize
   *******************************************************************************
   */
  public void initialize(Context cx) {
    
    try {
      new Properties();
    } catch ( Exception e ) {
      Util_Log.error("[Exception]",getClass().toString(), e);
    }    
  }
  
  /*******************************************************************************
   * 기능 : getProperties
   *******************************************************************************
   */
  public Properties getProperties(String cacheKey) {
    return propertyCache.get(cacheKey);
  }
  
  /*******************************************************************************
   * 기능 : getProperty
   *******************************************************************************
   */
  public String getProperty(String cacheKey, String propKey) {
    Properties prop = propertyCache.get(cacheKey);
    // Returns null both when no Properties object is stored under cacheKey and when that object
    // lacks propKey.
    return ((prop==null)?null:prop.getProperty(propKey));
  }
  
  /*******************************************************************************
   * 기능 : getProperty
   *******************************************************************************
   */
  public String getProperty(String cacheKey, String propKey, String defaultValue) {
    String propValue = getProperty(cacheKey, propKey);
    // The default applies only to a null lookup; a stored empty string is returned as it is.
    return ( (propValue!=null) ? propValue : defaultValue );
  }
  
  /*******************************************************************************
   * 기능 : setDataCache
   *******************************************************************************
   */
  public void setDataCache(String cacheKey, Object data) {
    // A second put with the same key replaces the earlier object.
    dataCache.put(cacheKey, data);
  }
  
  /*******************************************************************************
   * 기능 : getDataCache
   *******************************************************************************
   */
  public Object getDataCache(String cacheKey) {
    return dataCache.get(cacheKey);
  }
  
  /*******************************************************************************
   * 기능 : setImgCache
   *******************************************************************************
   */
  public void setImgCache(String cacheKey, Bitmap data) {
    // Each bitmap stays strongly referenced by this singleton until its key is overwritten.
    imgCache.put(cacheKey, data);
  }
  
  /*******************************************************************************
   * 기능 : getImgCache
   *******************************************************************************
   */
  public Bitmap getImgCache(String cacheKey) {
    return imgCache.get(cacheKey);
  }
  
  /*******************************************************************************
   * 기능 : setSharedPreferences
   *******************************************************************************
   */
  public void setSharedPreferences(SharedPreferences pref) {
    // Must be called before either preference method below.
    sharedPreferences = pref;
  }
  
  /*******************************************************************************
   * 기능 : putPrefString
   *******************************************************************************
   */
  public void putPrefString(String prefKey, String prefValue) {
    try {
      // If setSharedPreferences was never called, this throws NullPointerException, which is
      // caught below, and nothing is saved.
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putString(prefKey, prefValue);
      // commit writes synchronously and blocks the calling thread; its boolean result is ignored.
      editor.commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /*******************************************************************************
   * 기능 : getPrefString
   *******************************************************************************
   */
  public String getPrefString( String prefKey ) {
    String returnValue = "";
    try {
      // Gives "" for a missing key, and also for an unset handle or a non-string value, since the
      // catch keeps the "" set above.
      returnValue = sharedPreferences.getString(prefKey, "");
    } catch (Exception e) {

    }
   
    return returnValue;
  }
}
