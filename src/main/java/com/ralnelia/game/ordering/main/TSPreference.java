/*
 * Singleton over the private SharedPreferences file TSPreference. Each getter supplies its own
 * default when the key is absent, and each setter writes one key with commit(), so the value is on
 * disk when the call returns. setLiteVersion also reports a fresh full-version purchase, using
 * package info, the market name and the highest cleared stage from TSStageDB.
 */
package com.ralnelia.game.ordering.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.ralnelia.game.ordering.database.TSStageDB;
import com.ralnelia.netapi.api.util.API_SaveLogData;
import com.ralnelia.netapi.api.util.PurchaseData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class TSPreference {

	public static final int BASIC_HINT_NUMBER = 5;

	private static final String PREF_NAME = "TSPreference";

	private static TSPreference instance = null;

	private Context mContext;
	private SharedPreferences mPref;

	private TSPreference(Context appContext) {
		mContext = appContext;
		mPref = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized TSPreference getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		// Only the application context is kept, so no Activity is held; a call with a different
		// application context replaces the instance.
		if (instance == null || instance.mContext != appContext) {
			instance = new TSPreference(appContext);
		}
		return instance;
	}

	private void put(String key, int value) {
		// commit() writes synchronously on the calling thread, and its boolean result is ignored.
		mPref.edit().putInt(key, value).commit();
	}

	private void put(String key, boolean value) {
		mPref.edit().putBoolean(key, value).commit();
	}

	private void put(String key, String value) {
		mPref.edit().putString(key, value).commit();
	}

	public int getGameType() {
		return mPref.getInt("gameType", GameManager.GAME_TYPE_FULL);
	}

	public int getMarket() {
		return mPref.getInt("market", GameManager.MARKET_LAUNCHING);
	}

	public boolean getLiteVersion() {
		return mPref.getBoolean("liteVersion", true);
	}

	// newPurchase: the full version was bought just now, so its log goes to the purchase-log server
	public void setLiteVersion(boolean lite, boolean newPurchase) {
		// The flag is stored before the log call, so a failed report never undoes it; any
		// exception during the report is printed and swallowed.
		put("liteVersion", lite);
		if (!lite && newPurchase) {
			try {
				PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
				// Formats the package's first install time with the default locale and time zone.
				String installed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(info.firstInstallTime));
				PurchaseData data = new PurchaseData(mContext.getPackageName(), getMarketName(), String.valueOf(info.versionCode),
						String.valueOf(getLastClearStage()), installed);
				new API_SaveLogData(mContext, new SavePurchaseInfoCallback(this)).callAPI(getMarketName(), data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Maps the market constant to the name used in the log; any value not listed here gives
	 * "Google".
	 */
	private String getMarketName() {
		switch (getMarket()) {
		case GameManager.MARKET_TSTORE: return "TStore";
		case GameManager.MARKET_J: return "JMarket";
		case GameManager.MARKET_SAMSUNG: return "Samsung";
		case GameManager.MARKET_AU: return "AU";
		case GameManager.MARKET_Ollehappfree: return "Ollehappfree";
		case GameManager.MARKET_Naver: return "Naver";
		case GameManager.MARKET_Amos: return "Amos";
		default: return "Google";
		}
	}

	private int getLastClearStage() {
		TSStageDB stageDb = TSStageDB.getInstance(mContext);
		stageDb.open();
		int stage = 0;
		// Loops over every category number from CATEGORY_BASIC to CATEGORY_BUSINESS and keeps the
		// highest, so with no cleared stages the result is 0.
		for (int category = GameManager.CATEGORY_BASIC; category <= GameManager.CATEGORY_BUSINESS; category++) {
			stage = Math.max(stage, stageDb.getLastClearStage(category));
		}
		stageDb.close();
		return stage;
	}

	public int getDBVersion() {
		return mPref.getInt("dbVersion", 0);
	}

	public void setDBVersion(int version) {
		put("dbVersion", version);
	}

	public void setUpgradeNoti(boolean noti) {
		put("upgradeNoti", noti);
	}

	public String getShareURL() {
		// Only the Google market has a share link; every other market gets null.
		if (getMarket() != GameManager.MARKET_GOOGLE)
			return null;
		return "https://play.google.com/store/apps/details?id=" + mContext.getPackageName();
	}

	public boolean isPopupEvent() {
		return mPref.getBoolean("popupEvent", false);
	}

	public int getAdCount() {
		return mPref.getInt("adCount", 0);
	}

	public void setAdCount(int count) {
		put("adCount", count);
	}

	public boolean getGoNextStage() {
		return mPref.getBoolean("goNextStage", false);
	}

	public void setGoNextStage(boolean next) {
		put("goNextStage", next);
	}

	public int getMainLanguage() {
		return mPref.getInt("mainLanguage", 0);
	}

	public void setMaintLanguage(int lang) {
		put("mainLanguage", lang);
	}

	public int getTargetLanguage() {
		return mPref.getInt("targetLanguage", 2);
	}

	public void setTargetLanguage(int lang) {
		put("targetLanguage", lang);
	}

	public void setSavedTargetLang(int lang) {
		put("savedTargetLanguage", lang);
	}

	public boolean isOnBackMusic() {
		return mPref.getBoolean("backMusic", true);
	}

	public void setOnBackMusic(boolean on) {
		put("backMusic", on);
	}

	public boolean isOnSound() {
		return mPref.getBoolean("sound", true);
	}

	public void setOnSound(boolean on) {
		put("sound", on);
	}

	public boolean isOnVibration() {
		return mPref.getBoolean("vibration", true);
	}

	public void setOnVibration(boolean on) {
		put("vibration", on);
	}

	public int getSoundValue() {
		return mPref.getInt("soundValue", 0);
	}

	public void setSoundValue(int value) {
		put("soundValue", value);
	}

	public int getNumberOfHint() {
		return mPref.getInt("hint", BASIC_HINT_NUMBER);
	}

	public void setIncreseHint(int delta) {
		// Read-modify-write that starts from BASIC_HINT_NUMBER: with no stored value, a delta of
		// 50 stores 55. A negative delta lowers the count with no floor at zero.
		put("hint", getNumberOfHint() + delta);
	}

	public String getNickname() {
		return mPref.getString("nickname", null);
	}

	public void setNickname(String nickname) {
		put("nickname", nickname);
	}

	public boolean getRankingNoti() {
		return mPref.getBoolean("rankingNoti", true);
	}

	public void setRankingNoti(boolean noti) {
		put("rankingNoti", noti);
	}

	public boolean isHasRankingInfo() {
		return mPref.getBoolean("hasRankingInfo", false);
	}

	public void setHasRnkingInfo(boolean has) {
		put("hasRankingInfo", has);
	}

	public String getUserId() {
		return mPref.getString("userId", null);
	}

	public String makeAndGetUserId() {
		// Each call makes a new random UUID and overwrites any stored id; call getUserId first to
		// keep an existing one.
		String userId = UUID.randomUUID().toString();
		put("userId", userId);
		return userId;
	}
}
