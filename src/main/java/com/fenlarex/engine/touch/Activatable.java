/*
 * Contract for anything that reports whether it is currently active.
 */
package com.fenlarex.engine.touch;

public interface Activatable
{
    boolean isActive();
}
