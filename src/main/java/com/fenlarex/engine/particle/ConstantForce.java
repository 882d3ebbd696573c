/*
 * Per-frame modifier that pushes particles by a fixed acceleration, but only while they are inside
 * a horizontal band.
 */
package com.fenlarex.engine.particle;

public final class ConstantForce extends Modifier {
	protected final float forceX;
	protected final float forceY;
	protected final float minX;
	protected final float maxX;

	public ConstantForce(float accelY) {
		forceX = 1.0f;
		forceY = accelY;
		minX = 50.0f;
		maxX = 150.0f;
	}

	@Override
	public final void apply(Particle particle, float dt) {
		float x = particle.posX;
		// The band is 50..150 inclusive, so a particle at x = 200 keeps its velocity unchanged
		// this frame.
		if (x < minX || x > maxX) {
			return;
		}

		particle.velocityX += dt * forceX;
		particle.velocityY += dt * forceY;
	}

	@Override
	public final boolean isPerFrame() {
		return true;
	}
}
