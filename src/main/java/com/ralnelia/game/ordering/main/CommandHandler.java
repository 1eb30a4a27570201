/*
 * Wraps each Command in a Message and posts it to a CommandMessageHandler, either at once or after
 * a delay given in milliseconds.
 */
package com.ralnelia.game.ordering.main;

import android.os.Handler;
import android.os.Message;

public class CommandHandler
{
	private Handler handler = new CommandMessageHandler(this);

	public void send(Command cmd)
	{
		Message message = new Message();
		message.obj = cmd;

		handler.sendMessage(message);
	}

	public void sendDelayed(Command cmd, long time)
	{
		Message message = new Message();
		message.obj = cmd;

		handler.sendMessageDelayed(message, time);
	}
}
