/*
 * Builds a burst of yellow star particles around a given point. The constructor configures one
 * gravity-mode quad particle emitter and adds it as the layer's only child. onExit removes that
 * child with cleanup before the framework exit runs.
 */
package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.game.ordering.util.TSBitmapFactory;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4F;

public class HintStar extends CCLayer {

	@Override
	public void onExit() {
		removeAllChildren(true);
		super.onExit();
	}

	public HintStar(float x, float y) {
		CCParticleSystem emitter = new CCQuadParticleSystem(3000);
		addChild(emitter, 20);
		emitter.setTexture(CCTextureCache.sharedTextureCache().addImage("star_yellow.png"));

		// Scaling x and y separately by the TSBitmapFactory rates sizes particles and their travel
		// by those factors instead of raw pixels.
		emitter.setScaleX((float) TSBitmapFactory.width_rate);
		emitter.setScaleY((float) TSBitmapFactory.height_rate);

		emitter.setAutoRemoveOnFinish(true);
		// Gravity Mode
		emitter.setEmitterMode(0);

		// Gravity Mode: gravity
		emitter.setGravity(CGPoint.zero());

		// Gravity Mode: speed of particles
		emitter.setSpeed(280);
		emitter.setSpeedVar(20);

		// Gravity Mode: radial
		emitter.setRadialAccel(-120);
		emitter.setRadialAccelVar(0);

		// Gravity Mode: tangential
		emitter.setTangentialAccel(30);
		emitter.setTangentialAccelVar(0);

		// emitter position
		emitter.setPosition(CGPoint.ccp(x, y));
		emitter.setPosVar(CGPoint.zero());

		// angle
		emitter.setAngle(90);
		// A 360-degree variance around 90 degrees lets particles leave in any direction.
		emitter.setAngleVar(360);
		// life of particles
		emitter.setLife(3);
		emitter.setLifeVar(1);

		// spin of particles
		emitter.setStartSpin(0);
		emitter.setStartSpinVar(0);
		emitter.setEndSpin(0);
		emitter.setEndSpinVar(2000);

		// color of particles
		ccColor4F startColor = new ccColor4F(0.5f, 0.5f, 0.5f, 1.0f);
		// Start colour 0.5 plus or minus 0.5 per channel allows any tint from black to white. The
		// end colour of 0.1 plus or minus 0.1, with low alpha, fades particles to a dark, mostly
		// transparent tone.
		emitter.setStartColor(startColor);

		ccColor4F startColorVar = new ccColor4F(0.5f, 0.5f, 0.5f, 1.0f);
		emitter.setStartColorVar(startColorVar);

		ccColor4F endColor = new ccColor4F(0.1f, 0.1f, 0.1f, 0.2f);
		emitter.setEndColor(endColor);

		ccColor4F endColorVar = new ccColor4F(0.1f, 0.1f, 0.1f, 0.2f);
		emitter.setEndColorVar(endColorVar);

		// size, in pixels
		emitter.setStartSize(40.0f);
		emitter.setStartSizeVar(0.0f);
		// An end size of -1 is the cocos2d marker for keeping each particle at its start size.
		emitter.setEndSize(-1);

		// Rate is total particles over life: 3000 / 3 = 1000 particles per second, so the pool
		// refills about as fast as particles expire.
		emitter.setEmissionRate(emitter.getTotalParticles() / emitter.getLife());

		// additive
		emitter.setBlendAdditive(false);
	}
}
