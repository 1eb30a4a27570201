/*
 * Callback that reports a move in MODE_SINGLE (0) or MODE_MULTI (1).
 */
package com.ralnelia.game.ordering.dialogs;

interface MoveListener
{
	public static final int MODE_SINGLE = 0, MODE_MULTI = 1;

	void onMove(int mode);
}
