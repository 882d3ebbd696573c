/*
 * Placement that scatters spawns in a box around the current x and y.
 */
package com.fenlarex.engine.particle;

import com.fenlarex.engine.math.Delta;
import com.fenlarex.engine.math.MathUtil;

public final class JitteredPlacement extends Placement {
	protected final float jitterX;
	protected final float jitterY;

	public JitteredPlacement(float width, float height, float jitterX, float jitterY) {
		super(width, height);
		this.jitterX = jitterX;
		this.jitterY = jitterY;
	}

	@Override
	public final void place(Delta delta) {
		// Each axis is offset by a random amount in -jitter..+jitter, so jitterX = 5 with x = 100
		// yields positions in 95..105.
		delta.x = x + MathUtil.randomRange(-jitterX, jitterX);
		delta.y = y + MathUtil.randomRange(-jitterY, jitterY);
	}
}
