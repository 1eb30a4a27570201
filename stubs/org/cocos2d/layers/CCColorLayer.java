// Stands in for cocos2d-android (org.cocos2d.layers.CCColorLayer): a layer filled with a colour (not drawn).
package org.cocos2d.layers;

import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer {
	public static CCColorLayer node(ccColor4B color) {
		return new CCColorLayer();
	}
}
