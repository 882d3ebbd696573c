package com.fenlarex.engine.particle;

public final class AlphaOverLife extends TimedModifier {
	public AlphaOverLife(float initialAlpha, float startTime, float endAlpha, float endTime) {
		super(initialAlpha, startTime, endAlpha, endTime);
	}

	/**
	 * The value multiplies baseScale, so the result is relative to the particle's base size.
	 */
	@Override
	protected final void applyValue(Particle particle, float alpha) {
		particle.scale = alpha * particle.baseScale;
	}
}
