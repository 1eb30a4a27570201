package com.ralnelia.game.ordering.dialogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start (not a test): mvn -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
// Starts the stand-ins, launches TSIntro as the launcher would, runs the clock and prints what the user sees.
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
	@Test
	public void start() throws Exception {
		IntroHost host = new IntroHost();
		long t0 = System.nanoTime();
		host.startStandIns();
		System.out.println("TIMING standins " + (System.nanoTime() - t0) / 1000000);
		try {
			host.launch();
			System.out.println("TIMING launch " + (System.nanoTime() - t0) / 1000000);
			System.out.println("start: " + host.describe());
			for (int s = 1; s <= 3; s++) {
				host.advance(2000);
				System.out.println("after " + (2 * s) + " s: " + host.describe());
			}
		} finally {
			host.stopStandIns();
		}
	}
}
