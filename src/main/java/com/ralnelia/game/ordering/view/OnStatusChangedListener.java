/*
 * Single callback, onNeedRefresh, with no arguments and no return value.
 */
package com.ralnelia.game.ordering.view;

public interface OnStatusChangedListener {
	public void onNeedRefresh();
}
