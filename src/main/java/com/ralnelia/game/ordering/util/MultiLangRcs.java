/*
 * Builds resource names by adding a language suffix to a base name, then looks up the matching
 * Android resource by name in the app's own package. The suffix comes from the stored
 * main-language preference; when that preference is 0, the device's default locale decides.
 */
package com.ralnelia.game.ordering.util;

import android.content.Context;

import com.ralnelia.game.ordering.main.TSPreference;

import java.util.Locale;

public class MultiLangRcs {
	
	public static String getString(Context context, String string_id){
		StringBuffer sb = new StringBuffer().append(string_id).append(getLangPostFix(context));
		
		int id = context.getResources().getIdentifier(sb.toString(), "string", context.getPackageName());
		// getIdentifier returns 0 when no resource has the built name, and getString then throws
		// Resources.NotFoundException.
		return context.getResources().getString(id);
	}
	
	public static int getRcsId(Context context, String type, String string_id){
		StringBuffer sb = new StringBuffer().append(string_id).append(getLangPostFix(context));
		
		// Returns 0 instead of throwing when the suffixed name does not exist for the given type.
		return context.getResources().getIdentifier(sb.toString(), type, context.getPackageName());
	}
	
	public static String getLangPostFix(Context context){
		int lang = TSPreference.getInstance(context).getMainLanguage();

		if (lang == 0) {
			Locale l = Locale.getDefault();
			// Locale.equals compares language and country, so only ko_KR, ja_JP and zh_CN match; a
			// bare "ko" locale with no country falls through to 2.
			if (l.equals(Locale.KOREA))
				lang = 1;
			else if(l.equals(Locale.JAPAN))
				lang = 3;
			else if(l.equals(Locale.CHINA)){
				lang = 4;
			} else
				lang = 2;
		}
		
		// Any language value outside 1–4 keeps this default, so a stored 7 still yields "_en".
		String rtnPostFix = "_en";
		
		switch (lang) {
		case 1:
			rtnPostFix = "_kr";
			break;
		case 2:
			rtnPostFix = "_en";
			break;
		case 3:
			rtnPostFix = "_jp";
			break;
		case 4:
			rtnPostFix = "_cn";
			break;
		default:
			break;
		}
		
		return rtnPostFix;
	}
}
