/*
 * Robolectric tests of Layer: motion taken from a behaviour, the choice between the constructor
 * placement and the portrait region, and the GL calls that Gpu records when flipped and
 * tiled-mirrored layers are drawn.
 */
package com.fenlarex.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.rbgrn.android.glwallpaperservice.Gpu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayerTest {

	private static Gpu draw(Layer layer, float offset) {
		// The id must be non-zero, because Layer and Canvas skip drawing while it is 0.
		layer.setTexture(new TextureInfo());
		layer.texture.id = 3;
		Gpu gpu = new Gpu();
		layer.draw(gpu.gl, offset);
		return gpu;
	}

	@Test
	public void layerMovesByItsBehaviour() {
		Layer layer = new Layer("scene1_island_left", 50.0f, 50.0f, 26.5f, 48.0f, 20.0f);
		layer.addModifier(new OscillatingMotion(2.0f, 0.0f, 1.0f, 0.0f, 0.0f));
		// After π/2 the behaviour must leave delta.dx at 2 and dy at 0. update adds these to
		// (26.5, 48), giving (28.5, 48).
		layer.update((float) (Math.PI / 2));
		assertEquals(28.5f, layer.posX, 1e-4f);
		assertEquals(48.0f, layer.posY, 1e-4f);
	}

	@Test
	public void placementDependsOnTheViewAndDrawingOnDepthAndOptions() {
		Layer layer = new Layer("scene2_midground1", 100.0f, 100.0f, -15.0f, 25.0f, 10.0f);
		layer.setOffset(-13.0f);
		layer.setRegion(Layer.REGION_MODE, 75.0f, 75.0f, 5.0f, 35.0f);
		// 800 by 480 is wider than tall, so the region is ignored: posX = -15 + -13 = -28. The
		// margin argument plays no part in resize.
		layer.resize(800.0f, 480.0f, -33.3f);
		assertEquals(-28.0f, layer.posX, 0.0f);
		assertEquals(100.0f, layer.width, 0.0f);
		// Taller than wide, so the region applies: posX = 5 + -13 = -8, posY is 35 and width is
		// 75.
		layer.resize(480.0f, 800.0f, 20.0f);
		assertEquals(-8.0f, layer.posX, 0.0f);
		assertEquals(35.0f, layer.posY, 0.0f);
		assertEquals(75.0f, layer.width, 0.0f);

		layer.setFlipped();
		layer.resize(480.0f, 800.0f, 20.0f);
		// The translate x is posX minus offset times depth: -8 - 0.5 × 10 = -13. The flip shows as
		// the negative y scale.
		Gpu gpu = draw(layer, 0.5f);
		assertTrue(gpu.calls.contains("glTranslatef[-13.0, 35.0, 0.0]"));
		assertTrue(gpu.calls.contains("glScalef[75.0, -75.0, 1.0]"));

		Layer mist = new Layer("scene2_mist1", 100.0f, 25.0f, 50.0f, 12.5f, 0.0f);
		mist.setMirrored();
		mist.setTiled();
		// The tiled copies sit at x - w, x and x + w, that is -50, 50 and 150. The mirrored side
		// copies get width -100, and depth 0 makes the offset irrelevant.
		gpu = draw(mist, 0.0f);
		assertEquals(3, gpu.calls.stream().filter(c -> c.startsWith("glDrawArrays")).count());
		assertTrue(gpu.calls.contains("glTranslatef[-50.0, 12.5, 0.0]"));
		assertTrue(gpu.calls.contains("glScalef[-100.0, 25.0, 1.0]"));
		assertTrue(gpu.calls.contains("glScalef[100.0, 25.0, 1.0]"));
		assertTrue(gpu.calls.contains("glTranslatef[150.0, 12.5, 0.0]"));
	}
}
