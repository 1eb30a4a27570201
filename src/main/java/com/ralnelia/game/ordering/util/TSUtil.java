package com.ralnelia.game.ordering.util;

import android.content.Context;
import android.graphics.Bitmap;

public class TSUtil {

	// language numbers 1..10 as used by TSPreference: kor, eng, jpn, chn, fra, deu, spa, vie, ind, tha
	private static final String[] LANG_CODES = { "ko", "en", "ja", "zh", "fr", "de", "es", "vi", "id", "th" };
	private static final String[] LANG_NAMES = { "Korean", "English", "Japanese", "Chinese", "French", "German", "Spanish", "Vietnamese", "Indonesian", "Thai" };

	// drawable "flag_<country code in lower case>", or "flag_xx" when there is none for the code
	public static int getFlagByCountryCode(Context context, String countryCode) {
		int id = 0;
		if (countryCode != null && countryCode.length() > 0)
			id = TSResourceManager.getResourceId(context, "drawable", "flag_" + countryCode.toLowerCase());
		if (id == 0)
			id = TSResourceManager.getResourceId(context, "drawable", "flag_xx");
		return id;
	}

	public static String getLanguageCodeByNum(int lang) {
		if (lang < 1 || lang > LANG_CODES.length)
			return "xx";
		return LANG_CODES[lang - 1];
	}

	public static String getLanguageNameByCode(String code) {
		for (int i = 0; i < LANG_CODES.length; i++) {
			if (LANG_CODES[i].equalsIgnoreCase(code))
				return LANG_NAMES[i];
		}
		return "";
	}

	public static String getLanguageNameByTargetLang(int lang) {
		return getLanguageNameByCode(getLanguageCodeByNum(lang));
	}

	// decimal digits of a non-negative number, least significant first
	public static int[] getNumberOfDecimal(int number) {
		String s = Integer.toString(number);
		int[] digits = new int[s.length()];
		for (int i = 0; i < digits.length; i++) {
			digits[i] = s.charAt(s.length() - 1 - i) - '0';
		}
		return digits;
	}

	public static void recycle(Bitmap... bitmaps) {
		for (Bitmap b : bitmaps) {
			if (b != null && !b.isRecycled())
				b.recycle();
		}
	}

	// closes whatever of the given objects holds a resource (databases, streams); the rest are left to the GC
	public static void release(Object... objects) {
		for (Object o : objects) {
			if (o instanceof AutoCloseable) {
				try {
					((AutoCloseable) o).close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
