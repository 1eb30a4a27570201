// Stands in for cocos2d-android (org.cocos2d.actions.interval.CCMoveTo): moves the node from where it is
// when the action starts to a point, through the node's own getPosition/setPosition.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction {
	protected final CGPoint end;
	protected CGPoint start, delta;

	protected CCMoveTo(float duration, CGPoint pos) {
		super(duration);
		end = CGPoint.ccp(pos.x, pos.y);
	}

	public static CCMoveTo action(float duration, CGPoint pos) {
		return new CCMoveTo(duration, pos);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		start = node.getPosition();
		delta = CGPoint.ccp(end.x - start.x, end.y - start.y);
	}

	@Override
	public void update(float t) {
		target.setPosition(start.x + delta.x * t, start.y + delta.y * t);
	}
}
