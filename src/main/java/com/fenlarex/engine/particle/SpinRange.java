/*
 * Spawn-time modifier that sets each particle's starting rotation to a random angle between 0 and
 * max.
 */
package com.fenlarex.engine.particle;

import com.fenlarex.engine.math.MathUtil;

public final class SpinRange extends Range1D {
	public SpinRange(float max) {
		super(0.0f, max);
	}

	@Override
	public final void apply(Particle particle) {
		particle.setRotation(MathUtil.randomRange(min, max));
	}
}
