/*
 * Robolectric tests of TextureManager against Gpu, whose texture ids, as these asserts show, count
 * up from 1. Queued loads wait for finishLoading, reload keeps only persistent textures, release
 * marks every texture for loading again, and the view size sets the sample size.
 */
package com.fenlarex.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.rbgrn.android.glwallpaperservice.Gpu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureManagerTest {
	private final TextureManager textures = new TextureManager(RuntimeEnvironment.getApplication());
	private final Gpu gpu = new Gpu();

	private long generated() {
		return gpu.calls.stream().filter(c -> c.startsWith("glGenTextures")).count();
	}

	@Test
	public void queuedTexturesLoadOnceAfterSetupAndReloadKeepsOnlyPersistentOnes() {
		TextureInfo splash = textures.loadTexture(gpu.gl, "fenlarex_logo", true, 1);
		// loadTexture loads at once, so this is the first id generated.
		assertEquals(1, splash.id);
		assertEquals(256, splash.width);
		assertEquals(128, splash.height);

		TextureInfo sky = textures.getTexture("scene1_bg1", false, true);
		assertSame(sky, textures.getTexture("scene1_bg1", false, false));
		textures.update(gpu.gl);
		// The texture is queued but not loaded; update does nothing until finishLoading.
		assertEquals(0, sky.id);
		textures.finishLoading();
		textures.update(gpu.gl);
		// The second update finds the queue empty and the flag cleared, so only two textures are
		// ever generated.
		textures.update(gpu.gl);
		assertEquals(2, sky.id);
		assertEquals(2, generated());
		// 3553, 10242 and 10497 are GL_TEXTURE_2D, GL_TEXTURE_WRAP_S and GL_REPEAT. The repeat
		// asked for first still holds, even though the later call passed false.
		assertTrue(gpu.calls.contains("glTexParameterf[3553, 10242, 10497.0]"));

		textures.reload(gpu.gl, true);
		assertEquals(1, gpu.calls.stream().filter(c -> c.startsWith("glDeleteTextures")).count());
		assertSame(splash, textures.getTexture("fenlarex_logo", false, false));
		// Only the non-persistent sky had a loaded id to free, hence one delete, and asking for it
		// again creates a new TextureInfo.
		assertNotSame(sky, textures.getTexture("scene1_bg1", false, false));

		textures.release();
		assertEquals(0, splash.id);
		// After release the logo's id is 0, so this reload deletes nothing. The sky drops out of
		// the queue, while the logo stays queued and loads as id 3.
		textures.reload(gpu.gl, true);
		textures.finishLoading();
		textures.update(gpu.gl);
		assertEquals(3, splash.id);
		assertEquals(1, gpu.calls.stream().filter(c -> c.startsWith("glDeleteTextures")).count());
	}

	@Test
	public void smallViewsLoadTexturesAtAFraction() {
		textures.setViewSize(320, 480);
		TextureInfo sky = textures.getTexture("scene1_bg1", false, false);
		textures.finishLoading();
		// 1024 / max(320, 480) is 2 in integer division, so the sky decodes at sample size 2 and
		// comes out 32 pixels wide.
		textures.update(gpu.gl);
		assertEquals(32, sky.width);
	}
}
