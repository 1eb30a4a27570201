/*
 * Defines integer command codes and a two-method callback: setCommander receives one of the
 * COMMAND_ codes, and soundPlay plays a card's sound and reports back through a Handler.Callback.
 */
package com.ralnelia.game.ordering.dialogs;

import android.os.Handler;

public interface GameCommander {
	public static int COMMAND_PAUSE = 0;
	public static int COMMAND_RESUME = 1;
	public static int COMMAND_DECREASE_TIME = 2;
	public static int COMMAND_STOP_TIME = 3;
	public static int COMMAND_RESUME_TIME = 4;
	public static int COMMAND_HINT_NUMBER = 6;
	public static int COMMAND_HINT_AUTO = 7;
	public static int COMMAND_HINT_SPEAKER = 8;
	public static int COMMAND_VOICE_PLAY = 9;

	public void setCommander(int command);
	public void soundPlay(int cardIdx, int type, Handler.Callback callback);
}
