// Stands in for cocos2d-android (org.cocos2d.actions.interval.CCScaleBy): scales the node by a factor; timed, with no visible effect.
package org.cocos2d.actions.interval;

public class CCScaleBy extends CCIntervalAction {
	private CCScaleBy(float duration) {
		super(duration);
	}

	public static CCScaleBy action(float duration, float scale) {
		return new CCScaleBy(duration);
	}
}
