// Stands in for cocos2d-android (org.cocos2d.actions.interval.CCFadeIn): fades the node in; timed, with no visible effect.
package org.cocos2d.actions.interval;

public class CCFadeIn extends CCIntervalAction {
	private CCFadeIn(float duration) {
		super(duration);
	}

	public static CCFadeIn action(float duration) {
		return new CCFadeIn(duration);
	}
}
