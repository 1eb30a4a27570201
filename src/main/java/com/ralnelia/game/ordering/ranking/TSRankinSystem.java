/*
 * Wraps a RankApi client for one user and gives the game nickname, score and leaderboard calls.
 * The constructor loads or creates the user id in TSPreference, derives the language code and
 * network country, builds the client, then picks a ranking key and records the connection type.
 * The query and update methods clear lastErrCode before calling RankApi. On a RankException they
 * store its code and return null, or nothing, so callers check getLastErrCode after a null result.
 * getInstance builds a fresh instance on each call, so user, language and network state reflect
 * that moment.
 */
package com.ralnelia.game.ordering.ranking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ralnelia.game.ordering.database.TSRankingDB;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.util.TSUtil;

import java.util.Vector;

public class TSRankinSystem {
	private RankApi api;
	public String mUserId;
	public String mCurLan;
	public String mCountry;
	private Context context;
	/**
	 * Set by refreshNetworkStatus, which runs only from the constructor, to one of the NETWORK_
	 * codes below.
	 */
	public int mNetowrkStatus;
	/**
	 * Zero after a call that did not throw; otherwise the code from the most recent RankException.
	 */
	private int lastErrCode = 0;

	/**
	 * The score-submitting helpers here use SCOPE_LANG, and getTopRankInfos uses SCOPE_WHOLE.
	 */
	public static final String SCOPE_WHOLE = "whole";
	public static final String SCOPE_LANG = "lang";

	public static final String KEY_RANK = "rank";
	public static final String KEY_SCOPE = "scope";
	public static final String KEY_RESULT = "result";

	private static TSRankinSystem instance;

	/**
	 * Any connection that is not TYPE_MOBILE is recorded as NETWORK_WIFI.
	 */
	public final int NETWORK_3G = 0;
	public final int NETWORK_WIFI = 1;
	public final int NETWORK_UNAVAILABLE = 2;

	private static final String rankKey1 = "BBBBBBDABBBBBBD";
	private static final String rankKey2 = "BBBBBBDABBBBBB5";
	private static final String rankKey3 = "BBBBBBDABBBBBBZ";
	private static final String rankKey4 = "BBBBBBDABBBBBBN";
	private static final String rankKey5 = "BBBBBBDABBBBBBI";
	private static final String rankKey6 = "BBBBBBDABBBBBBM";
	private static final String rankKey7 = "BBBBBBDABBBBBBG";
	private static final String rankKey8 = "BBBBBBDABBBBBBR";
	private static final String rankKey9 = "BBBBBBDABBBBBBU";
	/**
	 * updateRankingKey indexes this array using the target language number.
	 */
	private static final String[] rankKeys = { rankKey1, rankKey2, rankKey3, rankKey4, rankKey5, rankKey6, rankKey7, rankKey8, rankKey9 };
	private String curRankingKey;

	TSPreference pref;

	private TSRankinSystem(Context context) {
		this.context = context;
		pref = TSPreference.getInstance(this.context);
		mUserId = pref.getUserId();
		// Reuses the stored id; when none exists, TSPreference creates one and returns it.
		if (mUserId == null) {
			mUserId = pref.makeAndGetUserId();
		}
		mCurLan = TSUtil.getLanguageCodeByNum(pref.getTargetLanguage());
		TelephonyManager manager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
		// ISO code of the registered mobile network, upper-cased before it reaches RankApi.
		mCountry = manager.getNetworkCountryIso().toUpperCase();
		api = new RankApi(mUserId, mCurLan, true, mCountry);
		// The ranking key and network status are computed here once per instance.
		updateRankingKey();
		refreshNetworkStatus();
	}

	private void refreshNetworkStatus() {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = conn.getActiveNetworkInfo();

		// getActiveNetworkInfo returns null when no network is connected.
		if (ni == null) {
			mNetowrkStatus = NETWORK_UNAVAILABLE;
		} else {
			if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
				mNetowrkStatus = NETWORK_3G;
			} else {
				mNetowrkStatus = NETWORK_WIFI;
			}
		}
	}

	public static TSRankinSystem getInstance(Context context) {
		// Replaces the static field with a new object each time, so the constructor's preference
		// and system lookups rerun.
		instance = new TSRankinSystem(context);
		return instance;
	}

	/**
	 * True once any nickname is stored; setNick stores one only after the server reports SUCCESS.
	 */
	public boolean isSetNick() {
		boolean b = false;
		String nick;

		nick = pref.getNickname();
		if (nick != null)
			b = true;
		else
			b = false;

		return b;
	}

	// 실패 시 null 반환, 에러 코드는 getLastErrCode()로 확인
	public RankInfo setNick(String nickname) {
		RankInfo rankInfo = null;
		try {
			lastErrCode = 0;
			RankApiResult rar = api.changeNick(nickname);
			String r = rar.getVal(KEY_RESULT);
			// Case-insensitive match; any other result keeps the saved nickname, but the
			// response's rank info is still returned.
			if (r.equalsIgnoreCase("SUCCESS")) {
				pref.setNickname(nickname);
			}
			rankInfo = rar.getRankInfo();
		} catch (RankException e) {
			e.printStackTrace();
			lastErrCode = e.getErrorCode();
		}

		return rankInfo;
	}

	// 실패 시 null 반환, 에러 코드는 getLastErrCode()로 확인
	public RankInfo setScore(int score, String scope) {

		RankInfo rankInfo = null;
		// Reads the nickname from preferences at call time, so a name saved by setNick goes out
		// with the score.
		TSPreference pref = TSPreference.getInstance(context);
		try {
			lastErrCode = 0;
			RankApiResult rar = api.setScore(pref.getNickname(), scope, score);
			rankInfo = rar.getRankInfo();
		} catch (RankException e) {
			lastErrCode = e.getErrorCode();
		}

		return rankInfo;
	}

	public RankInfo getUserRank(String scope, int nCurLan) {
		RankInfo rankInfo = null;
		try {
			lastErrCode = 0;
			// The language number is converted to a code here, while the four-argument getRankList
			// passes its number to RankApi unconverted.
			RankApiResult rar = api.getRank(scope, TSUtil.getLanguageCodeByNum(nCurLan));
			rankInfo = rar.getRankInfo();
		} catch (RankException e) {
			e.printStackTrace();
			lastErrCode = e.getErrorCode();
		}

		return rankInfo;
	}

	public Vector<RankInfo> getRankList(int pageNum, int pageSize, String scope) {
		Vector<RankInfo> ret = null;
		try {
			lastErrCode = 0;
			RankApiResult rar = api.getRankList(pageNum, pageSize, scope);
			ret = rar.listInfos;
		} catch (RankException e) {
			e.printStackTrace();
			lastErrCode = e.getErrorCode();
		}

		return ret;
	}

	public Vector<RankInfo> getRankList(int pageNum, int pageSize, String scope, int lang) {
		Vector<RankInfo> ret = null;
		try {
			lastErrCode = 0;
			RankApiResult rar = api.getRankList(pageNum, pageSize, scope, lang);
			ret = rar.listInfos;
		} catch (RankException e) {
			e.printStackTrace();
			lastErrCode = e.getErrorCode();
		}

		return ret;
	}

	public int getLastErrCode() {
		return lastErrCode;
	}

	public void increaseScore(int score) {
		setScore(score, SCOPE_LANG);
	}

	/**
	 * Submits only when a nickname exists; increaseScore submits to the language scope without
	 * that check.
	 */
	public void makeNewRanking(int score) {
		if (isSetNick()) {
			setScore(score, SCOPE_LANG);
		}
	}

	public void setUserScore(int score) {
		if (isSetNick()) {
			setScore(score, SCOPE_LANG);
		}
	}

	public void makeNewRanking(String userId, int score, String key) {
	}

	public void insertTodayRanking() {
		TSRankingDB rkDB = new TSRankingDB(context);
		try {
			lastErrCode = 0;
			RankApiResult rar = api.getRank(SCOPE_LANG);
			RankInfo rinfo = rar.getRankInfo();
			// The database is opened only after the rank fetch succeeds, so a RankException leaves
			// it untouched.
			rkDB.open();
			rkDB.insertTodayRanking(rinfo);
			rkDB.close();
		} catch (RankException e) {
			e.printStackTrace();
			lastErrCode = e.getErrorCode();
		}
	}

	public RankInfo getUserRankInfo() {
		RankInfo rankInfo = null;
		try {
			lastErrCode = 0;
			RankApiResult rar = api.getRank(SCOPE_LANG);
			rankInfo = rar.getRankInfo();
		} catch (RankException e) {
			e.printStackTrace();
			lastErrCode = e.getErrorCode();
		}

		return rankInfo;
	}

	public int getPageByUser(int requestCode) {

		return 0;
	}

	public void showToast(int requestCode) {

	}

	public void resetRankingInfos() {
		api.resetRanking();
	}

	public Vector<RankInfo> getTopRankInfos(int pageNum, int pageSize) {

		Vector<RankInfo> ret = null;

		try {
			lastErrCode = 0;
			RankApiResult rar = api.getRankList(pageNum, pageSize, SCOPE_WHOLE);
			ret = rar.listInfos;
		} catch (RankException e) {
			e.printStackTrace();
			lastErrCode = e.getErrorCode();
		}

		return ret;

	}

	public Vector<RankInfo> getTopRankInfosByPage(int pageNum, int pageSize) {

		return null;
	}

	public RankInfo setUserNickName(String nickname) {
		return setNick(nickname);
	}

	// 학습 대상 언어 번호에 따른 랭킹 키 선택
	private void updateRankingKey() {
		switch (TSPreference.getInstance(context).getTargetLanguage()) {
		case 1:
			curRankingKey = rankKeys[0];
			break;
		case 2:
			curRankingKey = rankKeys[1];
			break;
		case 3:
			curRankingKey = rankKeys[2];
			break;
		case 4:
			curRankingKey = rankKeys[3];
			break;
		case 5:
			curRankingKey = rankKeys[4];
			break;
		case 6:
			curRankingKey = rankKeys[5];
			break;
		case 7:
			curRankingKey = rankKeys[6];
			break;
		// Numbers 1 to 7 use index number minus one, while 8 takes index 8 and 9 takes index 7.
		case 8:
			curRankingKey = rankKeys[8];
			break;
		case 9:
			curRankingKey = rankKeys[7];
			break;

		// Any other number leaves curRankingKey as it was, which is null on a new instance.
		default:
			break;
		}
	}

	/**
	 * Null when the target language number was outside 1 to 9 at construction.
	 */
	public String getCurRankingKey() {
		return curRankingKey;
	}
}
