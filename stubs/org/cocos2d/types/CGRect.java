// Stands in for cocos2d-android (org.cocos2d.types.CGRect): a rectangle with its origin at the lower left.
package org.cocos2d.types;

public class CGRect {
	public final CGPoint origin;
	public final CGSize size;

	private CGRect(float x, float y, float w, float h) {
		origin = CGPoint.make(x, y);
		size = CGSize.make(w, h);
	}

	public static CGRect make(float x, float y, float w, float h) {
		return new CGRect(x, y, w, h);
	}

	public static CGRect make(CGRect r) {
		return new CGRect(r.origin.x, r.origin.y, r.size.width, r.size.height);
	}

	public boolean contains(float x, float y) {
		return size.width > 0 && size.height > 0 && x >= origin.x && x < origin.x + size.width
				&& y >= origin.y && y < origin.y + size.height;
	}

	public static float width(CGRect r) {
		return r.size.width;
	}

	public static float height(CGRect r) {
		return r.size.height;
	}

	public static float minX(CGRect r) {
		return r.origin.x;
	}

	public static float maxX(CGRect r) {
		return r.origin.x + r.size.width;
	}

	public static float midX(CGRect r) {
		return r.origin.x + r.size.width / 2;
	}

	public static float minY(CGRect r) {
		return r.origin.y;
	}

	public static float maxY(CGRect r) {
		return r.origin.y + r.size.height;
	}

	public static float midY(CGRect r) {
		return r.origin.y + r.size.height / 2;
	}
}
