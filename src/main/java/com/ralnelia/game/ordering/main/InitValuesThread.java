/*
 * Runs settings.initValues off the UI thread, then posts message 996, which dismisses the waiting
 * dialog and shows a completion toast.
 */
package com.ralnelia.game.ordering.main;

class InitValuesThread extends Thread
{
	final TSSettings settings;
	
	InitValuesThread(final TSSettings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public void run()
	{
		this.settings.initValues();
		this.settings.handler.sendEmptyMessage(996);
	}
}
