/*
 * Takes a one-time snapshot of device, OS, locale and display properties into public fields of a
 * lazily created shared instance, and formats them as a multi-line report in toString. Values are
 * read only in the constructor, so later changes such as a locale switch or a new network do not
 * show up.
 */
package com.ralnelia.game.ordering.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

public class TSDeviceInfo {

	public String countryISO = "";
	
	public String device_brand = "";
	public String device = "";
	public String device_model = "";
	public String os_version = "";
	public int sdk_version = 0;
	public String locale = "";
	public float screen_density = 0;
	public int screen_density_dpi = 0;
	public float screen_scaled = 0;
	public float xdpi = 0;
	public float ydpi = 0;
	public int mScreenWidth = 0;
	public int mScreenHeight = 0;
	
	
	private static TSDeviceInfo instance = null;
	
	private TSDeviceInfo(Context context){
		TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		
		// Gives the country code of the currently registered network, which can be empty when
		// there is no network.
		countryISO = telManager.getNetworkCountryIso();
		
		device_brand = android.os.Build.BRAND;
		device_model = android.os.Build.MODEL;
		device = android.os.Build.DEVICE;
		os_version = android.os.Build.VERSION.RELEASE;
		// Stores a human-readable name such as "English (United States)" rather than a locale
		// code.
		locale = context.getResources().getConfiguration().locale.getDisplayName();
		// Build.VERSION.SDK holds the API level as a string.
		sdk_version = Integer.parseInt(android.os.Build.VERSION.SDK);
		screen_density = context.getResources().getDisplayMetrics().density;
		screen_density_dpi = context.getResources().getDisplayMetrics().densityDpi;
		screen_scaled = context.getResources().getDisplayMetrics().scaledDensity;
		xdpi = context.getResources().getDisplayMetrics().xdpi ;
		ydpi = context.getResources().getDisplayMetrics().ydpi;
		
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		
		// Stores the longer side as width so the values describe landscape in either orientation.
		// A portrait 720×1280 display gives width 1280 and height 720.
		if(wm.getDefaultDisplay().getWidth() > wm.getDefaultDisplay().getHeight()){
			mScreenWidth = wm.getDefaultDisplay().getWidth();
			mScreenHeight = wm.getDefaultDisplay().getHeight();
		}
		else{
			mScreenWidth = wm.getDefaultDisplay().getHeight();
			mScreenHeight = wm.getDefaultDisplay().getWidth();
		}
	}
	
	/**
	 * The first context's readings are kept for the life of the instance.
	 */
	public static TSDeviceInfo getInstance(Context context){
		
		if(instance==null){
			instance = new TSDeviceInfo(context);
		}
		
		return instance;
	}
	
	@Override
	public String toString(){
		
		// Each entry ends with \r\n, while the closing dash rule has no trailing line break.
		return new StringBuffer()
				.append("-----------------------------------\r\n")
				.append("Device Info\r\n")
				.append("-----------------------------------\r\n")
		.append("Country : "+ countryISO + "\r\n")
		.append("Brand : "+ device_brand + "\r\n")
		.append("Model : "+ device_model + "\r\n")
		.append("Device : "+ device + "\r\n")
		.append("Locale : "+ locale + "\r\n")
		.append("Android : "+ os_version + "\r\n")
		.append("SDK : "+ sdk_version + "\r\n")
		.append("screen_density : "+ screen_density + "\r\n")
		.append("screen_density_dpi : "+ screen_density_dpi + "\r\n")
		.append("screen_scaled"+ screen_scaled + "\r\n")
		.append("xdpi : "+ xdpi + "\r\n")
		.append("ydpi : "+ ydpi + "\r\n")
		.append("mScreenWidth : "+ mScreenWidth + "\r\n")
		.append("mScreenHeight : "+ mScreenHeight + "\r\n")
		.append("-----------------------------------").toString();
	}

}
