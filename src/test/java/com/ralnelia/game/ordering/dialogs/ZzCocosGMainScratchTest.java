package com.ralnelia.game.ordering.dialogs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ZzCocosGMainScratchTest {
	@Test
	public void start() throws Exception {
		com.ralnelia.game.ordering.main.TSPreference pr = com.ralnelia.game.ordering.main.TSPreference.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
		pr.setMaintLanguage(1);
		pr.setTargetLanguage(2);
		GMain g = Robolectric.buildActivity(GMain.class).setup().get();
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(50);
		}
		System.out.println("scene " + org.cocos2d.nodes.CCDirector.sharedDirector().displaySize().width);
	}
}
