/*
 * Base for spawn-time modifiers driven by one min..max pair.
 */
package com.fenlarex.engine.particle;

public abstract class Range1D extends Modifier {
	protected float min;
	protected float max;

	public Range1D(float min, float max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public final boolean isSpawnTime() {
		return true;
	}
}
