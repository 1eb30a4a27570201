package com.ralnelia.inappbilling;

import android.content.Context;

public class Consts {

	// Google Play licence key of the app (base64 RSA public key): a placeholder, the real one is not in the sources
	static final String GOOGLE_PUBLIC_KEY = "GOOGLE_PLAY_PUBLIC_KEY_PLACEHOLDER";

	// [0]: the full version (managed: ad-free, all stages)
	static final String[] INAPP_ITEM_IDS = { "ordering_full_version" };

	// hint packs (consumed): 50, 150, 300 and 600 hints
	static final String[] INAPP_HINT_ITEM_IDS = { "ordering_hint_50", "ordering_hint_150", "ordering_hint_300",
			"ordering_hint_600" };

	public static String getGoogleLicenseKey(Context context) {
		return GOOGLE_PUBLIC_KEY;
	}

	public static String[] getInappItemIdArray(Context context) {
		return INAPP_ITEM_IDS;
	}

	public static String[] getInappHintItemIdArray(Context context) {
		return INAPP_HINT_ITEM_IDS;
	}
}
