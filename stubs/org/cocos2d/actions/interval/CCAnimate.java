// Stands in for cocos2d-android (org.cocos2d.actions.interval.CCAnimate): shows an animation's frames in turn; timed, with no visible effect.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCAnimation;

public class CCAnimate extends CCIntervalAction {
	private CCAnimate(float duration) {
		super(duration);
	}

	public static CCAnimate action(CCAnimation animation, boolean restoreOriginalFrame) {
		return new CCAnimate(animation.getDuration());
	}
}
