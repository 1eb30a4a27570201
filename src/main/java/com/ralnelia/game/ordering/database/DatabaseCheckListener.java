/*
 * Callback contract reporting a database check outcome and the checked version.
 */
package com.ralnelia.game.ordering.database;

public interface DatabaseCheckListener {
	static final int 	DB_CHECK_SUCCESS = 1;
	static final int 	DB_CHECK_FAIL = 2;
	
	public void onDatabaseCheckeFinish(int result,int version);
}
