/*
 * Wraps one reused Toast whose text and placement change for each message. The two-argument
 * makeToast drops calls while a previous one is cooling down. It hides the toast after one second
 * through a background ToastCancelTask. The gravity variant hides it after the given delay. The
 * offset variant leaves the timing to the toast's own duration.
 */
package com.ralnelia.game.ordering.util;

import android.content.Context;
import android.widget.Toast;

public class TsToast
{
	public Toast mToast;
	boolean mCoolingDown = false;
	
	public TsToast(Context context)
	{
	    mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
	}
	
	public void makeToast(String string, int duration)
	{
		if( mToast != null && !mCoolingDown )
		{
			mToast.setText(string);

			scheduleCancel(1000);
			mToast.show();
			mCoolingDown = true;
		}
	}
	
	public void makeToast(String string, int gravity, int duration)
	{
		mToast.setText(string);
		mToast.setGravity(gravity, 0, 0);
		
		mToast.show();

		scheduleCancel(duration);
	}
	
	public void makeToast(String string, int gravity, int duration, int x, int y)
	{
		mToast.setText(string);
		mToast.setGravity(gravity, x, y);
		mToast.setDuration(duration);
		
		mToast.show();
	}
	
	private void scheduleCancel(int duration)
	{
		if(mToast != null)
		{
			Thread t = new Thread(new ToastCancelTask(this, duration));
			t.start();
		}
	}
}
