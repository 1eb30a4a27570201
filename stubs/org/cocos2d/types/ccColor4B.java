// Stands in for cocos2d-android (org.cocos2d.types.ccColor4B): an RGBA colour; nothing is drawn, so it keeps no parts.
package org.cocos2d.types;

public class ccColor4B {
	private ccColor4B() {
	}

	public static ccColor4B ccc4(int r, int g, int b, int a) {
		return new ccColor4B();
	}
}
