// Stands in for cocos2d-android (org.cocos2d.types.ccColor4F): an RGBA colour in floats.
package org.cocos2d.types;

public class ccColor4F {
	public final float r, g, b, a;

	public ccColor4F(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
}
