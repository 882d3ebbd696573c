/*
 * Axis-aligned rectangle whose contains test is inclusive, counting points on edges inside.
 */
package com.fenlarex.engine.touch;

public final class RectBounds
{
    public final boolean contains(final float x, final float y)
    {
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    private float left;
    private float right;
    private float top;
    private float bottom;
}
