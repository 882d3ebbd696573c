/*
 * Placement that puts every spawn exactly at the current x and y, which follow the parent when one
 * is set.
 */
package com.fenlarex.engine.particle;

import com.fenlarex.engine.math.Delta;

public final class FixedPlacement extends Placement {
	public FixedPlacement(float width, float height) {
		super(width, height);
	}

	@Override
	public final void place(Delta delta) {
		delta.x = x;
		delta.y = y;
	}
}
