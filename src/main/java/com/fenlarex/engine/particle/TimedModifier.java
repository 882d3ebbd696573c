/*
 * Maps particle progress inside the start..end window linearly onto fromValue..toValue and hands
 * the result to applyValue.
 */
package com.fenlarex.engine.particle;

public abstract class TimedModifier extends TimeRange {

	public TimedModifier(float startValue, float start, float endValue, float end) {
		super(start, end);
		fromValue = startValue;
		toValue = endValue;
		delta = toValue - fromValue;
	}

	@Override
	public final void apply(Particle particle, float dt) {
		float progress = particle.progress;
		if (!(progress >= start && progress <= end)) {
			return;
		}
		
		// With window 0.2..0.6 going from 1 to 0, progress 0.4 gives 0.2 / 0.4 × (−1) + 1 = 0.5.
		float value = (progress - start) / span * delta + fromValue;
		applyValue(particle, value);
	}

	protected abstract void applyValue(Particle particle, float value);

	protected final float delta;
	protected final float fromValue;
	protected final float toValue;
}
