// Stands in for cocos2d-android (org.cocos2d.actions.base.CCRepeatForever): restarts its action whenever
// it ends, carrying the time left over; never done.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
	private final CCIntervalAction other;

	private CCRepeatForever(CCIntervalAction action) {
		other = action;
	}

	public static CCRepeatForever action(CCIntervalAction action) {
		return new CCRepeatForever(action);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		other.startWithTarget(node);
	}

	@Override
	public void step(float dt) {
		other.step(dt);
		if (other.isDone()) {
			float left = other.getElapsed() - other.getDuration();
			other.startWithTarget(target);
			other.step(0);
			other.step(left);
		}
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
