/*
 * A command that, when executed, asks the nickname thread's main object to remove dialog 9595.
 */
package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.game.ordering.main.Command;

class DismissDialogCommand implements Command
{
	final NicknameThread task;

	DismissDialogCommand(NicknameThread task)
	{
		this.task = task;
	}

	@Override
	public void execute()
	{
		task.main.removeDialog(9595);
	}
}
