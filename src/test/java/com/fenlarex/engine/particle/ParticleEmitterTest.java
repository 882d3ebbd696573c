package com.fenlarex.engine.particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenlarex.engine.Layer;
import com.fenlarex.engine.TextureInfo;

import net.rbgrn.android.glwallpaperservice.Gpu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParticleEmitterTest {

	/**
	 * Low and high rate are the same, the lifetime is fixed through LifetimeRange, and a hand-made
	 * texture with id 7 is set directly on the emitter.
	 */
	private static ParticleEmitter emitter(Placement placement, float rate, int capacity, float lifetime) {
		ParticleEmitter emitter = new ParticleEmitter(placement, 1.0f, 1.0f, rate, rate, capacity, "scene3_snow1", 0.0f);
		emitter.addModifier(new LifetimeRange(lifetime, lifetime));
		emitter.texture = new TextureInfo();
		emitter.texture.id = 7;
		return emitter;
	}

	/** Draws the emitter and returns what it was sent; its particle count is the number of quads. */
	private static Gpu draw(ParticleEmitter emitter) {
		Gpu gpu = new Gpu();
		emitter.draw(gpu.gl, 0.0f);
		return gpu;
	}

	private static int drawn(ParticleEmitter emitter) {
		// The proxy records each call as its method name followed by its argument list, so
		// matching the prefix counts the draws.
		return (int) draw(emitter).calls.stream().filter(c -> c.startsWith("glDrawArrays")).count();
	}

	@Test
	public void spawnsAtItsRateIntoAPoolAndSwapRemovesTheDead() {
		ParticleEmitter emitter = emitter(new FixedPlacement(10.0f, 20.0f), 10.0f, 3, 1.0f);
		// At 10 per second, 0.25 s is expected to give two particles. The next 0.5 s would reach
		// seven, but the pool holds only three.
		emitter.update(0.25f);
		assertEquals(2, drawn(emitter));
		emitter.update(0.5f);
		assertEquals(3, drawn(emitter));
		Particle second = emitter.particles[1];

		// After 1.05 s in all, only one particle is expected to survive its 1 s lifetime, and it
		// must sit in slot 0 with age 0.5.
		emitter.update(0.3f);
		assertEquals(1, drawn(emitter));
		assertEquals(0.5f, emitter.particles[0].age, 1e-5f);

		// The next spawn is expected to reuse the Particle object from slot 1, with its age
		// restarted, instead of a new object.
		emitter.update(0.1f);
		assertEquals(2, drawn(emitter));
		assertSame(second, emitter.particles[1]);
		assertEquals(0.1f, second.age, 1e-5f);

		ParticleEmitter primed = emitter(new FixedPlacement(0.0f, 0.0f), 0.0f, 3, 1.0f);
		// Even with a rate of zero, resetTimer is expected to let one particle out on the next
		// update.
		primed.resetTimer();
		primed.update(0.01f);
		assertEquals(1, drawn(primed));
	}

	@Test
	public void modifiersWriteOnlyInsideTheirWindows() {
		Particle particle = new Particle(1.0f, 1.0f, 0.0f, 0.0f, false);
		particle.alpha = 0.3f;
		particle.progress = 0.25f;
		// The asserts tie this modifier to alpha. At progress 0.25 it leaves alpha at 0.3, and at
		// 0.75 it writes 0.5.
		ScaleOverLife fade = new ScaleOverLife(1.0f, 0.5f, 0.0f, 1.0f);
		fade.apply(particle, 0.1f);
		assertEquals(0.3f, particle.alpha, 0.0f);
		particle.progress = 0.75f;
		fade.apply(particle, 0.1f);
		assertEquals(0.5f, particle.alpha, 1e-5f);

		particle.setScale(2.0f);
		// At progress 0.75 this modifier is expected to take scale from 2.0 to 1.5.
		new AlphaOverLife(0.0f, 0.0f, 1.0f, 1.0f).apply(particle, 0.1f);
		assertEquals(1.5f, particle.scale, 1e-5f);

		// The force is expected to change velocityY only once posX is 50, not at the posX the
		// particle was built with.
		ConstantForce force = new ConstantForce(-2.0f);
		force.apply(particle, 1.0f);
		assertEquals(0.0f, particle.velocityY, 0.0f);
		particle.posX = 50.0f;
		force.apply(particle, 1.0f);
		assertEquals(-2.0f, particle.velocityY, 0.0f);

		ParticleEmitter tinted = emitter(new FixedPlacement(0.0f, 0.0f), 10.0f, 5, 1.0f);
		tinted.addModifier(fade);
		tinted.update(0.25f);
		// draw(tinted) is called twice and each call gets a new Gpu, so the count of three
		// glColor4f calls covers a single draw.
		assertTrue(draw(tinted).calls.contains("glColor4f[1.0, 1.0, 1.0, 1.0]"));
		assertEquals(3, draw(tinted).calls.stream().filter(c -> c.startsWith("glColor4f")).count());
	}

	@Test
	public void rebuildRestartsWithTheSameWarmUp() {
		ParticleEmitter emitter = emitter(new FixedPlacement(0.0f, 0.0f), 10.0f, 50, 2.0f);
		// A duration of 1 s is expected to make finishSetup warm the emitter up so particles show
		// at once, and rebuild must repeat that count. A duration of 0 leaves nothing after
		// rebuild.
		emitter.setDuration(1.0f);
		emitter.finishSetup();
		int warmed = drawn(emitter);
		assertTrue(warmed > 5);
		emitter.rebuild();
		assertEquals(warmed, drawn(emitter));
		emitter.setDuration(0.0f);
		emitter.rebuild();
		assertEquals(0, drawn(emitter));
	}

	@Test
	public void attachedEmitterFollowsItsLayerAndCullShiftsSpawnsInTallViews() {
		Layer layer = new Layer("scene2_backmountains1", 10.0f, 10.0f, 30.0f, 40.0f, 5.0f);
		ParticleEmitter local = emitter(new FixedPlacement(5.0f, 5.0f), 100.0f, 1, 0.0f);
		// The draw is expected to translate by the layer's posX of 32 plus the placement's 5,
		// giving 37, and to translate back to zero. It must not reset the matrix with
		// glLoadIdentity, which the proxy logs as "glLoadIdentitynull" because a call without
		// arguments gets a null array.
		local.attachTo(layer, true);
		layer.posX = 32.0f;
		local.update(0.1f);
		Gpu gpu = draw(local);
		assertTrue(gpu.calls.contains("glTranslatef[37.0, 45.0, 0.0]"));
		assertTrue(gpu.calls.contains("glTranslatef[0.0, 0.0, 0.0]"));
		assertFalse(gpu.calls.contains("glLoadIdentitynull"));

		ParticleEmitter shifted = emitter(new FixedPlacement(5.0f, 5.0f), 100.0f, 2, 0.0f);
		// At 100 per second, 0.011 s lets one particle out per update. With offsetOrigin, that
		// spawn is expected to keep x 5 in the 800 by 480 view and to move to 3.0 and 3.75 once
		// the view is 480 by 800.
		shifted.offsetOrigin();
		shifted.resize(800.0f, 480.0f, 0.0f);
		shifted.update(0.011f);
		assertEquals(5.0f, shifted.particles[0].posX, 0.0f);
		shifted.resize(480.0f, 800.0f, 0.0f);
		shifted.update(0.011f);
		assertEquals(3.0f, shifted.particles[1].posX, 0.0f);
		assertEquals(3.75f, shifted.particles[1].posY, 0.0f);
	}
}
