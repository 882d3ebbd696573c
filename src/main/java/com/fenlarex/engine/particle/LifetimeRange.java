/*
 * Spawn-time modifier that gives each particle a random lifetime between min and max.
 */
package com.fenlarex.engine.particle;

import com.fenlarex.engine.math.MathUtil;

public final class LifetimeRange extends Range1D {
	public LifetimeRange(float min, float max) {
		super(min, max);
	}

	@Override
	public final void apply(Particle particle) {
		particle.setLifetime(MathUtil.randomRange(min, max));
	}
}
