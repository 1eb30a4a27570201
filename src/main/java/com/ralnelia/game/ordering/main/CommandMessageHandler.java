/*
 * Runs any Command carried in a message's obj on this handler's looper thread. Messages carrying
 * anything else are ignored, whatever their what code.
 */
package com.ralnelia.game.ordering.main;

import android.os.Handler;
import android.os.Message;

class CommandMessageHandler extends Handler {
	final CommandHandler handler;
	
	CommandMessageHandler(CommandHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof Command) {
			((Command) msg.obj).execute();
		}
	}
}
