/*
 * Saves sentences the player marks, one row per save, holding the sentence id, stage, both texts,
 * both language codes and a timestamp. It reads and deletes these rows for the current language
 * pair from TSPreference. open() sets mDatabase and has to come before the other calls.
 * insertNewSentence builds an escaped insert statement, getFavoritItems turns grouped rows into
 * FavoritVo entries, and deleteFavoritItems removes rows by sentence id. Table creation goes
 * through TSDatabaseModel, which receives the name and version from here.
 */
package com.ralnelia.game.ordering.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnelia.game.ordering.main.FavoritAdapter.SelectedItems;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.main.TSScoreActivity.AddItemIdVo;
import com.ralnelia.game.ordering.vo.FavoritVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TSMySentenceDB extends TSDatabaseModel {

	/**
	 * Assigned by open(). insertNewSentence skips its insert silently when this handle is closed,
	 * while the other methods use it directly.
	 */
	protected SQLiteDatabase mDatabase;
	protected Cursor mResult;
	
	private Context context;
	
	//정렬 순서
	public static final int SORT_BY_STAGE = 1;
	public static final int SORT_BY_DATE = 2;
	
	private static final String DATABASE_NAME = "mySentence.db";
	private final String tableName = "mySentence";
	private final String senIdColumn = "senId";
	private final String stageColumn = "stage";
	private final String userLangColumn = "userLang";
	private final String targetLangColumn = "targetLang";
	private final String userTextColumn = "userText";
	private final String targetTextColumn = "targetText";
	private final String dateColumn = "date";
	
	/**
	 * Nothing makes senId unique, so the same sentence can be saved more than once;
	 * getFavoritItems groups by senId to show it once.
	 */
	private final String createTableSql = "create table "+tableName+" ("
			+"_id integer primary key, "
			+senIdColumn +" integer, "
			+stageColumn +" integer, "
			+userLangColumn +" int(1), "
			+userTextColumn +" text, "
			+targetTextColumn +" text,"
			+targetLangColumn +" int(1),"
			+dateColumn +" text)";
	
	
	public TSMySentenceDB(Context context) {
		super(context, DATABASE_NAME, 6);
		this.context = context.getApplicationContext();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	@Deprecated
	public void insertNewSentence(ArrayList<AddItemIdVo> targetTexts,int stage){
		// Inserts each item with its own statement, all with the same stage.
		for(int index = 0; index < targetTexts.size(); index ++){
			insertNewSentence(targetTexts.get(index),stage);
		}
	}
	
	public void insertNewSentence(AddItemIdVo target,int stage){
		if(mDatabase.isOpen()){
			TSPreference preference = TSPreference.getInstance(context);
			// The timestamp is kept to the second, so the date-descending order in getFavoritItems
			// can separate saves made on the same day.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();
			String cur  = sdf.format(date);
			
			String insertSql = "insert into "+tableName+" ("+ senIdColumn +","
						+ stageColumn +","
						+ userTextColumn +","
						+ targetTextColumn +","
						+ userLangColumn +","
						+ targetLangColumn +","
						+ dateColumn +") "
				       + "values ("+target.id+","+stage+",'"+target.userText.replaceAll("'","''")+"',"
				       + "'"+target.targetText.replaceAll("'","''")+"',"
				       + preference.getMainLanguage()+","
				       + preference.getTargetLanguage()+",'"
				       + cur +"');";
			mDatabase.execSQL(insertSql);
		}
	}

	public void getFavoritItems(ArrayList<FavoritVo> favoritItems,int sortType){
		if(favoritItems != null)
			favoritItems.clear();
		
		int mainLang = TSPreference.getInstance(context).getMainLanguage();
		int targetLang = TSPreference.getInstance(context).getTargetLanguage();
		
		String where = TSSentenceDB.appendString(userLangColumn, " = ",Integer.toString(mainLang), " and ", targetLangColumn, " = ", Integer.toString(targetLang));
		
		// the same query is used for every sort type
		String[] columns = new String[]{"_id",senIdColumn,stageColumn,userTextColumn,targetTextColumn,dateColumn};
		
		// A distinct query grouped by senId gives one row per saved sentence, with the newest
		// dates first.
		mResult = mDatabase.query(true, tableName, columns, where, null, senIdColumn, null, dateColumn +" desc", null);
		
		final int idCol = mResult.getColumnIndex("_id");
		final int senIdCol = mResult.getColumnIndex(senIdColumn);
		final int stageCol = mResult.getColumnIndex(stageColumn);
		final int dateCol = mResult.getColumnIndex(dateColumn);
		final int userTextCol = mResult.getColumnIndex(userTextColumn);
		final int targetTextCol = mResult.getColumnIndex(targetTextColumn);
		
		// order_no counts down from the row count, so three rows get 3, 2, 1 in newest-first
		// order.
		int mySentencCount = mResult.getCount();
		
		while(mResult.moveToNext()){
			FavoritVo vo = new FavoritVo();
			vo.order_no = mySentencCount;
			vo.set_id(mResult.getInt(idCol));
			vo.setSenId(mResult.getInt(senIdCol));
			vo.setStage(mResult.getInt(stageCol));
			vo.setDate(mResult.getString(dateCol));
			vo.setUserText(TSSentenceDB.makeSentence(TSSentenceDB.getDetail(mResult.getString(userTextCol))));
			vo.setTargetText(TSSentenceDB.makeSentence(TSSentenceDB.getDetail(mResult.getString(targetTextCol))));
			
			favoritItems.add(vo);
			
			mySentencCount--;
		}
		
		mResult.close();		
	}
	
	public long deleteFavoritItems(ArrayList<SelectedItems> deleter){
		
		// Returning early also avoids building an empty "()" condition.
		if(deleter.size() == 0){
			return 0;
		}
		
		StringBuffer where = new StringBuffer();
		TSPreference preference = TSPreference.getInstance(context);
		where.append(TSSentenceDB.appendString(userLangColumn, " = ", Integer.toString(preference.getMainLanguage()), " and ", targetLangColumn, " = ", Integer.toString(preference.getTargetLanguage()), " and ("));
		
		// Each selected item adds one senId test, joined by or. Items with mVoiceId 5 and 9 give
		// "senId = 5 or senId = 9)".
		for(int index = 0; index < deleter.size(); index ++){
			where.append(senIdColumn);
			where.append(" = ");
			where.append(deleter.get(index).mVoiceId);
			if(index != (deleter.size()-1))
				where.append(" or ");
		}
		where.append(")");
		
		// Returns the number of rows removed. Every row with a listed senId for this language pair
		// is removed, including duplicates that the grouping in getFavoritItems hides.
		return mDatabase.delete(tableName, where.toString(), null);
	}

	public synchronized void open() {
		if (mDatabase==null || !mDatabase.isOpen()) {
			mDatabase = getWritableDatabase();
		}
	}
	
	@Override
	public synchronized void close() {
		if (mDatabase != null && mDatabase.isOpen()) {
			mDatabase.close();
		}
	}
	
	/**
	 * Clears the rows of all language pairs.
	 */
	public void initValues(){
		String deleteSql = "delete from "+tableName;
		mDatabase.execSQL(deleteSql); 
	}
}
