// Stands in for cocos2d-android (org.cocos2d.events.CCTouchDispatcher): hands each MotionEvent to every
// registered layer (the touch-enabled layers of the running scene, in the order they registered);
// their return values are ignored.
package org.cocos2d.events;

import android.view.MotionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2d.layers.CCLayer;

public class CCTouchDispatcher {
	private static final CCTouchDispatcher shared = new CCTouchDispatcher();
	private final List<CCLayer> layers = new CopyOnWriteArrayList<CCLayer>();

	public static CCTouchDispatcher sharedDispatcher() {
		return shared;
	}

	public void addDelegate(CCLayer layer) {
		if (!layers.contains(layer)) {
			layers.add(layer);
		}
	}

	public void removeDelegate(CCLayer layer) {
		layers.remove(layer);
	}

	public void removeAllDelegates() {
		layers.clear();
	}

	/** Delivers the event to the layers registered when it arrives. */
	public void touchesEvent(MotionEvent event) {
		for (CCLayer layer : layers) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				layer.ccTouchesBegan(event);
				break;
			case MotionEvent.ACTION_MOVE:
				layer.ccTouchesMoved(event);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				layer.ccTouchesEnded(event);
				break;
			default:
				break;
			}
		}
	}
}
