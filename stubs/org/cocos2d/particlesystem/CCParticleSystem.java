// Stands in for cocos2d-android (org.cocos2d.particlesystem.CCParticleSystem): an emitter node that keeps
// its particle count and life and simulates and draws nothing; the other settings are accepted and unused.
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4F;

/**
 * Keeps only the particle count from construction and the life from setLife.
 */
public abstract class CCParticleSystem extends CCNode {
	private final int totalParticles;
	private float life;

	protected CCParticleSystem(int numberOfParticles) {
		totalParticles = numberOfParticles;
	}

	public int getTotalParticles() {
		return totalParticles;
	}

	public float getLife() {
		return life;
	}

	public void setLife(float life) {
		this.life = life;
	}

	/**
	 * Setters from here on ignore their argument, unlike cocos2d, where they shape emission.
	 */
	public void setTexture(CCTexture2D texture) {}
	public void setAutoRemoveOnFinish(boolean remove) {}
	public void setEmitterMode(int mode) {}
	public void setBlendAdditive(boolean additive) {}
	public void setGravity(CGPoint gravity) {}
	public void setPosVar(CGPoint var) {}
	public void setSpeed(float v) {}
	public void setSpeedVar(float v) {}
	public void setRadialAccel(float v) {}
	public void setRadialAccelVar(float v) {}
	public void setTangentialAccel(float v) {}
	public void setTangentialAccelVar(float v) {}
	public void setAngle(float v) {}
	public void setAngleVar(float v) {}
	public void setLifeVar(float v) {}
	public void setStartSpin(float v) {}
	public void setStartSpinVar(float v) {}
	public void setEndSpin(float v) {}
	public void setEndSpinVar(float v) {}
	public void setStartSize(float v) {}
	public void setStartSizeVar(float v) {}
	public void setEndSize(float v) {}
	public void setEmissionRate(float v) {}
	public void setStartColor(ccColor4F c) {}
	public void setStartColorVar(ccColor4F c) {}
	public void setEndColor(ccColor4F c) {}
	public void setEndColorVar(ccColor4F c) {}
}
