/*
 * Base for modifiers that act over a window of particle progress, both at spawn and every frame.
 */
package com.fenlarex.engine.particle;

public abstract class TimeRange extends Modifier {

	@Override
	public final void apply(Particle particle) {
		// At spawn, the per-frame logic runs once with a tiny step, so a new particle starts with
		// the window's value.
		apply(particle, 0.001f);
	}

	public TimeRange(float start, float end) {
		this.start = start;
		this.end = end;
		// span is the width of the window; a window of 0.2..0.6 gives span 0.4.
		span = this.end - this.start;
	}

	protected final float start;
	protected final float end;
	protected final float span;

	@Override
	public final boolean isSpawnTime() {
		return true;
	}

	@Override
	public final boolean isPerFrame() {
		return true;
	}
}
