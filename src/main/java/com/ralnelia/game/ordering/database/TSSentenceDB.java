/*
 * Reads sentences, voice file names and pronunciation text from an existing SQLite file for a
 * sentence-ordering game. One shared helper picks a main (user) language table and a target
 * language table from codes stored in preferences, and the query methods join those two tables on
 * _id to build Sentence objects. open() has to run before any query, because every query uses the
 * shared database field; each query also stores its cursor in a shared field and closes it before
 * returning. Stored sentence text is a bracketed token format that getDetail splits and
 * makeSentence joins back into plain text.
 */
package com.ralnelia.game.ordering.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.util.TSUtil;
import com.ralnelia.game.ordering.vo.PronounceData;
import com.ralnelia.game.ordering.vo.Sentence;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Single shared helper whose table fields depend on the language codes last read by setTable.
 */
public class TSSentenceDB extends SQLiteOpenHelper {
	/**
	 * Created once; getInstance re-runs setTable on every call, so a language change in
	 * preferences takes effect the next time the instance is fetched.
	 */
	private static TSSentenceDB instance;

	/**
	 * Name handed to the helper and also resolved under the app's database directory by open().
	 */
	public static final String DB_NAME = "tsTalk.db";

	/**
	 * Key column shared by the language tables, pronunciation tables and level table; the joins
	 * match the same sentence across languages by this value.
	 */
	public static final String WMINDEX = "_id";
	public static final String TEXTCONTENTS = "TEXTCONTENTS";
	public static final String VOICECONTENTS = "VoiceContents";
	public static final String PLAYVOICECONTENTS = "PlayVoiceContents";
	public static final String LENGTH = "Length";
	public static final String SEN_LENGTH = "senLength";
	public static final String SEN_LEVEL = "SenLevel";
	public static final String THEME = "THEME";
	public static final String PRO_EN = "pro_en";
	public static final String PRO_KR = "pro_kr";
	public static final String PRO_JP = "pro_jp";


	public static final String DB_ENC_FILE_NAME = "tsTalk.png";

	/**
	 * Language tables, chosen in setTable by codes 1 (Korean) to 10 (Thai) in this order.
	 */
	public static final String	KOREAN_TABLE		= "TS_DB_KOR";
	public static final String	ENGLISH_TABLE		= "TS_DB_ENG";
	public static final String	JAPANESE_TABLE	= "TS_DB_JPN";
	public static final String	CHINESE_TABLE	= "TS_DB_CHN";
	public static final String  FRANCH_TABLE = "TS_DB_FRA";
	public static final String  DEUTSCHLAND_TABLE = "TS_DB_DEU";
	public static final String  SPANISH_TABLE = "TS_DB_ESP";
	public static final String  VIETNAMESE_TABLE = "TS_DB_VNM";
	public static final String  INDONESIA_TABLE = "TS_DB_IDN";
	public static final String  THAI_TABLE = "TS_DB_THA";

	/**
	 * Pronunciation tables exist only for target codes 1, 3 and 4.
	 */
	public static final String  TB_PRONOUNCE_KOR = "tb_pronounce_KOR";
	public static final String  TB_PRONOUNCE_CHN = "tb_pronounce_CHN";
	public static final String  TB_PRONOUNCE_JPN = "tb_pronounce_JPN";
	
	public static final int VERSION = 6;
	
	/**
	 * Table of the user's language, aliased "user" in the joins; the default codes below apply
	 * only until setTable runs.
	 */
	private String mainTable;
	private int mainLanguage = 1;
	/**
	 * Table of the language being learned, aliased "target" in the joins.
	 */
	private String targetTable;
	private int targetLanguage = 2;
	/**
	 * Stays null when the target language has no pronunciation table, which makes getPronounce
	 * return null.
	 */
	private String pronounceTable;

	/**
	 * Maps sentence _id to SenCategory and SenLevel; read only when the stored DB version is 5 or
	 * higher.
	 */
	public static final String 	TB_SENTENCE_LEVEL		= "TB_SENTENCE_LEVEL";

	private Context context;
	TSPreference	preference;
	
	/**
	 * Set by open(); every query method reads it, so calling a query before open() fails.
	 */
	private SQLiteDatabase database;
	/**
	 * Shared by all query methods; each one replaces it and closes it before returning.
	 */
	private Cursor cursor;
	
	public static final int G_CATEGORY_BASIC = 1;
	public static final int G_CATEGORY_DAILY = 2;
	public static final int G_CATEGORY_BIZ = 3;
	
	public static TSSentenceDB getInstance(Context context) {
		if (instance == null) {
			instance = new TSSentenceDB(context);
		}
		instance.setTable();
		return instance;
	}
	
	private TSSentenceDB(Context context) {
		super(context, DB_NAME, null, VERSION);
		this.context = context;
		preference = TSPreference.getInstance(this.context);
	}
	
	/**
	 * Neither switch has a default, so a code outside 1 to 10 leaves that table as it was.
	 * Example: main 1 and target 4 give TS_DB_KOR as user, TS_DB_CHN as target and
	 * TB_PRONOUNCE_CHN for pronunciation.
	 */
	public void setTable() {
		TSPreference tsPreference = TSPreference.getInstance(context);
		mainLanguage = tsPreference.getMainLanguage();
		targetLanguage = tsPreference.getTargetLanguage();

		GameManager.logDebug("mMainLang : " + mainLanguage);
		GameManager.logDebug("mTargetLang : " + targetLanguage);

		switch (mainLanguage) {
			case 1:
				mainTable = KOREAN_TABLE;
				break;
			case 2:
				mainTable = ENGLISH_TABLE;
				break;
			case 3:
				mainTable = JAPANESE_TABLE;
				break;
			case 4:
				mainTable = CHINESE_TABLE;
				break;
			case 5:
				mainTable = FRANCH_TABLE;
				break;
			case 6:
				mainTable = DEUTSCHLAND_TABLE;
				break;
			case 7:
				mainTable = SPANISH_TABLE;
				break;
			case 8:
				mainTable = VIETNAMESE_TABLE;
				break;
			case 9:
				mainTable = INDONESIA_TABLE;
				break;
			case 10:
				mainTable = THAI_TABLE;
				break;
		}

		switch (targetLanguage) {
			case 1:
				targetTable = KOREAN_TABLE;
				break;
			case 2:
				targetTable = ENGLISH_TABLE;
				break;
			case 3:
				targetTable = JAPANESE_TABLE;
				break;
			case 4:
				targetTable = CHINESE_TABLE;
				break;
			case 5:
				targetTable = FRANCH_TABLE;
				break;
			case 6:
				targetTable = DEUTSCHLAND_TABLE;
				break;
			case 7:
				targetTable = SPANISH_TABLE;
				break;
			case 8:
				targetTable = VIETNAMESE_TABLE;
				break;
			case 9:
				targetTable = INDONESIA_TABLE;
				break;
			case 10:
				targetTable = THAI_TABLE;
				break;

		}

		// Reset first so that a target without a pronunciation table clears any table set by an
		// earlier call.
		pronounceTable = null;
		if(targetLanguage == 1) {
			pronounceTable = TB_PRONOUNCE_KOR;
		}
		if(targetLanguage == 4) {
			pronounceTable = TB_PRONOUNCE_CHN;
		}
		if(targetLanguage == 3) {
			pronounceTable = TB_PRONOUNCE_JPN;
		}
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
	}
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
	}
	
	/**
	 * Opens the file directly by path in read-write mode, so the helper's empty onCreate and
	 * onUpgrade never run for it; the file must already exist in the database directory.
	 */
	public synchronized SQLiteDatabase open() {
		File path = context.getDatabasePath(DB_NAME);
		
		database = SQLiteDatabase.openDatabase(path.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
			
		return database;
	}
	
	@Override
	public synchronized void close() {
		if (database != null)
			database.close();
	}
	
	/**
	 * Returns null when there is no pronunciation table for the target or no row with this _id.
	 * Each value is wrapped in brackets, so a stored value abc comes back as "[abc]".
	 */
	public PronounceData getPronounce(int idx) {

		PronounceData result = null;
		GameManager.logError("mPronounceTable : " + pronounceTable);

		if(pronounceTable != null) {
			String[] columns = null;

			// Korean and Japanese targets only have an English reading; a Chinese target also
			// offers Korean and Japanese readings.
			if(targetLanguage == 1 || targetLanguage == 3) {
				columns =new String[]{
					PRO_EN};
			}
			else if (targetLanguage == 4) {
				columns =new String[]{
					PRO_EN, PRO_KR, PRO_JP};
			}

			if(columns != null) {

				GameManager.logError("columns : " + columns[0]);

				result = new PronounceData();

				cursor = database.query(pronounceTable, columns,
						"_id = " + idx, null, null, null, null);

				if (cursor.moveToFirst()) {
					result.pro_en = "[" + cursor.getString(cursor.getColumnIndex(PRO_EN)) + "]";
					// The Korean or Japanese reading is filled only when it matches the main
					// language; other fields stay unset.
					if(targetLanguage == 4) {
						if(mainLanguage == 1) result.pro_kr = "[" + cursor.getString(cursor.getColumnIndex(PRO_KR)) + "]";
						if(mainLanguage == 3) result.pro_jp = "[" + cursor.getString(cursor.getColumnIndex(PRO_JP)) + "]";
					}
				} else {
					result = null;
					GameManager.logError("mResult.moveToFirst() : false");
				}
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * Returns the voice files for one target sentence. If PlayVoiceContents starts with "0000",
	 * the files are the space-separated parts of VoiceContents, e.g. "a b c" gives {"a","b","c"};
	 * otherwise PlayVoiceContents is the only file. The row must exist and PlayVoiceContents must
	 * be non-null with at least four characters.
	 */
	public String[] getViceFile(int idx) {
		String[] columns =new String[]{
				PLAYVOICECONTENTS,
				VOICECONTENTS
		};
		
		String sPlayVoiceContents = "";
		String sVoiceContents =  "";
		cursor = database.query(targetTable, columns, "_id = " + idx, null, null, null, null);
		
		// Moves from before the first row onto the only expected row.
		cursor.moveToNext();
		int playVoiceContentsIndex = cursor.getColumnIndex(PLAYVOICECONTENTS);
		int voiceContentsIndex = cursor.getColumnIndex(VOICECONTENTS);
		
		sPlayVoiceContents = cursor.getString(playVoiceContentsIndex);
		sVoiceContents = cursor.getString(voiceContentsIndex);
		
		String[] voiceFiles = null;
		
		if(sPlayVoiceContents.subSequence(0, 4).equals("0000")) {
			voiceFiles = sVoiceContents.split(" ");
		} else {
			voiceFiles = new String[1];
			voiceFiles[0] = sPlayVoiceContents;
		}
		cursor.close();
		return voiceFiles;
	}

	/**
	 * Game levels map onto stored levels so that every fifth level reviews the four before it.
	 * Levels 6 to 9 give levelOnCategory 6 - 1 = 5 up to 9 - 1 = 8; level 10 gives endLevel 10 / 5
	 * * 4 + 1 = 9, so it selects SenLevel 5 to 8.
	 */
	public List<Sentence> getGameSentence(int mCategory, int mLevel) {
		// The DB version in preferences chooses between the level-table schema and the older
		// schema handled by getGameSentenceOld.
		int version = preference.getDBVersion();

		if(version >= 5) {		
			String whereClause = "";
			
			// every fifth level is a boss level spanning the preceding levels
			if (mLevel % 5 == 0) {
				int endLevel = mLevel / 5 * 4 + 1;
				whereClause = "SenCategory = " + mCategory + " and SenLevel > " + (endLevel - 5) + " and SenLevel < " + endLevel;
			} else {
				int levelOnCategory = mLevel - mLevel / 5;
				whereClause = "SenCategory = " + mCategory + " and SenLevel = " + levelOnCategory;
			}
	
			
			// First collects every sentence _id in the chosen category and levels, then loads each
			// one separately below.
			cursor = database.query(TB_SENTENCE_LEVEL, new String[] {WMINDEX}, whereClause, null, null, null, null, null);
			
			// Sized by the row count so the loop fills each slot exactly once.
			int sentenceId[] = new int[cursor.getCount()];
			int i = 0;
			while (cursor.moveToNext()) {
				sentenceId[i++] = cursor.getInt(cursor.getColumnIndex(WMINDEX));
			}
			cursor.close();
			
			
			StringBuffer Table = new StringBuffer();
	
			// Implicit join of target and user tables; the where clause built per id pairs rows
			// with equal _id.
			Table.append(targetTable).append(" target, ").append(mainTable).append(" user");
			String userId = appendString("user." , WMINDEX , " " , WMINDEX);
			String length = appendString("target." , LENGTH , " " , LENGTH);
			// The two text columns are aliased with _user and _target suffixes so the cursor can
			// tell them apart by name.
			String contents_user = appendString("user." , TEXTCONTENTS , " " , TEXTCONTENTS , "_user");
			String contents_target = appendString("target." , TEXTCONTENTS , " " , TEXTCONTENTS , "_target");
			String playVoice = appendString("target." , PLAYVOICECONTENTS);
			String voice = appendString("target." , VOICECONTENTS);
			
			String[] columns = new String[]{userId, length, contents_user, contents_target, playVoice, voice};
			
			String sUserText = null;
			String sPlayVoiceContents =  null;
			String sVoiceContents =  null;
			String sTargetText = null;
			
			List<Sentence> sentenceArr = new ArrayList<Sentence>();
			 
			Sentence sentence;
			
			// One joined query per id; an id with no matching row in both tables is skipped
			// because moveToNext returns false.
			for (int index = 0; index < sentenceId.length; index++) {
				StringBuffer whereClause2 = new StringBuffer();
	
				whereClause2.append("");
	
				whereClause2.append("target." + WMINDEX + " = " + "user." + WMINDEX);
				whereClause2.append(" and ");
				whereClause2.append("target." + WMINDEX + " = " + sentenceId[index]);
		
				cursor = database.query(Table.toString(), columns, whereClause2.toString(), null, null, null, "target." + LENGTH + ", target." + SEN_LENGTH, null);
				
				int userIdIndex = 0;
				int lengthIndex = 0;
				int userTextIndex = 0;
				int targetTextIndex = 0;
				int playVoiceContentsIndex = 0;
				int voiceContentsIndex = 0;
			
				int wId = 0;
				int sentenceLength = 0;
				
				if (cursor.moveToNext()) {
					userIdIndex = cursor.getColumnIndex(WMINDEX);
					lengthIndex = cursor.getColumnIndex(LENGTH);
					userTextIndex = cursor.getColumnIndex("TEXTCONTENTS_user");
					targetTextIndex = cursor.getColumnIndex("TEXTCONTENTS_target");
					playVoiceContentsIndex = cursor.getColumnIndex(PLAYVOICECONTENTS);
					voiceContentsIndex = cursor.getColumnIndex(VOICECONTENTS);
					
					wId = cursor.getInt(userIdIndex);
					sentenceLength = cursor.getInt(lengthIndex);
					sUserText = cursor.getString(userTextIndex);
					sPlayVoiceContents = cursor.getString(playVoiceContentsIndex);
					sVoiceContents = cursor.getString(voiceContentsIndex);
					sTargetText = cursor.getString(targetTextIndex);
					
					
					// boss levels skip sentences longer than 8 words
					if (!(mLevel % 5 == 0 && sentenceLength > 8)) {
						sentence = new Sentence();
						String[] voiceFiles = null;
						
						// Same voice-file rule as getViceFile.
						if(sPlayVoiceContents.subSequence(0, 4).equals("0000")) {
							voiceFiles = sVoiceContents.split(" ");
						} else {
							voiceFiles = new String[1];
							voiceFiles[0] = sPlayVoiceContents;
						}
						
						sentence.setLength(sentenceLength);
						sentence.setId(wId);
						sentence.setUserText(makeSentence(getDetail(sUserText)));
						sentence.setTargetText(makeSentence(getDetail(sTargetText)));
						sentence.setVoiceFile(voiceFiles);
						
						sentenceArr.add(sentence);
					}
					
				}
				cursor.close();
			}
		
			
			// Shuffle, then keep at most 3 sentences on boss levels and at most 10 otherwise;
			// fewer rows give a shorter list, and no rows give an empty one.
			Collections.shuffle(sentenceArr);
			
			List<Sentence> sentences = null;
			
			if (mLevel % 5 == 0) {
				// subList returns a view backed by sentenceArr, not a separate copy.
				sentences = sentenceArr.subList(0 , Math.min(3, sentenceArr.size())); 
			} else {
				sentences = sentenceArr.subList(0 , Math.min(10, sentenceArr.size()));
			}
			
			TSUtil.release(Table, userId, contents_user, contents_target, playVoice, voice, sUserText, sPlayVoiceContents, sVoiceContents, sTargetText, columns, sentenceArr);

			return sentences;
		}
		else {
			GameManager.logError("getGameSentence() OLD_VERSION");

			return getGameSentenceOld(mLevel);
		}
	}
	
	/**
	* Loads sentences from databases older than version 5, which have no sentence level table.
	* @param mLevel
	* @return
	*/
	public List<Sentence> getGameSentenceOld(int mLevel) {
		// The older schema keeps SenLevel on the target table, so a single joined query filters by
		// level with the same mapping as getGameSentence.
		StringBuffer Table = new StringBuffer();

		Table.append(targetTable).append(" target, ").append(mainTable).append(" user");
		String userId = appendString("user." , WMINDEX , " " , WMINDEX);
		String length = appendString("target." , LENGTH , " " , LENGTH);
		String contents_user = appendString("user." , TEXTCONTENTS , " " , TEXTCONTENTS , "_user");
		String contents_target = appendString("target." , TEXTCONTENTS , " " , TEXTCONTENTS , "_target");
		String playVoice = appendString("target." , PLAYVOICECONTENTS);
		String voice = appendString("target." , VOICECONTENTS);

		String[] columns = new String[]{userId, length, contents_user, contents_target, playVoice, voice};
		StringBuffer whereClause = new StringBuffer();

		String sUserText = null;
		String sPlayVoiceContents =  null;
		String sVoiceContents =  null;
		String sTargetText = null;
		
		whereClause.append("target." + WMINDEX + " = " + "user." + WMINDEX);
		
		int senLevel = 0;
		if (mLevel % 5 == 0) {
			int endLevel = mLevel / 5 * 4 + 1;
			whereClause.append(" and target." + SEN_LEVEL + " > ").append(endLevel - 5);
			whereClause.append(" and target." + SEN_LEVEL + " < ").append(endLevel);
		} else {
			senLevel = mLevel - mLevel / 5;
			whereClause.append(" and target." + SEN_LEVEL + " = ").append(senLevel);
		}

		cursor = database.query(Table.toString(), columns, whereClause.toString(), null, null, null, "target." + LENGTH + ", target." + SEN_LENGTH, null);

		List<Sentence> sentenceArr = new ArrayList<Sentence>();

		Sentence sentence;
		
		int userIdIndex = 0;
		int lengthIndex = 0;
		int userTextIndex = 0;
		int targetTextIndex = 0;
		int playVoiceContentsIndex = 0;
		int voiceContentsIndex = 0;
	
		int wId = 0;
		int sentenceLength = 0;
		
		// Column positions are the same for every row, so they are read once before the loop.
		userIdIndex = cursor.getColumnIndex(WMINDEX);
		lengthIndex = cursor.getColumnIndex(LENGTH);
		userTextIndex = cursor.getColumnIndex("TEXTCONTENTS_user");
		targetTextIndex = cursor.getColumnIndex("TEXTCONTENTS_target");
		playVoiceContentsIndex = cursor.getColumnIndex(PLAYVOICECONTENTS);
		voiceContentsIndex = cursor.getColumnIndex(VOICECONTENTS);
		
		while (cursor.moveToNext()) {
			sentence = new Sentence();
			
			wId = cursor.getInt(userIdIndex);
			sentenceLength = cursor.getInt(lengthIndex);
			sUserText = cursor.getString(userTextIndex);
			sPlayVoiceContents = cursor.getString(playVoiceContentsIndex);
			sVoiceContents = cursor.getString(voiceContentsIndex);
			sTargetText = cursor.getString(targetTextIndex);
			
			String[] voiceFiles = null;
			
			if(sPlayVoiceContents.subSequence(0, 4).equals("0000")) {
				voiceFiles = sVoiceContents.split(" ");
			} else {
				voiceFiles = new String[1];
				voiceFiles[0] = sPlayVoiceContents;
			}
			
			sentence.setLength(sentenceLength);
			sentence.setId(wId);
			sentence.setUserText(makeSentence(getDetail(sUserText)));
			sentence.setTargetText(makeSentence(getDetail(sTargetText)));
			sentence.setVoiceFile(voiceFiles);

			// Skips a sentence whose target text or user text equals one already kept, scanning
			// the kept list each time; the first occurrence wins.
			boolean isDuplication = false;
			int i=0;

			while (i < sentenceArr.size()) {
				if (sentenceArr.get(i).getTargetText().equals(sentence.getTargetText()) || sentenceArr.get(i).getUserText().equals(sentence.getUserText())) {
					isDuplication = true;
					break;
				}
				i++;
			}
			if (!isDuplication)
				sentenceArr.add(sentence);
		}
		
		Collections.shuffle(sentenceArr);
		
		List<Sentence> sentences = null;
		
		// Boss levels here keep up to 5 sentences, unlike 3 in the level-table path.
		if (mLevel % 5 == 0) {
			sentences = sentenceArr.subList(0 , Math.min(5, sentenceArr.size())); 
		} else {
			sentences = sentenceArr.subList(0 , Math.min(10, sentenceArr.size()));	
		}

		cursor.close();
		
		
		TSUtil.release(Table, userId, contents_user, contents_target, playVoice, voice, sUserText, sPlayVoiceContents, sVoiceContents, sTargetText, columns, sentenceArr);

		return sentences;
	}
	
	public static String makeSentence(ArrayList<String[]> detailedArray){
		StringBuffer sentence = new StringBuffer();
		
		try {
			sentence = new StringBuffer();
			
			for (int index = 0; index < detailedArray.size(); index++) {
				sentence.append(" ");
				
				if(detailedArray.get(index).length > 1){
					sentence.append(detailedArray.get(index)[1]);
				} else {
					sentence.append(detailedArray.get(index)[0]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	     

	     return sentence.toString();
	}
	
	/**
	 * Plain concatenation of all arguments; the builder's capacity is only a size hint. Example:
	 * ("user.", "_id", " ", "_id") gives "user._id _id".
	 */
	public static String appendString(String... range) {
		StringBuilder result = new StringBuilder(range.length);
		
		for (int rsltIndex = 0; rsltIndex < range.length; rsltIndex++)
			result.append(range[rsltIndex]);
		return result.toString();
	}
	
	/**
	 * Splits stored text at every '[' and '^', then at ']', then at ';'. A piece with one field
	 * becomes a one-element array; a piece with more fields keeps all of them. Example:
	 * "[I]^[go;went]" gives {"I"} and {"go","went"}. A null sentence throws before the try block.
	 */
	public static ArrayList<String[]> getDetail(String sentence) {
		ArrayList<String[]> detailedArray = new ArrayList<String[]>();
		ArrayList<String> normalArray = new ArrayList<String>();
		
		StringTokenizer tokenizer = new StringTokenizer(sentence, "[^");
		
		// Used only for its length, so the loop takes each top-level token once.
		String tokens[] = new String[tokenizer.countTokens()];
		try {
			for (int i = 0; i < tokens.length; i++) {
				String tt = tokenizer.nextToken();
				StringTokenizer tokenizer2 = new StringTokenizer(tt, "]");
				while (tokenizer2.hasMoreTokens()) {
					String tempStr = tokenizer2.nextToken();
					StringTokenizer tTokenizer = new StringTokenizer(tempStr, ";");
					
					if (tTokenizer.countTokens() == 1) {
						detailedArray.add(new String[]{tempStr});
						normalArray.add(tempStr);
					} else {
						String words[] = new String[tTokenizer.countTokens()];
						
						boolean punctuation = false;
						for (int idx = 0; idx < words.length; idx++) {
							words[idx] = tTokenizer.nextToken();
							// A group with fewer than three fields that contains a punctuation
							// field is dropped entirely, so that mark never reaches makeSentence.
							if ((words[idx].equals(".") || words[idx].equals("?") || words[idx].equals("!") || words[idx].equals("\ufffd\ufffd")) && words.length < 3) punctuation = true;
						}
						if (!punctuation) {
							detailedArray.add(words);
							normalArray.add(words[1]);
						}	
					}
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return detailedArray;
	}
}
