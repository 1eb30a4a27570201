// Stands in for cocos2d-android (org.cocos2d.actions.interval.CCFadeOut): fades the node out; timed, with no visible effect.
package org.cocos2d.actions.interval;

public class CCFadeOut extends CCIntervalAction {
	private CCFadeOut(float duration) {
		super(duration);
	}

	public static CCFadeOut action(float duration) {
		return new CCFadeOut(duration);
	}
}
