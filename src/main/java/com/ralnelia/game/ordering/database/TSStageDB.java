/*
 * Stores per-stage play records (stage number, score, date, nickname, target language, time,
 * category) in one SQLite table, and answers queries for best score, last cleared stage, total
 * score and play history. Callers get a process-wide instance through getInstance and must call
 * open() before any query or insert, since those methods use mDatabase directly. Every read query
 * filters on the target language from the shared preference, and adds a category filter only when
 * the preference's stored DB version is 5 or higher. Each method puts its cursor in the shared
 * mResult field and closes it before returning.
 */
package com.ralnelia.game.ordering.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.ranking.TSScoreSystem;
import com.ralnelia.game.ordering.vo.StageVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TSStageDB extends TSDatabaseModel
{
	private static final String DB_NAME = "stageDB.db";
	private static final int DB_VERSION = 6;

	private static final String TABLE_NAME = "stage_info";

	private static final String	ID_COLUMN 		= "_id";
	private static final String	STAGE_NUM_COLUMN 	= "stageNum";
	private static final String	SCORE_COLUMN 		= "score";
	private static final String	DATE_COLUMN 		= "date";
	private static final String	NICK_COLUMN 		= "nick";
	private static final String 	TARGET_LANG_COLUMN 	= "targetLang";
	private static final String	TIME_COLUMN		= "time";
	private static final String	SEN_CATEGORY_COLUMN 	= "SenCategory";
	
	/**
	 * Single shared instance, built from the first Context passed to getInstance; contexts passed
	 * in later calls are ignored.
	 */
	private static TSStageDB 		instance 		= null;
	
	/**
	 * The category column is already part of this schema, and ADD_CATEGORY_COLUMN_SQL adds it to
	 * tables that lack it.
	 */
	private static final String CREATE_TABLE_SQL = "create table stage_info(" +
											     ID_COLUMN 			+ " integer primary key, " +
											     STAGE_NUM_COLUMN 	+ " integer, " +
											     SCORE_COLUMN 		+ " float, " +
											     DATE_COLUMN 		+ " text, " +
											     NICK_COLUMN 		+ " text, " +
											     TARGET_LANG_COLUMN	+ " int(1), " + 
											     TIME_COLUMN 		+ " integer, " +
									    		 SEN_CATEGORY_COLUMN + " integer)";

	/**
	 * Rows that already exist when the column is added get 0 as their category.
	 */
	private static final String ADD_CATEGORY_COLUMN_SQL = "alter table " + TABLE_NAME + " add column " +
													SEN_CATEGORY_COLUMN + " default 0";
	
	/**
	 * Handle set by open(); it is null until then and again after addCategoryColumn, so the query
	 * and insert methods need open() to have been called first.
	 */
	protected SQLiteDatabase 	mDatabase;
	/**
	 * Cursor reused by every query method; each method overwrites it and closes it before
	 * returning.
	 */
	protected Cursor 			mResult;
	/**
	 * Preference shared by every caller, supplying the target language and DB version used in
	 * every filter.
	 */
	private static TSPreference preference 	= null;
	
	private TSStageDB(Context context)
	{
		super(context, DB_NAME, DB_VERSION);
	}
	
	/**
	 * The first call creates both the singleton and the shared preference; later calls return the
	 * same instance.
	 */
	public static TSStageDB getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new TSStageDB(context);
		}

		if(preference == null)
		{
			preference = TSPreference.getInstance(context);
		}

		return instance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		db.execSQL(CREATE_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		
	}
	
	/**
	 * Adds the category column and tags existing rows by stage number, opening and closing the
	 * database itself. A failed ALTER, such as when the column already exists, is only printed,
	 * and the row updates still run.
	 */
	public void addCategoryColumn()
	{
		try
		{
			open();

			try
			{
				GameManager.e(ADD_CATEGORY_COLUMN_SQL);
				mDatabase.execSQL(ADD_CATEGORY_COLUMN_SQL);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			// Indexes into each updateScoreList pair, which is laid out as {category, highest
			// stage}.
			final int CATEGORY	= 0;
			final int STAGE_NUM	= 1;
			
			// Order matters because the second pass overwrites the first for lower stages: rows
			// for stages up to 50 end with category 1, rows for 51..100 with category 2, and rows
			// above 100 keep 0.
			int updateScoreList[][] = {{2, 100}, {1, 50}};
			
			for(int idx = 0; idx < updateScoreList.length; idx++)
			{
				StringBuffer sbWhere = new StringBuffer();
				sbWhere.append(STAGE_NUM_COLUMN);
				sbWhere.append(" <= ");
				sbWhere.append(updateScoreList[idx][STAGE_NUM]);
			
				ContentValues categoryValue = new ContentValues();
				categoryValue.put(SEN_CATEGORY_COLUMN, updateScoreList[idx][CATEGORY]);
	            
	            GameManager.e(sbWhere.toString());
	            // The stage limit is built into the where text, so no where arguments are passed.
	            mDatabase.update(TABLE_NAME, categoryValue, sbWhere.toString(), null);
			}
			

			close();
			// Clearing the handle makes the next open() call getWritableDatabase again; until then
			// the query methods find mDatabase null.
			mDatabase = null;
		} 
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the highest stage number with a nonzero score for the current target language, and
	 * for the given category from DB version 5 on. Example: rows for stages 1, 2 and 3, where
	 * stage 3 scored 0, give 2.
	 */
	public synchronized int getLastClearStage(int selSenCategory)
	{
		int lastClearStage = 0;
		
		StringBuffer sbWhere = new StringBuffer();
		sbWhere.append(SCORE_COLUMN);
		sbWhere.append(" != 0 and ");
		sbWhere.append(TARGET_LANG_COLUMN);
		sbWhere.append(" = " + preference.getTargetLanguage());
		
		if(preference.getDBVersion() >= 5)
		{
			sbWhere.append(" and ");
			sbWhere.append(SEN_CATEGORY_COLUMN);
			sbWhere.append(" = " + selSenCategory);
		}

		// An aggregate with no GROUP BY, so the cursor holds at most one row.
		mResult = mDatabase.query(TABLE_NAME, new String[]{"max(" + STAGE_NUM_COLUMN + ")"},
										sbWhere.toString(), null, null, null, null);
		
		if(mResult.getCount() != 0)
		{
			mResult.moveToNext();
			lastClearStage = mResult.getInt(0);
		}

		mResult.close();

		GameManager.d("getLastClearStage() stage : " + lastClearStage + " // sbWhere : " + sbWhere.toString());

        return lastClearStage;
	}
	
	/**
	 * Delegates to getStageScore with the same arguments and returns its value unchanged.
	 */
	public synchronized int getStageStarScore(int selStageNum, int selSenCategory)
	{
		return getStageScore(selStageNum, selSenCategory);
	}
	
	/**
	 * Best score stored for one stage in the current language (and category from version 5), taken
	 * from max(score) and read with getInt.
	 */
	public synchronized int getStageScore(int selStageNum, int selSenCategory)
	{
		StringBuffer sbWhere = new StringBuffer();
		sbWhere.append(STAGE_NUM_COLUMN);
		sbWhere.append("=");
		sbWhere.append(selStageNum);
		sbWhere.append(" and ");
		sbWhere.append(TARGET_LANG_COLUMN);
		sbWhere.append(" = " + preference.getTargetLanguage());
		
		if(preference.getDBVersion() >= 5)
		{
			sbWhere.append(" and ");
			sbWhere.append(SEN_CATEGORY_COLUMN);
			sbWhere.append(" = " + selSenCategory);
		}
		
		mResult = mDatabase.query(TABLE_NAME, new String[]{"max(" + SCORE_COLUMN + ")"},
												sbWhere.toString(), null, null, null, null);
		
		int score = 0;

		if(mResult.getCount() != 0)
		{
			mResult.moveToNext();
			score = mResult.getInt(0);
		}

		mResult.close();
		
		GameManager.d("getStageScore() sbWhere : " + sbWhere.toString() + " // score : " + score);

		return score;
	}
	
	/**
	 * Uses the same filter as getStageScore but returns max(time), the largest stored time for the
	 * stage, which need not belong to the best-scoring play.
	 */
	public synchronized int getStageTime(int selStageNum, int selSenCategory)
	{
		StringBuffer sbWhere = new StringBuffer();
		sbWhere.append(STAGE_NUM_COLUMN);
		sbWhere.append("=");
		sbWhere.append(selStageNum);
		sbWhere.append(" and ");
		sbWhere.append(TARGET_LANG_COLUMN);
		sbWhere.append(" = " + preference.getTargetLanguage());
		
		if(preference.getDBVersion() >= 5)
		{
			sbWhere.append(" and ");
			sbWhere.append(SEN_CATEGORY_COLUMN);
			sbWhere.append(" = " + selSenCategory);
		}
		
		mResult = mDatabase.query(TABLE_NAME, new String[]{"max(" + TIME_COLUMN + ")"},
												sbWhere.toString(), null, null, null, null);
		
		int time = 0;

		if(mResult.getCount() != 0)
		{
			mResult.moveToNext();
			time = mResult.getInt(0);
		}

		mResult.close();

		GameManager.d("getStageTime() sbWhere : " + sbWhere.toString() + " // time : " + time);

		return time;
	}
	
	/**
	 * Adds up the best score of each stage: grouping by stageNum makes each cursor row one stage's
	 * maximum. Example: stage 1 played with 30 and 50 and stage 2 with 40 gives 50 + 40 = 90. From
	 * DB version 5 this sum is taken separately for each of the three listed categories and then
	 * added together, so rows with any other category value are not counted.
	 */
	public synchronized int getTotalScore()
	{
		int totalScore = 0;
		StringBuffer sbGroup = new StringBuffer();
		sbGroup.append(STAGE_NUM_COLUMN);
		
		if(preference.getDBVersion() >= 5)
		{
			final int[] categoryList = {TSSentenceDB.G_CATEGORY_BASIC, TSSentenceDB.G_CATEGORY_DAILY, TSSentenceDB.G_CATEGORY_BIZ};
			
			for(int idx = 0; idx < categoryList.length; idx++)
			{
				StringBuffer sbWhere = new StringBuffer();
				sbWhere.append(SEN_CATEGORY_COLUMN);
				sbWhere.append(" = ");
				sbWhere.append(categoryList[idx]);
				sbWhere.append(" and ");
				sbWhere.append(TARGET_LANG_COLUMN);
				sbWhere.append(" = " + preference.getTargetLanguage());
				
				mResult = mDatabase.query(TABLE_NAME, new String[]{"max(" + SCORE_COLUMN + ")"},
						sbWhere.toString(), null, sbGroup.toString(), null, null);
				
				if(mResult.getCount() != 0)
				{
					while(mResult.moveToNext())
					{
						totalScore += mResult.getInt(0);
					}
				}
				mResult.close();
			}
		}
		else
		{
			mResult = mDatabase.query(TABLE_NAME, new String[]{"max(" + SCORE_COLUMN + ")"},
					TARGET_LANG_COLUMN + " = " + preference.getTargetLanguage(), null, sbGroup.toString(), null, null);
			
			if(mResult.getCount() != 0)
			{
				while(mResult.moveToNext())
				{
					totalScore += mResult.getInt(0);
				}
			}
		}
		
		GameManager.d("getTotalScore() mTotalScore : " + totalScore);
		
		mResult.close();
		
		return totalScore;
	}
	
	/**
	 * Computes the same per-stage best-score sum as getTotalScore, passing the group column name
	 * directly.
	 */
	public int getCurrScore()
	{
		int sumScore = 0;
		
		if(preference.getDBVersion() >= 5)
		{
			final int[] categoryList = {TSSentenceDB.G_CATEGORY_BASIC, TSSentenceDB.G_CATEGORY_DAILY, TSSentenceDB.G_CATEGORY_BIZ};
			
			for(int idx = 0; idx < categoryList.length; idx++)
			{
				StringBuffer sbWhere = new StringBuffer();
				sbWhere.append(SEN_CATEGORY_COLUMN);
				sbWhere.append(" = ");
				sbWhere.append(categoryList[idx]);
				sbWhere.append(" and ");
				sbWhere.append(TARGET_LANG_COLUMN);
				sbWhere.append(" = " + preference.getTargetLanguage());
				
				mResult = mDatabase.query(TABLE_NAME, new String[]{"max(" + SCORE_COLUMN + ")"},
						sbWhere.toString(), null, STAGE_NUM_COLUMN, null, null);
				
				if(mResult.getCount() != 0)
				{
					while(mResult.moveToNext())
					{
						sumScore += mResult.getInt(0);
					}
				}
				mResult.close();
			}
		}
		else
		{
			mResult = mDatabase.query(TABLE_NAME, new String[]{"max(" + SCORE_COLUMN + ")"},
												TARGET_LANG_COLUMN + " = " + preference.getTargetLanguage(),
												null, STAGE_NUM_COLUMN, null, null);
	
			while(mResult.moveToNext())
			{
				sumScore += mResult.getInt(0);
			}
		}
		
		mResult.close();
		
		GameManager.d("getCurrScore() sumScore : " + sumScore);

		return sumScore;
	}
	
	/**
	 * Builds one StageVo per stage, ordered by stage number, for the current language (and
	 * category from version 5), carrying the stage's best score and the star count TSScoreSystem
	 * gives for that stage and score.
	 */
	public ArrayList<StageVo> getStageInfos(int selSenCategory)
	{
		TSScoreSystem scoreSys 	= new TSScoreSystem();
		ArrayList<StageVo> list = new ArrayList<StageVo>();

		StringBuffer	groupBy = new StringBuffer();
		StringBuffer	sbWhere = new StringBuffer();

		sbWhere.append(TARGET_LANG_COLUMN);
		sbWhere.append(" = ");
		sbWhere.append(preference.getTargetLanguage());
		
		groupBy.append(STAGE_NUM_COLUMN);
		
		if(preference.getDBVersion() >= 5)
		{
			sbWhere.append(" and ");
			sbWhere.append(SEN_CATEGORY_COLUMN);
			sbWhere.append(" = ");
			sbWhere.append(selSenCategory);
		}
		
		// Aliasing max(score) as "score" lets getColumnIndex(SCORE_COLUMN) find the aggregate
		// column; without the alias that lookup would return -1.
		mResult = mDatabase.query(TABLE_NAME, new String[]{STAGE_NUM_COLUMN, "max(" + SCORE_COLUMN + ") score"},
												sbWhere.toString(),
												null, groupBy.toString(), null, STAGE_NUM_COLUMN);
		
		int colIdxReviewStage 	= mResult.getColumnIndex(STAGE_NUM_COLUMN);
		int colIdxReviewScore 	= mResult.getColumnIndex(SCORE_COLUMN);
		int stageNum			= 0;
		int score				= 0;
		int starScore			= 0;
		
		while(mResult.moveToNext())
		{
			StageVo vo = new StageVo();
			stageNum = mResult.getInt(colIdxReviewStage);
			// The score column is a float, and the cast truncates: 87.9 becomes 87.
			score = (int)mResult.getFloat(colIdxReviewScore);
			starScore = scoreSys.getStarByScore(stageNum, score);
			
			vo.setStageNum(stageNum);
			vo.setScore(score);
			vo.setStarScore(starScore);
			
			list.add(vo);
		}
		
		mResult.close();
		
		return list;
	}
	
	/**
	 * Inserts one play record stamped with today's date as yyyy-MM-dd, including the play time;
	 * the category is written only from DB version 5 on. Returns the new row id, or -1 if
	 * SQLiteDatabase.insert fails.
	 */
	public long insertNewScoreNormal(int selStageNum, int selScore, String nickName, int selTime, int selSenCategory)
	{
		ContentValues stageValue	= new ContentValues();

		stageValue.put(STAGE_NUM_COLUMN, 		selStageNum);
		stageValue.put(SCORE_COLUMN, 			selScore);
		stageValue.put(NICK_COLUMN, 			nickName);
		
        SimpleDateFormat 	formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date 				currentTime = new Date();
        
        stageValue.put(DATE_COLUMN, 			formatter.format(currentTime));
		stageValue.put(TARGET_LANG_COLUMN,		preference.getTargetLanguage());
		stageValue.put(TIME_COLUMN,				selTime);
		
		if(preference.getDBVersion() >= 5)
		{
			stageValue.put(SEN_CATEGORY_COLUMN, selSenCategory);
		}
		
		GameManager.d("======================================================");
		GameManager.d("insertNewScoreNormal() stage : " + selStageNum);
		GameManager.d("insertNewScoreNormal() score : " + selScore);
		GameManager.d("insertNewScoreNormal() nick : " + nickName);
		GameManager.d("insertNewScoreNormal() date : " + formatter.format(currentTime));
		GameManager.d("insertNewScoreNormal() lang : " + preference.getTargetLanguage());
		GameManager.d("insertNewScoreNormal() time : " + selTime);
		GameManager.d("insertNewScoreNormal() category : " + selSenCategory);
		return mDatabase.insert(TABLE_NAME, null, stageValue);
	}
	
	/**
	 * Same as insertNewScoreNormal, but it stores no time value and logs nothing.
	 */
	public long insertNewScore(int selStageNum, int selScore, String nickName, int selSenCategory)
	{
		ContentValues stageValue	= new ContentValues();

		stageValue.put(STAGE_NUM_COLUMN, 		selStageNum);
		stageValue.put(SCORE_COLUMN, 			selScore);
		stageValue.put(NICK_COLUMN, 			nickName);

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date currentTime = new Date();
		stageValue.put(DATE_COLUMN, 			formatter.format(currentTime));
		stageValue.put(TARGET_LANG_COLUMN,		preference.getTargetLanguage());

		if(preference.getDBVersion() >= 5)
		{
			stageValue.put(SEN_CATEGORY_COLUMN, selSenCategory);
		}

		return mDatabase.insert(TABLE_NAME, null, stageValue);
	}

	/**
	 * Lists every play record of one stage, oldest first, because the fixed-width year-month-day
	 * text sorts in calendar order. Each entry carries the date, the score read as an int, and
	 * that score's star count.
	 */
	public ArrayList<StageVo> getStageInfos(int selStageNum, int selSenCategory)
	{
		ArrayList<StageVo> list = new ArrayList<StageVo>();
	

		StringBuffer sbWhere = new StringBuffer();
		sbWhere.append(STAGE_NUM_COLUMN);
		sbWhere.append("=");
		sbWhere.append(selStageNum);
		sbWhere.append(" and ");
		sbWhere.append(TARGET_LANG_COLUMN);
		sbWhere.append(" = " + preference.getTargetLanguage());
		
		if(preference.getDBVersion() >= 5)
		{
			sbWhere.append(" and ");
			sbWhere.append(SEN_CATEGORY_COLUMN);
			sbWhere.append(" = " + selSenCategory);
		}
		
		mResult = mDatabase.query(TABLE_NAME, new String[]{DATE_COLUMN, SCORE_COLUMN},
												sbWhere.toString(),
												null, null, null, DATE_COLUMN);
		int colIdxDateColumn 	= mResult.getColumnIndex(DATE_COLUMN);
		int colIdxScoreColumn 	= mResult.getColumnIndex(SCORE_COLUMN);

		while(mResult.moveToNext())
		{
			StageVo vo = new StageVo();
			vo.setDate(mResult.getString(colIdxDateColumn));
			vo.setScore(mResult.getInt(colIdxScoreColumn));
			
			TSScoreSystem scoreSys = new TSScoreSystem();
			vo.setStarScore(scoreSys.getStarByScore(selStageNum, mResult.getInt(colIdxScoreColumn)));
			
			list.add(vo);
		}
		
		mResult.close();
		
		return list;
	}
	
	/**
	 * Keeps the current handle while it is open; otherwise asks for a writable database, which
	 * also covers reopening after close().
	 */
	public synchronized void open()
	{
		if(mDatabase == null || mDatabase.isOpen() == false)
		{
			mDatabase = this.getWritableDatabase();
		}
	}
	
	/**
	 * Closes the database but keeps the reference, so open() later sees isOpen() false and reopens
	 * it.
	 */
	public synchronized void close()
	{
		if(mDatabase != null && mDatabase.isOpen())
		{
			mDatabase.close();
		}
	}

	/**
	 * Deletes every row for every language and category; mDatabase must already be open.
	 */
	public void initValues()
	{
		mDatabase.execSQL("delete from " + TABLE_NAME);
	}
}
