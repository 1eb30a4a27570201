// Stands in for cocos2d-android (org.cocos2d.layers.CCLayer): a screen-sized node that, while it runs
// with touches enabled, gets every touch through CCTouchDispatcher.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	private boolean touchEnabled;

	public CCLayer() {
		setContentSize(CCDirector.sharedDirector().displaySize());
	}

	public void setIsTouchEnabled(boolean enabled) {
		if (touchEnabled != enabled && isRunning()) {
			if (enabled) {
				CCTouchDispatcher.sharedDispatcher().addDelegate(this);
			} else {
				CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
			}
		}
		touchEnabled = enabled;
	}

	@Override
	public void onEnter() {
		if (touchEnabled) {
			CCTouchDispatcher.sharedDispatcher().addDelegate(this);
		}
		super.onEnter();
	}

	@Override
	public void onExit() {
		if (touchEnabled) {
			CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
		}
		super.onExit();
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}
}
