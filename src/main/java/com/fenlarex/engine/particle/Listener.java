/*
 * Marker interface with no methods, so any class can implement it.
 */
package com.fenlarex.engine.particle;

public interface Listener {
}
