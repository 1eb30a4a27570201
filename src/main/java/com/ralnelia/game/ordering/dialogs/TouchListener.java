/*
 * Receives touches of primary or secondary type with a number, plus missed word ids.
 */
package com.ralnelia.game.ordering.dialogs;

interface TouchListener{
	public static final int TYPE_PRIMARY = 0;
	public static final int TYPE_SECONDARY = 1;
	
	void onTouch(int type, int number);
	void onMissWord(int wordId);
}
