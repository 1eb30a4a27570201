/*
 * Async task whose background step stores checkLatestVersion's result in GameManager.hasNewVersion
 * before sending message 0 to the intro handler. The handler therefore sees the flag already set.
 */
package com.ralnelia.game.ordering.main;

import android.os.AsyncTask;

class VersionCheckTask extends AsyncTask<Object, Object, Object> {
	final TSIntro intro;

	VersionCheckTask(TSIntro intro) {
		this.intro = intro;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		GameManager.hasNewVersion = intro.checkLatestVersion();
		intro.handler.sendEmptyMessage(0);
		return null;
	}
}
