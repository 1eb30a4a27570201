package com.ralnelia.inappbilling;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ralnelia.admob.TSAdmobHelperImple;
import com.ralnelia.game.ordering.util.TSResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmpBannerScratchTest {
	@Test
	public void banner() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		View root = a.getLayoutInflater().inflate(TSResourceManager.r(a, "layout", "score"), null);
		final int[] clicked = { -1 };
		TSAdmobHelperImple.requestBanner(a, root, new com.ralnelia.google.admob.TSAdViewParam.onDefaultAdClickListner() {
			public void onClickDefaultAd(int i) { clicked[0] = i; }
		});
		ViewGroup c = root.findViewById(TSResourceManager.r(a, "id", "ll_ad_container"));
		assertEquals(View.VISIBLE, c.getVisibility());
		assertEquals(2, c.getChildCount());
		c.getChildAt(0).performClick();
		assertEquals(0, clicked[0]);
	}
}
