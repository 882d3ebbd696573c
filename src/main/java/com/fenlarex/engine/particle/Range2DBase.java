package com.fenlarex.engine.particle;

/**
 * Base for spawn-time modifiers driven by an x range and a y range.
 */
public abstract class Range2DBase extends Modifier {
	protected float minX;
	protected float minY;
	protected float maxX;
	protected float maxY;

	public Range2DBase(float minX, float maxX, float minY, float maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}

	@Override
	public final boolean isSpawnTime() {
		return true;
	}
}
