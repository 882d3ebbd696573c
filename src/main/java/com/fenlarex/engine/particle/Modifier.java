package com.fenlarex.engine.particle;

/**
 * Base of every particle modifier. A modifier is applied at spawn when isSpawnTime() and every
 * frame when isPerFrame(); both are false, and both applications do nothing, unless a subclass
 * says otherwise.
 */
public abstract class Modifier {

	public void apply(Particle particle) {
	}

	public void apply(Particle particle, float dt) {
	}

	public boolean isSpawnTime() {
		return false;
	}

	public boolean isPerFrame() {
		return false;
	}

	/**
	 * True when the emitter must create tinted particles for this modifier.
	 */
	public boolean affectsEmitter() {
		return false;
	}
}
