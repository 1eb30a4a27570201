/*
 * Keeps a per-language history of game levels in a SQLite table, each row holding a level, the
 * target language from TSPreference and a yyyy-MM-dd date. The helper creates the table on first
 * use. open() must be called to set the shared database handle before getCurLevel, insertLevel,
 * getLevelInfos or initValues run. Reads filter by the current target language, so changing that
 * preference changes which rows are seen. getCurLevel returns the highest stored level, and
 * getLevelInfos fills a caller-supplied list, seeding a level-1 row when the language has none.
 */
package com.ralnelia.game.ordering.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.vo.LevelInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TSLevelDB extends SQLiteOpenHelper {

	/**
	 * Set only by open(); every query and insert method uses it directly, so calling them before
	 * open() fails with a null reference.
	 */
	private SQLiteDatabase database;
	private static final String DATABASE_NAME = "levelDB.db";
	
	private final static int DATABASE_VERSION = 6;

	private final String levelTable = "level";
	private final String idColumn = "_id";
	private final String targetLangColumn = "tartetLang";
	private final String levelColumn = "level";
	private final String dateColumn = "date";
	/**
	 * The date is stored as yyyy-MM-dd text, which sorts lexicographically in calendar order, so
	 * ordering by this column gives chronological order.
	 */
	private final String createTableSql = "create table if not exists "+levelTable+" ("
	+idColumn +" integer primary key autoincrement,"
	+targetLangColumn + " int(1),"
	+levelColumn + " int(1),"
	+dateColumn + " text)";

	/**
	 * Each read method reassigns this cursor and closes it before returning.
	 */
	private Cursor cursor;

	private TSPreference preference;
	
	public TSLevelDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		preference = TSPreference.getInstance(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized void open() {
		// Opens only when never opened or already closed, so repeated calls reuse one handle.
		if (database==null || !database.isOpen()) {
			database = getWritableDatabase();
		}
	}
				
	@Override
	public synchronized void close() {
		if (database != null && database.isOpen()) {
			database.close();
		}
	}
	
	public int getCurLevel() {
		
		int level = 1;
		
		// max() always yields one row. With no rows for the language it is NULL, which getInt
		// reads as 0, and the clamp below turns that into 1.
		cursor = database.query(levelTable, new String[] { "max("+levelColumn +")" },
				            targetLangColumn +"="+preference.getTargetLanguage(),
				            null, null, null, null);

		if(cursor.getCount() > 0){
			cursor.moveToNext();
			level = cursor.getInt(0);
		}
		if(level < 1) level = 1;

		cursor.close();
		
		return level;
	}
	
	public void insertLevel(int inLevel){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		String cur  = sdf.format(date);
		
		// The values are quoted strings, but SQLite's integer affinity for the int(1) columns
		// stores the language and level as numbers.
		String insertSql = "insert into "+levelTable+" ("+targetLangColumn+", "+dateColumn+","+levelColumn+") values ( '"+preference.getTargetLanguage()+"', '"+cur+"', '"+inLevel+"');";
		database.execSQL(insertSql); 
	}
		
	public void getLevelInfos(ArrayList<LevelInfo> list,int offset, int max) {
		
		if(list != null)
			list.clear();
		
		// SQLite's LIMIT "offset, count" form: offset 20 and max 10 give "20, 10", which skips 20
		// rows and returns at most 10, oldest date first.
		String limit = new StringBuilder().append(offset).append(", ").append(max).toString();
		
		cursor = database.query(levelTable, new String[] { levelColumn, dateColumn },
									targetLangColumn +" = "+preference.getTargetLanguage(),
									null, null, null, dateColumn, limit);
		
		final int levelCol = cursor.getColumnIndex(levelColumn);
		final int dateCol = cursor.getColumnIndex(dateColumn);
	
		while(cursor.moveToNext()){
			LevelInfo levelInfo = new LevelInfo();
			levelInfo.setDate(cursor.getString(dateCol));
			levelInfo.setLevel(cursor.getInt(levelCol));
			
			list.add(levelInfo);
		}
		
		cursor.close();
		
		if(list == null || list.size() == 0){
			// nothing in this range: if the table has no entry for this language, start at level 1
		
			cursor = database.query(levelTable, new String[] { levelColumn, dateColumn },
									targetLangColumn +" = "+preference.getTargetLanguage(),
									null, null, null, null, null);
			
			// Only a language with no rows at all is seeded. An offset past the last row, while
			// rows exist, leaves the list empty.
			if(cursor.getCount() == 0){
				// The stored row and the returned entry both carry level 1 and today's date, so
				// the caller sees what was written.
				insertLevel(1);
							
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date date = new Date();
				String cur  = sdf.format(date);
				
				LevelInfo levelInfo = new LevelInfo();
				levelInfo.setDate(cur);
				levelInfo.setLevel(1);
				
				list.add(levelInfo);
			}
			
			cursor.close();
		}
	}
	
	
	/**
	 * Works like the paged version but returns every row for the language, ordered by date.
	 */
	public void getLevelInfos(ArrayList<LevelInfo> list) {
		
		if(list != null)
			list.clear();
			
		cursor = database.query(levelTable, new String[] { levelColumn, dateColumn },
									targetLangColumn +" = "+preference.getTargetLanguage(),
									null, null, null, dateColumn);
		
		final int levelCol = cursor.getColumnIndex(levelColumn);
		final int dateCol = cursor.getColumnIndex(dateColumn);
	
		while(cursor.moveToNext()){
			LevelInfo levelInfo = new LevelInfo();
			levelInfo.setDate(cursor.getString(dateCol));
			levelInfo.setLevel(cursor.getInt(levelCol));
			
			list.add(levelInfo);
		}
		
		cursor.close();
		
		if(list == null || list.size() == 0){
			// no entry for this language yet: start at level 1
		
			cursor = database.query(levelTable, new String[] { levelColumn, dateColumn },
									targetLangColumn +" = "+preference.getTargetLanguage(),
									null, null, null, null,null);
			
			if(cursor.getCount() == 0){
				insertLevel(1);
							
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date date = new Date();
				String cur  = sdf.format(date);
				
				LevelInfo levelInfo = new LevelInfo();
				levelInfo.setDate(cur);
				levelInfo.setLevel(1);
				
				list.add(levelInfo);
			}
			
			cursor.close();
		}
	}
	
	/**
	 * Deletes the rows of every language, not just the current target.
	 */
	public void initValues(){
		String deleteSql = "delete from "+levelTable;
		database.execSQL(deleteSql); 
	}
}
