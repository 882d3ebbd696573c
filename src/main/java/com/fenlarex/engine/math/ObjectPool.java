package com.fenlarex.engine.math;

import java.util.ArrayList;

/**
 * Hands out released objects again before the subclass creates new ones.
 */
public abstract class ObjectPool
{
    private final ArrayList<Object> released = new ArrayList<Object>();

    protected abstract Object create();

    public final Object obtain()
    {
        final int count = released.size();
        return count == 0 ? create() : released.remove(count - 1);
    }

    public final void release(final Object object)
    {
        released.add(object);
    }
}
