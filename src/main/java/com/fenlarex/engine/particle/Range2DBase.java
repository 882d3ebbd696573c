package com.fenlarex.engine.particle;

/**
 * Same as Range2D but without the offset pair, and also used only at spawn.
 */
public abstract class Range2DBase extends Modifier {
	protected float minX;
	protected float maxX;
	protected float minY;
	protected float maxY;

	public Range2DBase(float minX, float minY, float maxX, float maxY) {
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}

	@Override
	public final boolean isSpawnTime() {
		return true;
	}
}
