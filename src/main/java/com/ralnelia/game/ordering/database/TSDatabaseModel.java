/*
 * Base for SQLite helpers: subclasses give a database name and version, and the cursor factory is
 * left null, the default.
 */
package com.ralnelia.game.ordering.database;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class TSDatabaseModel extends SQLiteOpenHelper
{
	public TSDatabaseModel(Context context, String dbName, int version)
	{
		super(context, dbName, null, version);
	}
}
