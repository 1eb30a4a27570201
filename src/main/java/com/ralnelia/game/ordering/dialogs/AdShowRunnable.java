/*
 * Wraps the scene's showAD call in a Runnable so it can be run later.
 */
package com.ralnelia.game.ordering.dialogs;

class AdShowRunnable implements Runnable {
	
	final GMain scene;
	
	AdShowRunnable(GMain scene) {
    	this.scene = scene;
	}
	
	@Override
	public void run() {
		scene.showAD();
    }
}
