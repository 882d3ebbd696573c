/*
 * Base for spawn positions: it holds a point that can follow a parent Canvas and is written into a
 * Delta by the subclass's place.
 */
package com.fenlarex.engine.particle;

import com.fenlarex.engine.Canvas;
import com.fenlarex.engine.math.Delta;

public abstract class Placement {
	protected float originX;
	protected float originY;
	protected float x;
	protected float y;
	private Canvas parent = null;

	public Placement(float width, float height) {
		x = width;
		y = height;
		originX = x;
		originY = y;
	}

	public final void updatePosition() {
		if (parent != null) {
			// The stored origin stays fixed, so the point is always the origin plus the parent's
			// current position, not an accumulated drift.
			x = originX + parent.posX;
			y = originY + parent.posY;
		}
	}

	public abstract void place(Delta delta);

	public final void setParent(Canvas canvas) {
		parent = canvas;
	}
}
