// Stands in for cocos2d-android (org.cocos2d.nodes.CCNode): the node tree (z order, tags, parent),
// position/anchor/scale/content size, the running state (onEnter/onExit), cleanup, and each node's
// running actions and scheduled selectors, which CCDirector steps every frame while the node runs.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	private final List<CCNode> children = new CopyOnWriteArrayList<CCNode>();
	private final List<CCAction> actions = new CopyOnWriteArrayList<CCAction>();
	private final Map<String, Timer> timers = new LinkedHashMap<String, Timer>();
	private CCNode parent;
	private volatile boolean running;
	private int zOrder;
	private int tag = -1;
	private float x, y, anchorX, anchorY, width, height;
	private float scaleX = 1, scaleY = 1;

	public CCNode addChild(CCNode child) {
		return addChild(child, child.zOrder, child.tag);
	}

	public CCNode addChild(CCNode child, int z) {
		return addChild(child, z, child.tag);
	}

	public CCNode addChild(CCNode child, int z, int tag) {
		// A child that already has a parent is taken from it first; cocos2d-android instead
		// asserts that the child has no parent.
		if (child.parent != null) {
			child.parent.removeChild(child, false);
		}
		child.zOrder = z;
		child.tag = tag;
		child.parent = this;
		synchronized (children) {
			int i = children.size();
			while (i > 0 && children.get(i - 1).zOrder > z) {
				i--;
			}
			children.add(i, child);
		}
		if (running) {
			child.onEnter();
		}
		return this;
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (child == null || !children.contains(child)) {
			return;
		}
		if (running) {
			child.onExit();
		}
		if (cleanup) {
			child.cleanup();
		}
		child.parent = null;
		synchronized (children) {
			children.remove(child);
		}
	}

	public void removeChildByTag(int tag, boolean cleanup) {
		for (CCNode child : children) {
			if (child.tag == tag) {
				removeChild(child, cleanup);
				return;
			}
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : children) {
			removeChild(child, cleanup);
		}
	}

	public void removeSelf() {
		if (parent != null) {
			parent.removeChild(this, true);
		}
	}

	public CCNode getParent() {
		return parent;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public boolean isRunning() {
		return running;
	}

	public void onEnter() {
		running = true;
		for (CCNode child : children) {
			child.onEnter();
		}
	}

	public void onExit() {
		running = false;
		for (CCNode child : children) {
			child.onExit();
		}
	}

	/** Stops this node's actions and selectors and those of its children; the node stays usable. */
	public void cleanup() {
		actions.clear();
		synchronized (timers) {
			timers.clear();
		}
		for (CCNode child : children) {
			child.cleanup();
		}
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(CGPoint p) {
		x = p.x;
		y = p.y;
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(x, y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setContentSize(CGSize size) {
		width = size.width;
		height = size.height;
	}

	public CGSize getContentSize() {
		return CGSize.make(width, height);
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleY() {
		return scaleY;
	}

	/** The node's rectangle in its parent's coordinates. */
	public CGRect getBoundingBox() {
		// Rotation is not applied here, whereas cocos2d-android applies the node's full transform,
		// so its box encloses a turned node.
		float w = width * scaleX, h = height * scaleY;
		return CGRect.make(x - anchorX * w, y - anchorY * h, w, h);
	}

	public CCAction runAction(CCAction action) {
		actions.remove(action);
		action.startWithTarget(this);
		actions.add(action);
		return action;
	}

	public void stopAction(CCAction action) {
		actions.remove(action);
	}

	/** Calls this node's method {@code name(float dt)} every {@code interval} seconds, at most once a frame. */
	public void schedule(String name, float interval) {
		synchronized (timers) {
			Timer t = timers.get(name);
			if (t == null) {
				timers.put(name, new Timer(findSelector(name), interval));
			} else {
				t.interval = interval;
			}
		}
	}

	public void unschedule(String name) {
		synchronized (timers) {
			timers.remove(name);
		}
	}

	private Method findSelector(String name) {
		for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
			try {
				Method m = c.getDeclaredMethod(name, float.class);
				m.setAccessible(true);
				return m;
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		throw new IllegalArgumentException(getClass().getName() + " has no method " + name + "(float)");
	}

	/** Adds this node and its descendants to {@code out} if it is running. */
	void collectRunning(List<CCNode> out) {
		if (running) {
			out.add(this);
			for (CCNode child : children) {
				child.collectRunning(out);
			}
		}
	}

	void stepActions(float dt) {
		for (CCAction a : actions) {
			if (running && actions.contains(a)) {
				a.step(dt);
				if (a.isDone()) {
					actions.remove(a);
				}
			}
		}
	}

	void fireTimers(float dt) {
		List<Map.Entry<String, Timer>> due;
		synchronized (timers) {
			due = new ArrayList<Map.Entry<String, Timer>>(timers.entrySet());
		}
		for (Map.Entry<String, Timer> e : due) {
			Timer t = e.getValue();
			synchronized (timers) {
				if (!running || timers.get(e.getKey()) != t) {
					continue;
				}
				t.elapsed += dt;
				if (t.elapsed < t.interval) {
					continue;
				}
			}
			float elapsed = t.elapsed;
			t.elapsed = 0;
			try {
				t.method.invoke(this, elapsed);
			} catch (InvocationTargetException ex) {
				throw ex.getCause() instanceof RuntimeException ? (RuntimeException) ex.getCause() : new RuntimeException(ex.getCause());
			} catch (IllegalAccessException ex) {
				throw new RuntimeException(ex);
			}
		}
	}

	private static class Timer {
		final Method method;
		float interval, elapsed;

		Timer(Method method, float interval) {
			this.method = method;
			this.interval = interval;
		}
	}
}
