/*
 * Activity whose whole content is a TSFavoritView; in onDestroy it calls the view's halt() before
 * the framework's own teardown runs.
 */
package com.ralnelia.game.ordering.main;

import android.app.Activity;
import android.os.Bundle;

import com.ralnelia.game.ordering.view.TSFavoritView;

public class TSFavoritActivity extends Activity {
	TSFavoritView favoritView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		favoritView = new TSFavoritView(this);
		setContentView(favoritView);
	}

	@Override
	protected void onDestroy() {
		favoritView.halt();
		super.onDestroy();
	}
}
