/*
 * Single action that CommandHandler carries as a Handler message's object.
 */
package com.ralnelia.game.ordering.main;

public interface Command
{
	public void execute();
}
