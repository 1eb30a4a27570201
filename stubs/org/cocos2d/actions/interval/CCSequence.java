// Stands in for cocos2d-android (org.cocos2d.actions.interval.CCSequence): runs its actions one after
// another, each started when its turn comes.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction {
	private final CCFiniteTimeAction[] actions;
	private int started, finished;

	private CCSequence(CCFiniteTimeAction[] actions, float duration) {
		super(duration);
		this.actions = actions;
	}

	public static CCSequence actions(CCFiniteTimeAction... actions) {
		float d = 0;
		for (CCFiniteTimeAction a : actions) {
			d += a.getDuration();
		}
		return new CCSequence(actions, d);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		started = finished = 0;
	}

	@Override
	public void update(float t) {
		float time = t * duration, begin = 0;
		for (int i = 0; i < actions.length; i++) {
			CCFiniteTimeAction a = actions[i];
			float d = a.getDuration();
			if (i >= started) {
				a.startWithTarget(target);
				started = i + 1;
			}
			if (t < 1 && time < begin + d) {
				a.update((time - begin) / d);
				return;
			}
			if (i >= finished) {
				a.update(1);
				finished = i + 1;
			}
			begin += d;
		}
	}
}
