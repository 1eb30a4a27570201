// Stands in for cocos2d-android (org.cocos2d.particlesystem.CCQuadParticleSystem): see CCParticleSystem.
package org.cocos2d.particlesystem;

public class CCQuadParticleSystem extends CCParticleSystem {
	public CCQuadParticleSystem(int numberOfParticles) {
		super(numberOfParticles);
	}
}
