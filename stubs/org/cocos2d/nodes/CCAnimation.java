// Stands in for cocos2d-android (org.cocos2d.nodes.CCAnimation): frames shown one per delay.
package org.cocos2d.nodes;

import java.util.ArrayList;

public class CCAnimation {
	private final float duration;

	private CCAnimation(float duration) {
		this.duration = duration;
	}

	public static CCAnimation animation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
		return new CCAnimation(delay * frames.size());
	}

	/** Seconds for all the frames. */
	public float getDuration() {
		return duration;
	}
}
