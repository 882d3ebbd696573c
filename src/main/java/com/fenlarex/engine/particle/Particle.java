/*
 * A single sprite particle that moves under its own velocity, acceleration and optional speed cap.
 * It also ages toward a lifetime and draws with extra rotation and tint. Modifiers write its
 * public fields at spawn and each frame, and the emitter calls update, then reads alive to recycle
 * it. reset lets one object be reused instead of reallocated.
 */
package com.fenlarex.engine.particle;

import android.util.FloatMath;

import com.fenlarex.engine.Canvas;

import javax.microedition.khronos.opengles.GL10;

public final class Particle extends Canvas {
	public float lifetime;
	public float progress;
	public float age;
	public float wobbleShift;
	public float velocityX;
	public float velocityY;
	public float accelX;
	public float accelY;
	public float maxSpeedSquared;
	public float maxSpeed;
	public float initialSpeed;
	public boolean alive;
	public float colorR;
	public float colorG;
	public float colorB;
	public float alphaScale;

	private boolean hasSpeedLimit;
	private float spin;
	private float spinAngleStepX;
	private float spinAngleStepY;
	private float angleX;
	private float angleY;
	private boolean hasSpin;

	public Particle(float width, float height, float depth, float z, boolean useTint) {
		super("", width, height, 0.0f, 0.0f, depth);
		alive = true;
		lifetime = 0.0f;
		age = 0.0f;
		progress = 0.0f;
		wobbleShift = 0.0f;
		velocityX = 0.0f;
		velocityY = 0.0f;
		accelX = 0.0f;
		accelY = 0.0f;
		hasSpeedLimit = false;
		maxSpeedSquared = 0.0f;
		maxSpeed = 0.0f;
		initialSpeed = 0.0f;
		spin = 0.0f;
		spinAngleStepX = 0.0f;
		spinAngleStepY = 0.0f;
		angleX = 0.0f;
		angleY = 0.0f;
		hasSpin = false;
		colorR = 1.0f;
		colorG = 1.0f;
		colorB = 1.0f;
		alphaScale = 1.0f;
		this.depth = z;
		tinted = useTint;
	}

	/**
	 * Integrates one step of length tpf in a fixed order: acceleration into velocity, then the
	 * speed cap, then velocity into position. This order means the cap already limits this step's
	 * movement.
	 */
	@Override
	public final void update(float tpf) {
		if (alive) {
			if (accelX != 0.0f || accelY != 0.0f) {
				velocityX += tpf * accelX;
				velocityY += tpf * accelY;
			}
			if (hasSpeedLimit) {
				float speedSquared = velocityX * velocityX + velocityY * velocityY;
				if (speedSquared > maxSpeedSquared) {
					// Scaling by maxSpeed over the current speed keeps the direction; for velocity
					// (6, 8) and maxSpeed 5, speed 10 gives factor 0.5 and velocity (3, 4).
					float factor = maxSpeed / FloatMath.sqrt(speedSquared);
					velocityX *= factor;
					velocityY *= factor;
				}
			}
			if (velocityX != 0.0f || velocityY != 0.0f) {
				posX += tpf * velocityX;
				posY += tpf * velocityY;
			}
			if (spin != 0.0f) {
				rotation += tpf * spin;
			}
			if (hasSpin) {
				angleX += tpf * spinAngleStepX;
				angleY += tpf * spinAngleStepY;
			}
			super.update(tpf);
			age += tpf;
			// A lifetime of 0 leaves progress at 0 and the particle alive forever, so a lifetime
			// modifier is needed for particles to be recycled.
			if (lifetime > 0.0f) {
				progress = age / lifetime;
				if (age >= lifetime) {
					alive = false;
				}
			}
		}
	}

	public final void setVelocity(float x, float y, boolean rotate) {
		velocityX = x;
		velocityY = y;
		// The speed given here becomes the cap, so later acceleration can turn the particle but
		// never make it faster than it started.
		if (rotate) {
			hasSpeedLimit = true;
			maxSpeedSquared = velocityX * velocityX + velocityY * velocityY;
			maxSpeed = FloatMath.sqrt(maxSpeedSquared);
			initialSpeed = maxSpeed;
		}
	}

	public final void setSpin(float angleStepX, float angleStepY, float spin) {
		spinAngleStepX = angleStepX;
		spinAngleStepY = angleStepY;
		this.spin = spin;
		// Only the two tilt steps set hasSpin; the planar spin rate is handled separately through
		// rotation in update.
		hasSpin = spinAngleStepX != 0.0f || spinAngleStepY != 0.0f;
	}

	@Override
	protected final void applyTransform(GL10 gl, float offset) {
		super.applyTransform(gl, offset);
		if (hasSpin) {
			gl.glRotatef(angleX, 1.0f, 0.0f, 0.0f);
			gl.glRotatef(angleY, 0.0f, 1.0f, 0.0f);
		}
		if (tinted) {
			// Color is multiplied by alpha, so a faded particle darkens as well as turns
			// transparent.
			gl.glColor4f(colorR * alpha, colorG * alpha, colorB * alpha, alpha);
		}
	}

	/**
	 * Clears motion, timing and appearance for reuse, but leaves acceleration, spin and the speed
	 * cap untouched, so spawn modifiers must set them again.
	 */
	public final void reset(float z) {
		alive = true;
		age = 0.0f;
		lifetime = 0.0f;
		progress = 0.0f;
		velocityX = 0.0f;
		velocityY = 0.0f;
		alphaScale = 1.0f;
		alpha = 1.0f;
		depth = z;
		scale = 1.0f;
		baseScale = 1.0f;
		offsetX = 0.0f;
		offsetY = 0.0f;
	}

	public final void setZ(float z) {
		depth = z;
	}

	public final void setLifetime(float lifetime) {
		this.lifetime = lifetime;
	}
}
