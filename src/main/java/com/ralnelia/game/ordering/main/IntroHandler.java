/*
 * Counts finished startup steps, one per message, and once the count reaches the pending total it
 * closes the progress dialog and schedules the intro launch.
 */
package com.ralnelia.game.ordering.main;

import android.os.Handler;
import android.os.Message;

class IntroHandler extends Handler{
	final TSIntro intro;

	IntroHandler(TSIntro intro){
		this.intro = intro;
	}

	@Override
	public void handleMessage(Message msg) {
		intro.launchCount++;
		GameManager.logDebug("initStepCnt : " + intro.launchCount);
		GameManager.logDebug("initStep : " + intro.pendingTasks);
		// The test is equality, so messages that arrive after the total has been reached push the
		// count past it and never schedule a second launch.
		if (intro.launchCount == intro.pendingTasks) {
			try {
				if (intro.progressDialog != null && intro.progressDialog.isShowing())
					intro.progressDialog.dismiss();
			} catch (Exception e) {
			}

			// 인트로 화면이 최소 2초간 보이도록 남은 시간만큼 지연
			long delayTime = 2000 - (System.currentTimeMillis() - intro.resumeTime);
			// Example: resumed 500 ms ago gives 1500 ms; resumed 2500 ms ago gives -500, which
			// clamps to 0 so the launch runs at once.
			if (delayTime < 0)
				delayTime = 0;
			GameManager.logDebug("delayTime : " + delayTime);
			postDelayed(new IntroLaunchRunnable(this), delayTime);
		}
	}
}
