// Stands in for cocos2d-android (org.cocos2d.actions.interval.CCJumpTo): moves the node to a point in
// a number of parabolic jumps of a height (a straight move for zero jumps).
package org.cocos2d.actions.interval;

import org.cocos2d.types.CGPoint;

public class CCJumpTo extends CCMoveTo {
	private final float height;
	private final int jumps;

	private CCJumpTo(float duration, CGPoint pos, float height, int jumps) {
		super(duration, pos);
		this.height = height;
		this.jumps = jumps;
	}

	public static CCJumpTo action(float duration, CGPoint pos, float height, int jumps) {
		return new CCJumpTo(duration, pos, height, jumps);
	}

	@Override
	public void update(float t) {
		float frac = (t * jumps) % 1.0f;
		target.setPosition(start.x + delta.x * t, start.y + delta.y * t + height * 4 * frac * (1 - frac));
	}
}
