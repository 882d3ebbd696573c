package com.fenlarex.engine.particle;

import android.util.FloatMath;

import com.fenlarex.engine.math.MathUtil;

public final class Wobble extends Modifier {
	private final float ampX;
	private final float ampY;
	private final float freqX;
	private final float freqY;
	private float maxShift;

	/**
	 * The shift ends at 1, so each particle gets a random time shift within -1..1.
	 */
	public Wobble(float ampX, float ampY, float freqX, float freqY) {
		maxShift = 0.0f;
		this.ampX = ampX;
		this.ampY = ampY;
		this.freqX = freqX;
		this.freqY = freqY;
		maxShift = 1.0f;
	}

	@Override
	public final void apply(Particle particle) {
		particle.wobbleShift = MathUtil.randomRange(-maxShift, maxShift);
	}

	/**
	 * Writes offsets rather than position, so the wobble stays around the integrated path. The
	 * per-particle shift held in wobbleShift keeps particles out of step with each other.
	 */
	@Override
	public final void apply(Particle particle, float dt) {
		float t = particle.age + particle.wobbleShift;
		particle.offsetX = FloatMath.sin(freqX * t) * ampX;
		particle.offsetY = FloatMath.cos(freqY * t) * ampY;
	}

	@Override
	public final boolean isSpawnTime() {
		return true;
	}

	@Override
	public final boolean isPerFrame() {
		return true;
	}
}
