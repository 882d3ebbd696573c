/*
 * Object pool whose create() makes TouchEvents bound to the owning TouchHandler.
 */
package com.fenlarex.engine;

import com.fenlarex.engine.math.ObjectPool;

final class TouchEventPool extends ObjectPool {
    final TouchHandler owner;

    TouchEventPool(TouchHandler o) {
        super();
        owner = o;
    }

    @Override
    protected final Object create() {
        return new TouchEvent(owner);
    }
}
