/*
 * Base for per-frame updates of a Layer; not animated unless overridden.
 */
package com.fenlarex.engine;

public abstract class Behavior {

    public boolean isAnimated() {
        return false;
    }

    public abstract void update(float deltaTime, Layer layer);
}
