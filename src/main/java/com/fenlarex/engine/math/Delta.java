package com.fenlarex.engine.math;

/**
 * A placement (x, y) and a motion (dx, dy), written by placements and behaviours and read by
 * what they move.
 */
public final class Delta
{
    public float x;
    public float y;
    public float dx;
    public float dy;
}
