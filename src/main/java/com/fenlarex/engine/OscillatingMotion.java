/*
 * Moves a layer along a sine/cosine path and reports each frame's change of position through the
 * layer's Delta.
 */
package com.fenlarex.engine;

import android.util.FloatMath;

import com.fenlarex.engine.math.Delta;

public final class OscillatingMotion extends SimpleBehavior {

    private float time = 0.0f;
    private float lastX = 0.0f;
    private float lastY = 0.0f;

    private final float amplitudeX;
    private final float amplitudeY;
    private final float frequencyX;
    private final float frequencyY;

    public OscillatingMotion(float ampX, float ampY, float freqX, float freqY, float startTime) {
        amplitudeX = ampX;
        amplitudeY = ampY;
        frequencyX = freqX;
        frequencyY = freqY;
        time = startTime;
        // Priming with a null delta stores the starting position, so the first real update reports
        // movement from there, not from the origin.
        updateValues(0.0f, null);
    }

    @Override
    public final void updateValues(float deltaTime, Delta delta) {
        time += deltaTime;
        float x = FloatMath.sin(time * frequencyX) * amplitudeX;
        // Cosine on y means that with equal frequencies and amplitudes the path is a circle of
        // that amplitude.
        float y = FloatMath.cos(time * frequencyY) * amplitudeY;
        if (delta != null) {
            delta.dx = x - lastX;
            delta.dy = y - lastY;
        }
        lastX = x;
        lastY = y;
    }
}
