package com.fenlarex.engine.particle;

import com.fenlarex.engine.math.MathUtil;

public final class ColorRange extends Range2D {
	private boolean randomizeTint;

	/**
	 * Only the third value varies, from -60 to 60, so there is no X/Y rotation.
	 */
	public ColorRange() {
		super(0.0f, 0.0f, -60.0f, 60.0f);
		randomizeTint = false;
	}

	public ColorRange(float minX, float minY, float maxX, float maxY) {
		super(minX, minY, maxX, maxY);
		randomizeTint = false;
	}

	/**
	 * Three ranges feed setSpin: minX..minY, offsetX..offsetY (0..0 unless changed) and
	 * maxX..maxY.
	 */
	@Override
	public final void apply(Particle particle) {
		float x = MathUtil.randomRange(minX, minY);
		float y = MathUtil.randomRange(offsetX, offsetY);
		float z = MathUtil.randomRange(maxX, maxY);
		if (randomizeTint) {
			particle.setSpin(x * MathUtil.randomSign(), y * MathUtil.randomSign(), z * MathUtil.randomSign());
		} else {
			particle.setSpin(x, y, z);
		}
	}
}
