// Stands in for cocos2d-android (org.cocos2d.layers.CCScene): the root node the director runs.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
	private CCScene() {
		setContentSize(CCDirector.sharedDirector().displaySize());
	}

	public static CCScene node() {
		return new CCScene();
	}
}
