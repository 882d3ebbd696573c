/*
 * Sets a particle's alpha over its life to the interpolated value times its alphaScale, and
 * switches emitter tinting on.
 */
package com.fenlarex.engine.particle;

public final class ScaleOverLife extends TimedModifier {
	public ScaleOverLife(float initialAlpha, float startTime, float endAlpha, float endTime) {
		super(initialAlpha, startTime, endAlpha, endTime);
	}

	@Override
	protected final void applyValue(Particle particle, float alpha) {
		particle.alpha = alpha * particle.alphaScale;
	}

	@Override
	public final boolean affectsEmitter() {
		return true;
	}
}
