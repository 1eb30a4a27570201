package com.ralnelia.game.ordering.dialogs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnelia.game.ordering.main.Acts;
import com.ralnelia.game.ordering.main.TSIntro;
import com.ralnelia.game.ordering.ranking.RankApi;
import com.ralnelia.netapi.server.PurchaseLogServer;
import com.ralnelia.rankserver.RankServer;
import com.ralnelia.updateserver.UpdateServer;

import example.voicefiles.VoiceDownloadServer;

import java.lang.reflect.Field;

import org.cocos2d.nodes.CCNode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

// The host's part of a start, as Android would do it: the loopback stand-ins in place of the servers, the
// launcher's intent, the clock, the activities the app starts; and what the user sees.
class IntroHost {
	VoiceDownloadServer voiceServer;
	PurchaseLogServer logServer;
	Activity current;

	void startStandIns() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Port 0 lets the system pick a free port; start returns the one it chose, so several runs
		// never collide on a fixed port.
		System.setProperty(RankApi.URL_PROPERTY, "http://127.0.0.1:" + RankServer.start(0));
		voiceServer = VoiceDownloadServer.start(app);
		System.setProperty("ordering.download.url", voiceServer.url());
		logServer = new PurchaseLogServer();
		System.setProperty("netapi.baseUrl", logServer.getBaseUrl());
		System.setProperty(TSIntro.UPDATE_URL_PROPERTY, "http://127.0.0.1:" + UpdateServer.start(0) + "/latest");
	}

	void stopStandIns() {
		RankServer.stop();
		UpdateServer.stop();
		voiceServer.stop();
		logServer.stop();
	}

	// the launcher's tap on the icon; the permissions the manifest asks for are granted at install
	Activity launch() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// the device's media player: every sound the app opens plays for a second; calls in a wrong state
		// put the player in its error state, as on a device
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Players built inside MediaPlayer.create keep the shadow's default behavior. Only players
		// constructed directly emulate the error state on a call in the wrong state.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			for (StackTraceElement e : new Throwable().getStackTrace())
				if (e.getClassName().equals("android.media.MediaPlayer") && e.getMethodName().equals("create"))
					return;
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		});
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(RuntimeEnvironment.getApplication(), TSIntro.class);
		// setup() runs create, start, post-create, resume and makes the window visible, as a real
		// launch does.
		current = Robolectric.buildActivity(TSIntro.class, intent).setup().get();
		return current;
	}

	// runs the clock for ms milliseconds (in 100 ms steps, letting background threads work) and brings
	// up each activity the app starts
	Activity advance(long ms) throws Exception {
		// Time goes in whole 100 ms steps, rounded up: advance(250) runs steps at 0, 100 and 200,
		// so 300 ms pass.
		for (long t = 0; t < ms; t += 100) {
			// These few real milliseconds let background threads post their results before the
			// clock moves on.
			Thread.sleep(5);
			Acts.idle(100);
			// One started activity is taken per step. A second one started in the same step is
			// brought up in the next step.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				// The new activity becomes current; the one before it is not destroyed here.
				current = (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			}
		}
		return current;
	}

	// the front activity, its dialog, or the layers of GMain's running scene
	String describe() throws Exception {
		StringBuilder sb = new StringBuilder(current.getClass().getSimpleName());
		if (current.isFinishing())
			sb.append(" (finishing)");
		// The latest dialog may belong to an earlier activity, so it is only described while it is
		// still showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			sb.append("\n  dialog:");
			texts(dialog.getWindow().getDecorView(), sb);
		} else if (current instanceof GMain) {
			GMain main = (GMain) current;
			sb.append("\n  scene ").append(main.mGameMain.sceneType).append(", running layers:");
			// Only fields declared by GMain itself are scanned, not inherited ones. Their order is
			// unspecified.
			for (Field f : GMain.class.getDeclaredFields()) {
				f.setAccessible(true);
				Object v = f.get(main);
				if (v instanceof CCNode && ((CCNode) v).isRunning())
					sb.append(' ').append(v.getClass().getSimpleName());
			}
		} else {
			texts(current.getWindow().getDecorView(), sb);
		}
		return sb.toString();
	}

	/**
	 * A hidden view's whole subtree is skipped, and empty texts add nothing.
	 */
	private static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			sb.append(" [").append(((TextView) v).getText()).append(']');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), sb);
	}
}
