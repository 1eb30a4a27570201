// Stands in for cocos2d-android (org.cocos2d.actions.base.CCFiniteTimeAction): an action with a duration,
// set by update(t) to the fraction t (0..1) of its run.
package org.cocos2d.actions.base;

public abstract class CCFiniteTimeAction extends CCAction {
	protected final float duration;

	protected CCFiniteTimeAction(float duration) {
		this.duration = duration;
	}

	public float getDuration() {
		return duration;
	}

	public void update(float t) {
	}
}
