package com.fenlarex.engine.particle;

/**
 * Base for spawn-time modifiers driven by x and y ranges plus a third range, offsetX..offsetY.
 */
public abstract class Range2D extends Modifier {
	protected float offsetX;
	protected float offsetY;
	protected float minX;
	protected float minY;
	protected float maxX;
	protected float maxY;

	public Range2D(float minX, float maxX, float minY, float maxY) {
		this.minX = minX;
		this.maxX = maxX;
		// The third range starts at 0..0, so a value drawn from it is 0 unless a subclass changes
		// these fields.
		offsetX = 0.0f;
		offsetY = 0.0f;
		this.minY = minY;
		this.maxY = maxY;
	}

	@Override
	public final boolean isSpawnTime() {
		return true;
	}
}
