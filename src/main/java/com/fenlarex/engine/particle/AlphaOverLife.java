/*
 * Scales a particle's size over its life: the base class interpolates a value across a window of
 * progress, and applyValue multiplies it by the particle's baseScale.
 */
package com.fenlarex.engine.particle;

public final class AlphaOverLife extends TimedModifier {
	public AlphaOverLife(float initialScale, float startTime, float endScale, float endTime) {
		super(initialScale, startTime, endScale, endTime);
	}

	@Override
	protected final void applyValue(Particle particle, float scale) {
		particle.scale = scale * particle.baseScale;
	}
}
