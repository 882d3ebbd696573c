/*
 * Spawn-time modifier that gives each new particle random spin settings, taken from three ranges
 * inherited from Range2D.
 */
package com.fenlarex.engine.particle;

import com.fenlarex.engine.math.MathUtil;

public final class ColorRange extends Range2D {
	private boolean randomizeSign;

	public ColorRange() {
		// With x range 0..0 and y range -60..60, apply calls setSpin(0, 0, z) with z in -60..60,
		// so only the planar spin rate varies and hasSpin stays false.
		super(0.0f, 0.0f, -60.0f, 60.0f);
		randomizeSign = false;
	}

	public ColorRange(float minX, float maxX, float minY, float maxY) {
		super(minX, maxX, minY, maxY);
		randomizeSign = false;
	}

	/**
	 * Three ranges feed setSpin: minX..maxX, offsetX..offsetY (0..0 unless changed) and
	 * minY..maxY.
	 */
	@Override
	public final void apply(Particle particle) {
		float x = MathUtil.randomRange(minX, maxX);
		float y = MathUtil.randomRange(offsetX, offsetY);
		float z = MathUtil.randomRange(minY, maxY);
		if (randomizeSign) {
			particle.setSpin(x * MathUtil.randomSign(), y * MathUtil.randomSign(), z * MathUtil.randomSign());
		} else {
			particle.setSpin(x, y, z);
		}
	}
}
