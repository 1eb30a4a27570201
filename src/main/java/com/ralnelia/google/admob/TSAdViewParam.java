/*
 * Input for creating an ad view. The activity, target container and ad size are fixed at
 * construction, while the default image, its index and its click listener are optional.
 */
package com.ralnelia.google.admob;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

public class TSAdViewParam {

	public interface onDefaultAdClickListner {
		void onClickDefaultAd(int index);
	}

	public final Activity activity;
	public final ViewGroup container;
	public final AdSize adSize;
	/**
	 * 0 means no default image, and createAdView then skips it.
	 */
	public int defaultAdResId = 0;
	public int defaultAdIndex = 0;
	public onDefaultAdClickListner defaultAdListener;

	public TSAdViewParam(Activity activity, ViewGroup container, AdSize adSize) {
		this.activity = activity;
		this.container = container;
		this.adSize = adSize;
	}

	public void setDefaultAd(int resId, int index, onDefaultAdClickListner listener) {
		defaultAdResId = resId;
		defaultAdIndex = index;
		defaultAdListener = listener;
	}
}
