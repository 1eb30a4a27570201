package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.updateserver.UpdateServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The start (not a test): mvn -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
// Starts the stand-ins (the update server offers version -Dstart.latestVersion, default 1.0, the installed
// one), launches TSIntro as the launcher would, runs the clock and prints what the user sees.
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
	@Test
	public void start() throws Exception {
		IntroHost host = new IntroHost();
		host.startStandIns();
		try {
			UpdateServer.publish(RuntimeEnvironment.getApplication().getPackageName(), System.getProperty("start.latestVersion", "1.0"), "market://details?id=com.ralnelia.game.ordering");
			host.launch();
			System.out.println("start: " + host.describe());
			// There are three 2-second steps, printed as "after 2 s", "after 4 s" and "after 6 s".
			for (int s = 1; s <= 3; s++) {
				host.advance(2000);
				System.out.println("after " + (2 * s) + " s: " + host.describe());
			}
		} finally {
			host.stopStandIns();
		}
	}
}
