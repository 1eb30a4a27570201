// Stands in for cocos2d-android (org.cocos2d.actions.base.CCAction): something a node runs, stepped once
// a frame by the node (see CCNode.runAction) until it is done.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	protected CCNode target;

	public void startWithTarget(CCNode node) {
		target = node;
	}

	public abstract void step(float dt);

	public abstract boolean isDone();
}
