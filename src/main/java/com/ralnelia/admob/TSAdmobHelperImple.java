/*
 * Builds banner ads. The target container is emptied and gets an optional default image with its
 * click listener, then an AdView with the given size and the fixed unit ID, which is loaded with a
 * plain AdRequest. requestBanner connects this to a screen and hides the container when
 * GameManager.isAd returns false.
 */
package com.ralnelia.admob;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.google.admob.TSAdViewParam;

public class TSAdmobHelperImple {

	static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	/**
	 * Created lazily on the first getInstance call and then kept for the life of the process.
	 */
	private static TSAdmobHelperImple instance = null;

	public static TSAdmobHelperImple getInstance() {
		if (instance == null) {
			instance = new TSAdmobHelperImple();
		}
		return instance;
	}

	// the house "default ad" image first, then the AdMob view over it
	public AdView createAdView(TSAdViewParam param) {
		ViewGroup container = param.container;
		// Emptying the container first means a repeated call replaces the earlier ad views instead
		// of adding more.
		container.removeAllViews();
		// Zero means no default image was set, which matches TSAdViewParam's initial value.
		if (param.defaultAdResId > 0) {
			ImageView defaultAd = new ImageView(param.activity);
			defaultAd.setImageResource(param.defaultAdResId);
			defaultAd.setOnClickListener(new DefaultAdClickListener(param.defaultAdListener, param.defaultAdIndex));
			container.addView(defaultAd);
		}
		AdView adView = new AdView(param.activity);
		adView.setAdSize(param.adSize);
		adView.setAdUnitId(AD_UNIT_ID);
		container.addView(adView);
		return adView;
	}

	public void requestAd(AdView adView) {
		adView.loadAd(new AdRequest.Builder().build());
	}

	// banner in the screen's ll_ad_container, only while ads are on (lite version)
	public static void requestBanner(Context context, View rootLayout, TSAdViewParam.onDefaultAdClickListner listener) {
		ViewGroup container = (ViewGroup) rootLayout.findViewById(TSResourceManager.r(context, "id", "ll_ad_container"));
		if (!GameManager.isAd(context)) {
			container.setVisibility(View.GONE);
			return;
		}
		container.setVisibility(View.VISIBLE);
		// The cast requires context to be an Activity; any other Context throws
		// ClassCastException.
		TSAdViewParam param = new TSAdViewParam((Activity) context, container, AdSize.BANNER);
		param.setDefaultAd(TSResourceManager.r(context, "drawable", "ts_ad_banner"), 0, listener);
		TSAdmobHelperImple helper = getInstance();
		helper.requestAd(helper.createAdView(param));
	}
}
