/*
 * Click handler for the default ad image: it reports the index it was built with to the listener,
 * and does nothing when the listener is null.
 */
package com.ralnelia.admob;

import android.view.View;

import com.ralnelia.google.admob.TSAdViewParam.onDefaultAdClickListner;

class DefaultAdClickListener implements View.OnClickListener {

	private final onDefaultAdClickListner listener;
	private final int index;

	DefaultAdClickListener(onDefaultAdClickListner listener, int index) {
		this.listener = listener;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		if (listener != null)
			listener.onClickDefaultAd(index);
	}
}
