/*
 * Spawns, updates and draws a fixed pool of particles. Each update adds random-rate credit to a
 * timer and spawns one particle per whole unit, placing it through the Placement and applying the
 * spawn modifiers. It then runs the per-frame modifiers and Particle.update on every live
 * particle. Live particles stay packed at the front of the array, and dead ones sit just after
 * them for reuse. Modifiers and attachTo should be set before the first update, because tint is
 * fixed when a particle is created.
 */
package com.fenlarex.engine.particle;

import javax.microedition.khronos.opengles.GL10;

import com.fenlarex.engine.Canvas;
import com.fenlarex.engine.SceneObject;
import com.fenlarex.engine.TextureInfo;
import com.fenlarex.engine.TextureManager;
import com.fenlarex.engine.math.Delta;
import com.fenlarex.engine.math.MathUtil;

public final class ParticleEmitter implements SceneObject {
	private int extraCount;
	private final Modifier[] modifierSlots;
	
	//  modifiers applied once at spawn time
	private int spawnCount;
	private final Modifier[] spawnModifiers;
	
	//  modifiers applied once per frame
	private int frameCount;
	private final Modifier[] frameModifiers;
	
	private int pendingCount;
	private final Modifier[] emitterSlots;

	private boolean localSpace;
	private boolean resetTextureMatrix;
	private boolean tinted;
	private boolean useOffset;
	private float offsetX;
	private float offsetY;

	private float zValue;
	private float spawnTimer;
	private float duration;
	private int activeCount;

	private final float maxRate;
	private final float minRate;
	private final float width;
	private final float height;
	private final float depth;

	private final Placement placement;
	private final int capacity;
	private final String textureName;
	public TextureInfo texture;

	private Delta position;
	private boolean hasListener;
	private Listener listener;

	private static final float FINISH_STEP = 0.033333335f;

	public final Particle[] particles;

	public ParticleEmitter(Placement placement, float width, float height, float minRate, float maxRate, int capacity, String textureName, float z) {
		texture = null;
		zValue = 0.0f;
		activeCount = 0;
		spawnTimer = 0.0f;
		position = new Delta();
		duration = 0.0f;
		tinted = false;
		resetTextureMatrix = false;
		modifierSlots = new Modifier[5];
		spawnModifiers = new Modifier[10];
		frameModifiers = new Modifier[10];
		emitterSlots = new Modifier[3];
		extraCount = 0;
		spawnCount = 0;
		frameCount = 0;
		pendingCount = 0;
		localSpace = false;
		useOffset = false;
		offsetX = 0.0f;
		offsetY = 0.0f;
		hasListener = false;
		listener = null;
		// A capacity of 0 or less still gets one slot, so the array is never empty.
		int size = Math.max(capacity, 1);
		particles = new Particle[size];
		this.capacity = size;
		this.textureName = textureName;
		this.placement = placement;
		this.minRate = minRate;
		this.maxRate = maxRate;
		this.width = width;
		this.height = height;
		this.depth = z;
		spawnTimer = 0.0f;
	}

	@Override
	public final void finishSetup() {
		if (duration > 0.0f) {
			// Each warm-up step is one thirtieth of a second, so duration d runs roughly 30·d
			// updates before the first frame, with the fraction dropped by the int cast.
			int steps = (int) (duration / FINISH_STEP);
			for (int i = 0; i < steps; i++) {
				update(FINISH_STEP);
			}
		}
	}

	@Override
	public final void update(float elapsed) {
		if (activeCount < capacity) {
			// The rate is particles per second: with a rate of 60 and elapsed 0.05, the timer
			// gains 3.0. The loop spawns at 3.0 and 2.0 and stops at 1.0, because the test is
			// strict.
			spawnTimer += MathUtil.randomRange(minRate, maxRate) * elapsed;
			while (spawnTimer > 1.0f) {
				if (activeCount < capacity) {
					// The slot at activeCount holds either nothing yet or a dead particle parked
					// there by the swap below, which is reset rather than reallocated.
					Particle particle = particles[activeCount];
					if (particle == null) {
						particle = new Particle(width, height, depth, zValue, tinted);
					} else {
						particle.reset(zValue);
					}
					particle.setTexture(texture);
					placement.place(position);

					particle.posX = position.x;
					particle.posY = position.y;

					if (useOffset) {
						particle.posX += offsetX;
						particle.posY += offsetY;
					}

					// In local space, positions are stored relative to the placement, and draw
					// translates them back by the same amount.
					if (localSpace) {
						particle.posX -= placement.x;
						particle.posY -= placement.y;
					}
					Modifier[] modifiers = spawnModifiers;
					for (int i = 0, j = spawnCount; i < j; i++) {
						modifiers[i].apply(particle);
					}

					particles[activeCount] = particle;
					activeCount++;
				}
				// The timer is drained even when the pool is full, so credit does not pile up into
				// a burst once slots free.
				spawnTimer -= 1.0f;
			}
		}

		Particle[] particles = this.particles;
		Modifier[] frameMods = frameModifiers;
		int frameModCount = frameCount;
		placement.updatePosition();

		for (int i = 0; i < activeCount; i++) {
			Particle particle = particles[i];

			for (int m = 0; m < frameModCount; m++) {
				frameMods[m].apply(particle, elapsed);
			}

			particle.update(elapsed);

			// The dead particle swaps places with the last live one, keeping 0..activeCount-1 live
			// and the dead object stored for reuse.
			if (!particle.alive) {
				activeCount--;
				particles[i] = particles[activeCount];
				particles[activeCount] = particle;
			}
		}
	}

	/**
	 * The margin, as the particles' depth, reaches future spawns through zValue and live
	 * particles immediately. The offset applies while the view is taller than wide.
	 */
	@Override
	public final void resize(float viewWidth, float viewHeight, float margin) {
		zValue = margin;
		useOffset = viewWidth < viewHeight;

		Particle[] particles = this.particles;
		for (int i = 0; i < activeCount; i++) {
			particles[i].setZ(margin);
		}
	}

	public final void addModifier(Modifier modifier) {
		// A modifier can be in both lists, and any beyond ten in a list is silently ignored.
		if (modifier.isSpawnTime() && spawnCount < 10) {
			spawnModifiers[spawnCount] = modifier;
			spawnCount++;
		}
		if (modifier.isPerFrame() && frameCount < 10) {
			frameModifiers[frameCount] = modifier;
			frameCount++;
		}

		// Once any modifier affects the emitter, tint stays on, but only particles constructed
		// afterwards pick it up.
		tinted = tinted || modifier.affectsEmitter();
	}

	public final void attachTo(Canvas parent, boolean isLocal) {
		if (placement != null) {
			placement.setParent(parent);
		}
		localSpace = isLocal;
	}

	@Override
	public final void bindTextures(TextureManager textureManager) {
		texture = textureManager.getTexture(textureName, false, false);
	}

	@Override
	public final void draw(GL10 gl, float offset) {
		// Nothing is drawn until bindTextures has found a texture with a nonzero id.
		if (texture == null || texture.id == 0 || activeCount <= 0) {
			return;
		}

		if (localSpace) {
			gl.glPushMatrix();
			gl.glTranslatef(placement.x, placement.y, 0.0f);
		}

		Canvas.bindTexture(gl, texture.id);
		Particle[] particles = this.particles;
		for (int i = 0, j = activeCount; i < j; i++) {
			particles[i].draw(gl, offset, localSpace);
		}

		Canvas.unbindTexture(gl);
		// Particles may leave a tint color set, so white is restored for whatever draws next.
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

		if (resetTextureMatrix) {
			// The texture matrix is reset, then modelview is made current again.
			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glLoadIdentity();
			gl.glMatrixMode(GL10.GL_MODELVIEW);
		}

		if (localSpace) {
			gl.glPopMatrix();
		}
	}

	public final void resetTimer() {
		spawnTimer = 1.01f;
	}

	public final void setDuration(float duration) {
		this.duration = duration;
	}

	public final void offsetOrigin() {
		// These offsets are added only while useOffset is set, that is, while the view is taller
		// than wide.
		offsetX = -2.0f;
		offsetY = -1.25f;
	}

	/**
	 * Restarts the emitter: no live particles, then warmed up again over its duration.
	 */
	public final void rebuild() {
		activeCount = 0;
		spawnTimer = 0.0f;
		finishSetup();
	}
}
