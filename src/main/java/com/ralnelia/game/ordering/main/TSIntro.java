/*
 * Start-up activity. On creation it either runs a licence check first (for one market) or goes
 * straight to handleIntent. handleIntent starts the version check on VersionCheckTask, then either
 * shows a ranking notification dialog or goes on to the database check. The database check either
 * asks the user about upgrading an older sentence database or starts TSDBCopy, which reports to
 * dbCheckListener. The handler, listeners and task all receive this activity so they can continue
 * the flow. checkLatestVersion reads a JSON reply from the update server and stores the current
 * and latest VersionInfo in GameManager's static fields.
 */
package com.ralnelia.game.ordering.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ralnelia.game.ordering.database.DatabaseCheckListener;
import com.ralnelia.game.ordering.database.TSDBCopy;
import com.ralnelia.game.ordering.database.TSSentenceDB;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.TSDialog;
import com.ralnelia.updateapi.VersionInfo;
import com.selrefen.appfree.lvl.sdk.LicenseChecker;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class TSIntro extends Activity {
	// the update server: a system property points it elsewhere (e.g. a loopback stand-in)
	public static final String UPDATE_URL_PROPERTY = "ordering.update.url";
	private static final String UPDATE_URL = "https://update.ordering.example/latest";

	Context context;
	TSPreference preference;
	Handler handler;
	DatabaseCheckListener dbCheckListener;

	// IntroHandler counts one message per finished start-up step
	int launchCount = 0;
	int pendingTasks = 0;
	/**
	 * Wall-clock time of the latest onResume, overwritten on every resume.
	 */
	long resumeTime;

	/**
	 * The launching intent's action, and its "NOTIFICATION_MSG" extra; a non-null extra makes
	 * handleIntent show the ranking notification instead of calling checkDbUpgrade.
	 */
	String lastMessage;
	String notificationMsg;

	TSDialog progressDialog;
	TSDialog rankingDialog;
	TSDialog upgradeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		preference = TSPreference.getInstance(context);
		handler = new IntroHandler(this);
		dbCheckListener = new IntroDbCheckListener(this);

		if (preference.getMarket() == GameManager.MARKET_Ollehappfree) {
			// the app starts only once the licence is confirmed (IntroLicenseCheckListener)
			LicenseChecker checker = new LicenseChecker(this);
			checker.setLicenseCheckListener(new IntroLicenseCheckListener(this));
			checker.check();
		} else {
			// Other markets skip the licence check and handle the launching intent at once.
			handleIntent(getIntent());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeTime = System.currentTimeMillis();
	}

	void handleIntent(Intent intent) {
		lastMessage = intent.getAction();
		notificationMsg = intent.getStringExtra("NOTIFICATION_MSG");

		// two steps: the version check and the database check
		pendingTasks = 2;
		// Started before the dialog or database step, so the version check runs alongside
		// whichever branch follows.
		new VersionCheckTask(this).execute();

		// With a notification, checkDbUpgrade is not called here; the dialog's OK and check-option
		// listeners receive this activity instead.
		if (notificationMsg != null) {
			rankingDialog = new TSDialog(context);
			rankingDialog.setDialog(0, MultiLangRcs.getString(context, "str_noti_ranking"), notificationMsg);
			rankingDialog.setLeftBtn(MultiLangRcs.getString(context, "ok"), new RankingNotiOkClickListener(this));
			rankingDialog.setCheckOption(MultiLangRcs.getString(context, "str_donot_receive_noti"), new RankingNotiCheckListener(this));
			rankingDialog.show();
		} else {
			checkDbUpgrade();
		}
	}

	boolean hasMainLanguage() {
		// Zero means no main language has been stored.
		return preference.getMainLanguage() != 0;
	}

	void checkDbUpgrade() {
		int version = preference.getDBVersion();
		// The upgrade dialog appears only when the stored version is below GAME_2ND_DB_VERSION and
		// the sentence database file already exists. With stored version 4 and an existing file,
		// the dialog is shown; with no file, the copy starts directly.
		if (version < GameManager.GAME_2ND_DB_VERSION && getDatabasePath(TSSentenceDB.DB_NAME).exists()) {
			StringBuffer upgradeMsg = new StringBuffer()
					.append("- ").append(MultiLangRcs.getString(context, "str_noti_upgrade_thai")).append("\r\n")
					.append("- ").append(MultiLangRcs.getString(context, "str_noti_upgrade_stage")).append("\r\n")
					.append("- ").append(MultiLangRcs.getString(context, "str_noti_upgrade_category")).append("\r\n")
					.append("- ").append(MultiLangRcs.getString(context, "str_noti_upgrade_db")).append("\r\n")
					.append("  ").append(MultiLangRcs.getString(context, "str_noti_upgrade_warn"));
			upgradeDialog = new TSDialog(context);
			upgradeDialog.setDialog(0, MultiLangRcs.getString(context, "str_noti_upgrade_title"), upgradeMsg.toString());
			upgradeDialog.setLeftBtn(MultiLangRcs.getString(context, "str_noti_upgrade"), new DbUpgradeClickListener(this));
			upgradeDialog.setRightBtn(MultiLangRcs.getString(context, "cancel"), new DbUpgradeLaterClickListener(this));
			// Because the dialog is not cancelable, the user has to choose the upgrade or the
			// cancel button.
			upgradeDialog.setCancelable(false);
			upgradeDialog.show();
		} else {
			// TSDBCopy gets the stored version and the target GameManager.DB_VERSION, and reports
			// its outcome to dbCheckListener.
			new TSDBCopy(context, dbCheckListener, version, GameManager.DB_VERSION).start();
		}
	}

	// runs on VersionCheckTask's thread: fills GameManager.curVer and latestVer, true when the latter is newer
	boolean checkLatestVersion() {
		try {
			VersionInfo current = new VersionInfo();
			current.mVersionString = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			// curVer is set before any network access, so it is filled even when the request below
			// fails.
			GameManager.curVer = current;

			HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty(UPDATE_URL_PROPERTY, UPDATE_URL)
					+ "?pkg=" + getPackageName()).openConnection();
			// Connect and read timeouts are 5 s each; a timeout throws and ends in false.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			InputStream in = conn.getInputStream();
			// The whole body is decoded as UTF-8 and parsed; a missing "version" or "url" key
			// throws JSONException, and latestVer then keeps its earlier value.
			JSONObject json = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
			in.close();
			conn.disconnect();

			VersionInfo latest = new VersionInfo();
			latest.mVersionString = json.getString("version");
			latest.mDownloadURL = json.getString("url");
			GameManager.latestVer = latest;
			// For example, latest "1.10" against current "1.9" compares 10 with 9, giving 1 and so
			// true.
			return compareVersion(latest.mVersionString, current.mVersionString) > 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// compares dotted version strings number by number ("1.10" > "1.9")
	private static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		// The shorter string counts as zeros past its end, so "1.2" and "1.2.0" compare equal. A
		// part that is not a number throws NumberFormatException.
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int na = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
			int nb = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
			if (na != nb)
				return na < nb ? -1 : 1;
		}
		return 0;
	}
}
