package com.fenlarex.engine.particle;

import com.fenlarex.engine.math.MathUtil;

public final class SpeedScale extends Range2DBase {
	private boolean normalize;
	private boolean lockRotation;
	private final float minSpeed;
	private final float maxSpeed;

	public SpeedScale(float minX, float maxX, float minY, float maxY) {
		super(minX, maxX, minY, maxY);
		normalize = false;
		lockRotation = false;
		minSpeed = 0.0f;
		maxSpeed = 0.0f;
	}

	/**
	 * x is drawn from minX..maxX and y from minY..maxY. With normalize set, only the direction is
	 * kept and a random speed sets its length.
	 */
	@Override
	public final void apply(Particle particle) {
		float x = MathUtil.randomRange(minX, maxX);
		float y = MathUtil.randomRange(minY, maxY);
		if (normalize) {
			float magnitude = MathUtil.magnitude(x, y);
			float factor = MathUtil.randomRange(minSpeed, maxSpeed) / magnitude;
			particle.setVelocity(x * factor, y * factor, lockRotation);
		} else {
			particle.setVelocity(x, y, lockRotation);
		}
	}
}
