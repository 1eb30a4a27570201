// Stands in for cocos2d-android (org.cocos2d.actions.interval.CCMoveBy): moves the node by an offset.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCMoveTo {
	private CCMoveBy(float duration, CGPoint by) {
		super(duration, by);
	}

	public static CCMoveBy action(float duration, CGPoint by) {
		return new CCMoveBy(duration, by);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		delta = CGPoint.ccp(end.x, end.y);
	}
}
