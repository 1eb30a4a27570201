// Stands in for cocos2d-android (org.cocos2d.actions.interval.CCScaleTo): scales the node to a factor; timed, with no visible effect.
package org.cocos2d.actions.interval;

public class CCScaleTo extends CCIntervalAction {
	private CCScaleTo(float duration) {
		super(duration);
	}

	public static CCScaleTo action(float duration, float scale) {
		return new CCScaleTo(duration);
	}
}
