// Stands in for cocos2d-android (org.cocos2d.types.ccColor4F): an RGBA colour in floats; nothing is drawn, so it keeps no parts.
package org.cocos2d.types;

public class ccColor4F {
	public ccColor4F(float r, float g, float b, float a) {
	}
}
