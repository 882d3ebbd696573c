/*
 * Static float helpers for randomness and interpolation, all drawing on one shared Random seeded
 * from the nanosecond clock.
 */
package com.fenlarex.engine.math;

import android.util.FloatMath;

import java.util.Random;

public final class MathUtil
{
    public static final float randomSign()
    {
        return random.nextFloat() > 0.5f ? 1.0f : -1.0f;
    }

    public static final float randomRange(final float min, final float max)
    {
        // Equal bounds skip the draw; otherwise results run from min up to, but excluding, max.
        return min == max ? min : min + random.nextFloat() * (max - min);
    }

    public static final float lerp(final float start, final float end, final float blend)
    {
        final float distance = end - start;
        return start + distance * blend;
    }

    public static float magnitude(final float x, final float y)
    {
        final float magSq = x * x + y * y;
        // Squared lengths below 0.0001 return zero without a square root.
        return magSq < 0.0001f ? 0.0f : FloatMath.sqrt(magSq);
    }

    public static Random random = new Random(System.nanoTime());
}
