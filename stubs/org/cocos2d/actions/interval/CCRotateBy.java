// Stands in for cocos2d-android (org.cocos2d.actions.interval.CCRotateBy): turns the node by an angle; timed, with no visible effect.
package org.cocos2d.actions.interval;

public class CCRotateBy extends CCIntervalAction {
	private CCRotateBy(float duration) {
		super(duration);
	}

	public static CCRotateBy action(float duration, float angle) {
		return new CCRotateBy(duration);
	}
}
