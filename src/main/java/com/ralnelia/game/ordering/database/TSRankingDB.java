/*
 * Records the player's rank per day and language in a SQLite table and reads back the smallest,
 * largest and full rank history for the current target language. open() sets the shared handle,
 * retrying briefly when the database cannot be opened, and every query method relies on that
 * handle. insertTodayRanking skips a repeat of the same rank on the same day, and getRankingInfos
 * returns one entry per distinct rank ordered by date. initValues empties the table for all
 * languages and also resets TSRankinSystem.
 */
package com.ralnelia.game.ordering.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.ranking.RankInfo;
import com.ralnelia.game.ordering.ranking.TSRankinSystem;
import com.ralnelia.game.ordering.vo.RankingInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TSRankingDB extends SQLiteOpenHelper {

	private Context context;
	 
	private static final String APP_TITLE = "TS Order Game";
	private static final String DATABASE_NAME = "rankingDB.db";
	private final static int DATABASE_VERSION = 6;
	
	private static final String tableName = "ranking";
	private static final String idColumn = "_id";
	private static final String fromLangColumn = "fromLang";
	private static final String rankingColumn = "ranking";
	private static final String dateColumn = "date";
	
	private static final String createTableSql = "create table if not exists "+tableName+" ("
	+idColumn +" integer primary key autoincrement,"
	+fromLangColumn + " int(1),"
	+rankingColumn + " integer,"
	+dateColumn +" text)";
	
	/**
	 * Set only by open(); the query, insert and delete methods use it directly.
	 */
	private SQLiteDatabase database;
	
	public TSRankingDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		db.execSQL(createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized void open(){
		if(database == null || database.isOpen() == false){
			
			// retry up to 50 times, 10 ms apart, while the database cannot be opened
			for(int i = 0; i < 50; i ++){
				try{
					database = getWritableDatabase();
					break;
				}catch(Exception e){
					// On the 50th failure the exception is rethrown, so the caller sees it after
					// about 490 ms of retries (49 sleeps of 10 ms).
					if(i == 49)
						throw e;
				}
				
				try{
					Thread.sleep(10);
				}catch(InterruptedException ie ){
					// An interrupt is only printed, and the loop keeps retrying.
					ie.printStackTrace();
				}
			}
		}
	}
				
	@Override
	public synchronized void close(){
		// Any failure during close is swallowed, so this method does not throw.
		try{
			if(database != null && database.isOpen()){
				database.close();
			}
		}catch (Exception e) {
		}
	}
	
	public int getMostHighRank(){
		
		TSPreference preference = TSPreference.getInstance(context);
		
		int result = 0;

		// min() returns one row even when no rows match. A NULL minimum is read as 0, so 0 means
		// no stored rank for the language.
		Cursor cursor = database.query(tableName, new String[] { "min(" + rankingColumn + ")" },
				fromLangColumn + "=" + preference.getTargetLanguage(),
				null, null, null, null);

		if(cursor.moveToNext())
			result = cursor.getInt(0);

		cursor.close();
		
		return result;
	}
	
	public int getMostLowRank(){
		
		TSPreference preference = TSPreference.getInstance(context);
		
		int result = 0;
		// As in getMostHighRank, 0 is returned when the language has no rows.
		Cursor cursor = database.query(tableName, new String[] { "max(" + rankingColumn + ")" }, 
									   fromLangColumn + "=" + preference.getTargetLanguage(), 
									   null, null, null, null);

		if(cursor.moveToNext())
			result = cursor.getInt(0);

		cursor.close();
		
		return result;
	}
	
	public void insertTodayRanking(final RankInfo curRankInfo){
		if(curRankInfo == null)
			return;	
		
		TSPreference preference = TSPreference.getInstance(context);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		String cur  = sdf.format(date);
		// inserts only if the same rank is not yet stored for today and this language
		final String insertSql = "insert into "+tableName+" ("+fromLangColumn+", "+dateColumn+","+rankingColumn+") "
				+"select "+preference.getTargetLanguage()+", '"+cur+"', "+curRankInfo.mRank+" where not exists "
				+"(select 1 from "+tableName+" where date='"+cur+"' and ranking = "+curRankInfo.mRank+" and fromLang="+preference.getTargetLanguage()+")";
		
		database.execSQL(insertSql); 
	}
	
	public ArrayList<RankingInfo> getRankingInfos(){
	
		ArrayList<RankingInfo> rankInfos = new ArrayList<RankingInfo>();
		
		TSPreference preference = TSPreference.getInstance(context);
		
		// Grouping by ranking gives one row per distinct rank. SQLite takes the date from one row
		// of each group, and the groups are then ordered by that date and by _id.
		Cursor cursor = database.query(tableName, new String[] { rankingColumn, dateColumn },
				 fromLangColumn +" = "+preference.getTargetLanguage(),
				 null, rankingColumn, null, dateColumn+", _id");
		
		final int rankingCol = cursor.getColumnIndex(rankingColumn);
		final int dateCol = cursor.getColumnIndex(dateColumn);

		while(cursor.moveToNext()){
			RankingInfo rankInfo = new RankingInfo();
			
			GameManager.logError("mResult.getString(dateCol) : " + cursor.getString(dateCol));
			GameManager.logError("mResult.getInt(rankCol) : " + cursor.getInt(rankingCol));
			
			rankInfo.setDate(cursor.getString(dateCol));
			rankInfo.setRank(cursor.getInt(rankingCol));
			rankInfos.add(rankInfo);
		}
		
		cursor.close();
		
		return rankInfos;
	}
	
	public void initValues(){
		String deleteSql = "delete from "+tableName;
		database.execSQL(deleteSql);
		// After the table is cleared, TSRankinSystem is also asked to reset its ranking infos.
		TSRankinSystem.getInstance(context).resetRankingInfos();
	}
}
