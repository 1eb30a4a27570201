/*
 * Adds four landmark animations to this layer by passing on/off image pairs, positions and tag
 * names to GMain.runReplaceAnimate; onExit removes every child with cleanup.
 */
package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.game.ordering.util.TSBitmapFactory;

import org.cocos2d.layers.CCLayer;

class MainAniLayer extends CCLayer {
	final GMain outer;
	
	public MainAniLayer(final GMain main) {
		outer = main;
		// Positions are written in base layout pixels and scaled by TSBitmapFactory's width and
		// height rates, so x 233 at a rate of 1.5 becomes 349.5.
		outer.runReplaceAnimate(this, "animation_bus_on.png", "animation_bus_off.png", 
				(float)(233*TSBitmapFactory.width_rate), (float)(68*TSBitmapFactory.height_rate), "bus");
		outer.runReplaceAnimate(this, "animation_eiffe_on.png", "animation_eiffe_off.png", 
				(float)(321*TSBitmapFactory.width_rate), (float)(135*TSBitmapFactory.height_rate), "eiffe");
		outer.runReplaceAnimate(this, "animation_triumphal_arch_on.png", "animation_triumphal_arch_off.png", 
				(float)(402*TSBitmapFactory.width_rate), (float)(139*TSBitmapFactory.height_rate), "triumphal");
		outer.runReplaceAnimate(this, "animation_statue_of_liberty_on.png", "animation_statue_of_liberty_off.png", 
				(float)(581*TSBitmapFactory.width_rate), (float)(98*TSBitmapFactory.height_rate), "statue");
		
	}
	
    @Override
    public void onExit(){
    	removeAllChildren(true);
    	super.onExit();
    }
    
}
