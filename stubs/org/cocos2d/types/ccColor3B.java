// Stands in for cocos2d-android (org.cocos2d.types.ccColor3B): an RGB colour; nothing is drawn, so it keeps no parts.
package org.cocos2d.types;

public class ccColor3B {
	public static final ccColor3B ccWHITE = ccc3(255, 255, 255);
	public static final ccColor3B ccBLACK = ccc3(0, 0, 0);
	public static final ccColor3B ccRED = ccc3(255, 0, 0);
	public static final ccColor3B ccBLUE = ccc3(0, 0, 255);

	private ccColor3B() {
	}

	public static ccColor3B ccc3(int r, int g, int b) {
		return new ccColor3B();
	}
}
