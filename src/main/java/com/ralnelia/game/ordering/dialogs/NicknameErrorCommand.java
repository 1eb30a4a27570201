/*
 * Command run after a failed nickname update. It removes dialog 9595 and shows a short toast with
 * the localized set_nick_error string.
 */
package com.ralnelia.game.ordering.dialogs;

import android.widget.Toast;

import com.ralnelia.game.ordering.main.Command;
import com.ralnelia.game.ordering.util.MultiLangRcs;

class NicknameErrorCommand implements Command
{
	final NicknameThread task;

	NicknameErrorCommand(NicknameThread task)
	{
		this.task = task;
	}

	@Override
	public void execute()
	{
		task.main.removeDialog(9595);
		Toast.makeText(task.main.mContext, MultiLangRcs.getString(task.main.mContext, "set_nick_error"),
				Toast.LENGTH_SHORT).show();
	}
}
