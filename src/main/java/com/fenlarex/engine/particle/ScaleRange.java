/*
 * Spawn-time modifier that gives each particle a random scale between min and max.
 */
package com.fenlarex.engine.particle;

import com.fenlarex.engine.math.MathUtil;

public final class ScaleRange extends Range1D {
	public ScaleRange(float min, float max) {
		super(min, max);
	}

	@Override
	public final void apply(Particle particle) {
		particle.setScale(MathUtil.randomRange(min, max));
	}
}
