// Stands in for cocos2d-android (org.cocos2d.actions.interval.CCIntervalAction): an action timed by the
// frames' dt; the first frame after it starts counts as time 0, and a zero duration ends on that frame.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCIntervalAction extends CCFiniteTimeAction {
	private float elapsed;
	private boolean firstTick;

	protected CCIntervalAction(float duration) {
		super(duration);
	}

	public float getElapsed() {
		return elapsed;
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		elapsed = 0;
		firstTick = true;
	}

	@Override
	public void step(float dt) {
		if (firstTick) {
			firstTick = false;
		} else {
			elapsed += dt;
		}
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
	}

	@Override
	public boolean isDone() {
		return elapsed >= duration;
	}
}
