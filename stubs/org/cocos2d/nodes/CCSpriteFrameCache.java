// Stands in for cocos2d-android (org.cocos2d.nodes.CCSpriteFrameCache): there is no frame cache to purge.
package org.cocos2d.nodes;

public class CCSpriteFrameCache {
	/**
	 * This does nothing here, while cocos2d-android drops the shared frame cache.
	 */
	public static void purgeSharedSpriteFrameCache() {
	}
}
