/*
 * Holds app-wide constants (dialog, intent, category and market codes) together with static
 * helpers and mutable static state. The logging helpers write to the Android log under TAG only
 * while DEBUG is true. setScreenSize fills mScreenWidth, mScreenHeight and TARGET_DEVICE, so it
 * must run before anything reads them. The network check reads the system connectivity service,
 * and the ad checks read the lite flag from TSPreference.
 */
package com.ralnelia.game.ordering.main;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.ralnelia.game.ordering.util.TSDeviceInfo;
import com.ralnelia.inappbilling.InappProduct;
import com.ralnelia.updateapi.VersionInfo;

import java.util.ArrayList;
import java.util.Calendar;

public class GameManager {

	public static final String TAG = "TS Order Game";
	public static final boolean TEST_MODE = false;
	
	public static final int GAME_2ND_DB_VERSION = 5;
	
	public static final int TARGET_DEVICE_NORMAL = 0;
	public static final int TARGET_DEVICE_1280_800 = 1;
	
	/**
	 * Changed only by setScreenSize, which sets it to TARGET_DEVICE_1280_800 when the
	 * landscape-normalized size matches exactly.
	 */
	public static int TARGET_DEVICE = TARGET_DEVICE_NORMAL;	
	/**
	 * Hold landscape values after setScreenSize: the width is never shorter than the height,
	 * except that the height may then be reduced further.
	 */
	public static int mScreenWidth;
	public static int mScreenHeight;	
	public static int mDpi;
	
	public static final int INAPP_TYPE_CURRENT = 0;
	public static final int INAPP_TYPE_EVENT = 1;
	
	public static final int GAME_TYPE_FULL = 0;
	public static final int GAME_TYPE_STANDALONE = 1;
	public static final int GAME_TYPE_UNKNOWN = -1;
	
	public static final String WRONG_IDS_INTENT_KEY = "wrongIds";
	public static final String GAME_SENTENCE_INTENT_KEY = "gameItems";
	public static final String NORMAL_GAME_SCORE_INTENT_KEY = "normalGameScore";
	public static final String NORMAL_GAME_STAR_SCORE_INTENT_KEY = "starScore";	
	/**
	 * Unlike the other keys this is an instance field, so it can only be read through a
	 * GameManager object.
	 */
	public final String GAME_TIME_INTENT_KEY = "game_time";
	
	public static final String STAGE_INTENT_KEY = "selected_stage";
	
	
	/**
	 * Mutable at run time. While it is false, i, d, e and both wrappers log nothing.
	 */
	public static boolean DEBUG = false;
	public static void i(String message){
		if(DEBUG)
		Log.i(TAG, message);
	}
	
	public static void d(String message){
		if(DEBUG)
			Log.d(TAG, message);
	}
	
	public static void e(String message){
		if(DEBUG)
			Log.e(TAG, message);
	}

	/**
	 * Routes through d, so it also obeys the DEBUG switch.
	 */
	public static void logDebug(String message){
		d(message);
	}

	public static void logError(String message){
		e(message);
	}
		
	public static final int ACTION_NOTHING = 994;
	public static final int ACTION_SETTING = 993;
	public static final int ACTION_GO_ACTIVITY = 995;	

	
	
	public static final int CHANGE_LANG_DIALOG = 996;
	public static final int NO_SDCARD_DIALOG = 997;
	public static final int DECOMPRESS_FINISH = 998;
	public static final int FILE_DOWN_FINISH = 999;
	public static final int DOWNLOAD_FAIL = 1000;
	
	public static final int CHANGE_LANG_DIALOG_AND_DOWNLOAD = 1001;
	public static final int DOWNLOAD_CONFIRM_DIALOG = 1002;
	public static final int DOWNLOAD_PROGRESS_DIALOG = 1003;
	public static final int DIALOG_QUIT = 1004;
	public static final int DIALOG_UPGRADE = 1005;
	public static final int SHOW_NICK_CHANGE_DIALOG = 1006;
	public static final int DIALOG_RANKING_CHECK = 1007;
	public static final int DIALOG_UPDATE = 1008;	
	public static final int SHOW_STAGE_CHANGE_DIALOG = 1009;
	public static final int DIALOG_EVENT = 1010;
	public static final int DIALOG_AD = 1011;	
	public static final int DIALOG_AD_LUX = 1012;
	public static final int DIALOG_ITEM_STORE = 1013;
	
	public static final int NO_MARKET_DIALOG = 10002;
	public static final int IS_LITE_DIALOG = 10003;
	
	public static final int DIALOG_CONFIRM_PURCHASE = 1014;
	public static final int DIALOG_PROGRESS = 9595;

	public static final int GET_IMAGE_FROM_GELLERY = 1;
	public static final int GET_IMAGE_FROM_CROP = 2;
	
	public static final int CATEGORY_ALL = 0;
	public static final int CATEGORY_BASIC = 1;
	public static final int CATEGORY_LIFE = 2;
	public static final int CATEGORY_BUSINESS = 3;
	
	public static final int CATEGORY_ALL_CNT = 100;
	public static final int CATEGORY_BASIC_CNT = 50;
	public static final int CATEGORY_LIFE_CNT = 100;
	public static final int CATEGORY_BUSINESS_CNT = 100;
	
	public static final String INTENT_CATEGORY = "INTENT_CATEGORY";
	public static final String INTENT_FROM_CLASS = "INTENT_FROM_CLASS";	
	public static final String INTENT_MSG = "INTENT_MSG";
	public static final String INTENT_ACTIONT_MSG = "INTENT_ACTIONT_MSG";
	
	public static final int DB_VERSION = 6;

	public static final String SEND_EMAIL_URL = "mobile@app.example";
	
    public static final int MARKET_GOOGLE = 0;
    public static final int MARKET_TSTORE = 1;
    public static final int MARKET_J = 4;
    public static final int MARKET_SAMSUNG = 5;
    public static final int MARKET_AU = 6;
    public static final int MARKET_Ollehappfree = 7;
    public static final int MARKET_Naver = 8;
    public static final int MARKET_Amos = 9;
    public static final int MARKET_UNKNOWN = -1;
    
    /**
     * Mutable; it starts as MARKET_GOOGLE until something assigns another market code.
     */
    public static int MARKET_LAUNCHING = MARKET_GOOGLE;
    
    public static VersionInfo curVer;
    public static VersionInfo latestVer;
    public static boolean hasNewVersion = false;
    
    /**
     * One shared list created with the class and not replaced in this class, so every caller adds
     * to and reads from the same instance.
     */
    public static ArrayList<InappProduct> mFullInappItems = new ArrayList<InappProduct>();
    
    
   /**
    * Normalizes the display to landscape by making the longer side the width. A portrait 800x1280
    * display gives width 1280 and height 800 and sets TARGET_DEVICE to the 1280x800 value. On SDK
    * 11 to 13 inclusive, the height then drops by 48 to 752.
    */
   public static void setScreenSize(Context context)
   {
	   WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	   if(wm.getDefaultDisplay().getWidth() > wm.getDefaultDisplay().getHeight())
	   {
		   mScreenWidth = wm.getDefaultDisplay().getWidth();
		   mScreenHeight = wm.getDefaultDisplay().getHeight();
	   }
	   else
	   {
		   mScreenWidth = wm.getDefaultDisplay().getHeight();
		   mScreenHeight = wm.getDefaultDisplay().getWidth();	   
	   }
	   
	   if(mScreenWidth == 1280 && mScreenHeight == 800){
		   TARGET_DEVICE = TARGET_DEVICE_1280_800;
		   if(TSDeviceInfo.getInstance(context).sdk_version >= 11 && TSDeviceInfo.getInstance(context).sdk_version <= 13){
			   mScreenHeight -= 48; 
		   }
	   }

	   // The debug output casts context to Activity, so with DEBUG on the caller must pass an
	   // Activity or the cast throws ClassCastException.
	   if(DEBUG){
	       DisplayMetrics metrics = new DisplayMetrics();
	       Activity tAct = (Activity) context;
	       tAct.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		   GameManager.e("mScreenWidth : "+ mScreenWidth);
		   GameManager.e("mScreenHeight : "+ mScreenHeight);
		   GameManager.e("metrics.densityDpi : "+ metrics.densityDpi);		   
	   }
				
   } 
   
   /**
    * True when either Wi-Fi or mobile reports connected; other network types are not checked. A
    * null NetworkInfo, for a type the device lacks, counts as disconnected.
    */
   public static boolean isNetworAvaliable(Context context){
	   
	   ConnectivityManager cm =
		        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);		   
	   
	   NetworkInfo wInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	   boolean isWifiAbled = wInfo != null && wInfo.isConnected();
	   boolean isMobileAbled = false;
	   NetworkInfo mInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	   
	   if(mInfo != null){
	   isMobileAbled = mInfo.isConnected();
	   }
	   boolean isAbled = false;
	   
	   if(isWifiAbled || isMobileAbled){
		   isAbled = true;
	   }
	   
	   return isAbled;
   }
   
	/**
	 * Compares whole days since the epoch: each millisecond value is divided by 86,400,000,
	 * dropping the time of day. The start day is included and the end day is excluded.
	 */
	private static boolean isInPromoPeriod(){
		
		int year_e = 2013;
		int month_e = 9;
		int date_e = 1; 
		
		Calendar now_tmp = Calendar.getInstance();
		Calendar end_tmp = Calendar.getInstance();
		Calendar start_tmp = Calendar.getInstance();
	
		// Calendar months are zero-based, and the end month here is one above the start month, so
		// the window is one calendar month long.
		start_tmp.set(2013, 8, 1);
		end_tmp.set(year_e, month_e, date_e);
		
	    long time_s = start_tmp.getTimeInMillis()/86400000L;
	    long time_e = end_tmp.getTimeInMillis()/86400000L;
	    long time_now = now_tmp.getTimeInMillis()/86400000L;
	    if(time_s <= time_now && time_now < time_e ) return true;
	    else return false;		
	}

   	/**
   	 * Ads show only for the lite version. isAdAllowed returns true, so the result equals the lite
   	 * flag.
   	 */
   	public static boolean isAd(Context context){
   		return (TSPreference.getInstance(context).getLiteVersion() && isAdAllowed(context));
   	}
   	
	private static boolean isAdAllowed(Context context){
	    return true;
	}

	/**
	 * Reads the same lite flag directly, so it gives the same answer as isAd while isAdAllowed
	 * returns true.
	 */
	public static boolean isLuxAD(Context context){
	   	return (TSPreference.getInstance(context).getLiteVersion());   		
	}
}
