// Stands in for cocos2d-android (org.cocos2d.actions.interval.CCBlink): blinks the node; timed, with no visible effect.
package org.cocos2d.actions.interval;

public class CCBlink extends CCIntervalAction {
	private CCBlink(float duration) {
		super(duration);
	}

	public static CCBlink action(float duration, int blinks) {
		return new CCBlink(duration);
	}
}
