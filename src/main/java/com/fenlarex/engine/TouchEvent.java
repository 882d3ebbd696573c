/*
 * Pooled record of one queued touch: action type, variant and scene position.
 */
package com.fenlarex.engine;

final class TouchEvent {
    final TouchHandler owner;
    int type;
    int variant;
    float posX;
    float posY;

    TouchEvent(TouchHandler handler) {
        owner = handler;
    }
}
