// Stands in for cocos2d-android (org.cocos2d.actions.interval.CCSpawn): runs its actions together; it
// lasts as long as the longest.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCIntervalAction {
	private final CCFiniteTimeAction[] actions;

	private CCSpawn(CCFiniteTimeAction[] actions, float duration) {
		super(duration);
		this.actions = actions;
	}

	public static CCSpawn actions(CCFiniteTimeAction... actions) {
		float d = 0;
		for (CCFiniteTimeAction a : actions) {
			d = Math.max(d, a.getDuration());
		}
		return new CCSpawn(actions, d);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		for (CCFiniteTimeAction a : actions) {
			a.startWithTarget(node);
		}
	}

	@Override
	public void update(float t) {
		for (CCFiniteTimeAction a : actions) {
			float d = a.getDuration();
			a.update(d <= 0 ? 1 : Math.min(1, t * duration / d));
		}
	}
}
