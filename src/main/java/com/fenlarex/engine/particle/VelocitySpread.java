package com.fenlarex.engine.particle;

import com.fenlarex.engine.math.MathUtil;

public final class VelocitySpread extends Modifier {
	protected final float minVelX;
	protected final float maxVelX;
	protected final float minVelY;
	protected final float maxVelY;

	/**
	 * Min and max are equal, so every spawn gets exactly width and height.
	 */
	public VelocitySpread(float width, float height) {
		minVelX = width;
		maxVelX = width;
		minVelY = height;
		maxVelY = height;
	}

	/**
	 * Writes acceleration, not velocity; Particle.update adds it to velocity on every step.
	 */
	@Override
	public final void apply(Particle particle) {
		particle.accelX = MathUtil.randomRange(minVelX, maxVelX);
		particle.accelY = MathUtil.randomRange(minVelY, maxVelY);
	}

	@Override
	public final boolean isSpawnTime() {
		return true;
	}
}
