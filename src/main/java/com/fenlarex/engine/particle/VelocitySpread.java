/*
 * Spawn-time modifier that sets each particle's acceleration, which Particle.update then adds into
 * velocity every frame.
 */
package com.fenlarex.engine.particle;

import com.fenlarex.engine.math.MathUtil;

public final class VelocitySpread extends Modifier {
	protected final float minAccelX;
	protected final float maxAccelX;
	protected final float minAccelY;
	protected final float maxAccelY;

	/**
	 * Min and max are equal, so every spawn gets exactly accelX and accelY.
	 */
	public VelocitySpread(float accelX, float accelY) {
		minAccelX = accelX;
		maxAccelX = accelX;
		minAccelY = accelY;
		maxAccelY = accelY;
	}

	@Override
	public final void apply(Particle particle) {
		particle.accelX = MathUtil.randomRange(minAccelX, maxAccelX);
		particle.accelY = MathUtil.randomRange(minAccelY, maxAccelY);
	}

	@Override
	public final boolean isSpawnTime() {
		return true;
	}
}
