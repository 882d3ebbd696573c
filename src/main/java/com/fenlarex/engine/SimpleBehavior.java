/*
 * An always-animated behavior whose update passes elapsed time and the layer's Delta to
 * updateValues, which subclasses implement to fill that delta.
 */
package com.fenlarex.engine;

import com.fenlarex.engine.math.Delta;

public abstract class SimpleBehavior extends Behavior {

    @Override
    public final boolean isAnimated() {
        return true;
    }

    public abstract void updateValues(float deltaTime, Delta delta);

    @Override
    public final void update(float deltaTime, Layer layer) {
        updateValues(deltaTime, layer.delta);
    }
}
