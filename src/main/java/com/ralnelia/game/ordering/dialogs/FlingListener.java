/*
 * Callback that receives a page index through onFling.
 */
package com.ralnelia.game.ordering.dialogs;

interface FlingListener
{
	void onFling(int page);
}
