package com.fenlarex.engine.particle;

public final class ScaleOverLife extends TimedModifier {
	public ScaleOverLife(float initialScale, float startTime, float endScale, float endTime) {
		super(initialScale, startTime, endScale, endTime);
	}

	/**
	 * The interpolated value drives alpha, scaled by the particle's alphaScale.
	 */
	@Override
	protected final void applyValue(Particle particle, float scale) {
		particle.alpha = scale * particle.alphaScale;
	}

	/**
	 * Returning true makes the emitter create tinted particles.
	 */
	@Override
	public final boolean affectsEmitter() {
		return true;
	}
}
