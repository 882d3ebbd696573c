/*
 * A Canvas that hit-tests points against its own rectangle and reports whether any registered
 * Activatable is active, but only while enabled.
 */
package com.fenlarex.engine.touch;

import com.fenlarex.engine.Canvas;

import java.util.ArrayList;

public final class CompositeTouchArea extends Canvas
{
    public final boolean contains(final float x, final float y)
    {
        return bounds.contains(x, y);
    }

    public final boolean isAnyChildActive()
    {
        if (this.enabled)
        {
            for (final Activatable activator : this.activators)
            {
                // Stops at the first active child; a disabled area answers false without polling
                // any.
                if (activator.isActive()) { return true; }
            }
        }

        return false;
    }

    private boolean enabled;

    private RectBounds bounds = new RectBounds();

    private ArrayList<Activatable> activators;

    protected CompositeTouchArea()
    {
        super(null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
    }
}
