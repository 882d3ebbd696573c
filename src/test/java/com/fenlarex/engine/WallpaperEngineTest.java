/*
 * Robolectric tests that drive the wallpaper engine through its service callbacks and read back
 * the GL calls that Gpu records while a render thread draws. The helpers write the scene
 * preference, build the engine, show it on a 480 by 800 surface and poll gpu.frames. @After
 * destroys the surface and the engine and clears the preview flag.
 */
package com.fenlarex.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.view.MotionEvent;

import com.fenlarex.engine.particle.ParticleEmitter;
import com.fenlarex.planetscapes.PlanetScene;
import com.fenlarex.planetscapes.WallpaperService;

import net.rbgrn.android.glwallpaperservice.Gpu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngine.class)
public class WallpaperEngineTest {
	/**
	 * The splash is expected to be the first texture generated, with id 1; 3553 is GL_TEXTURE_2D.
	 */
	private static final String SPLASH_BIND = "glBindTexture[3553, 1]";

	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
	private WallpaperEngine engine;
	private Gpu gpu;

	private WallpaperEngine create(String scene) {
		// The preference is written before the engine is built so the new scene reads it. commit,
		// unlike apply, writes synchronously.
		prefs.edit().putString("setting_scene", scene).commit();
		engine = (WallpaperEngine) Robolectric.setupService(WallpaperService.class).onCreateEngine();
		gpu = engine.gpu;
		engine.onCreate(null);
		return engine;
	}

	private void show() throws InterruptedException {
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 480, 800);
		engine.onVisibilityChanged(true);
		waitFrames(3);
	}

	@After
	public void stop() {
		engine.onSurfaceDestroyed(null);
		engine.onDestroy();
		// The flag is static, so it would otherwise carry into the next test.
		ShadowEngine.preview = false;
	}

	private void waitFrames(int count) throws InterruptedException {
		int target = gpu.frames + count;
		// Frames are drawn on another thread, so this polls every 5 ms and fails after 20 seconds
		// without enough frames.
		long end = System.currentTimeMillis() + 20000;
		while (gpu.frames < target) {
			assertTrue("frames drawn", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	private List<String> calls() {
		// The render thread appends to gpu.calls, so the list is copied under its lock before it
		// is read.
		synchronized (gpu.calls) {
			return new ArrayList<String>(gpu.calls);
		}
	}

	private int count(String call) {
		int count = 0;
		for (String c : calls()) {
			count += c.equals(call) ? 1 : 0;
		}
		return count;
	}

	private boolean drawn(String texture) {
		// getTexture returns the engine's existing TextureInfo for the name, and its current id
		// gives the bind call to look for.
		return calls().contains("glBindTexture[3553, " + engine.scene.textureManager.getTexture(texture, false, false).id + "]");
	}

	@Test
	public void eachSceneDrawsSplashFirstThenItsLayersAndParticles() throws Exception {
		String[][] scenes = { { "0", "scene1_bg1", "scene1_waterfall2" }, { "1", "scene2_bg1", "scene2_waterfall1" },
				{ "2", "scene3_bg1", "scene3_snow2" } };
		for (String[] scene : scenes) {
			create(scene[0]);
			show();
			List<String> calls = calls();
			// 5 is GL_TRIANGLE_STRIP. The last texture bound before the first quad is drawn must
			// be the splash.
			List<String> beforeFirstDraw = calls.subList(0, calls.indexOf("glDrawArrays[5, 0, 4]"));
			assertEquals(SPLASH_BIND, beforeFirstDraw.stream().filter(c -> c.startsWith("glBindTexture")).reduce((a, b) -> b).get());
			assertTrue(scene[1], drawn(scene[1]));
			assertTrue(scene[2], drawn(scene[2]));
			if (scene != scenes[2]) {
				stop();
			}
		}
	}

	@Test
	public void activeSceneOptionsReloadOthersAreStoredAndCameraSettingsApplyAtOnce() throws Exception {
		create("0");
		show();
		int splashes = count(SPLASH_BIND);
		prefs.edit().putString("setting_particle_num2", "3").commit();
		waitFrames(3);
		// A particle count change does not bind the splash again. Disabling the falls and
		// switching scenes each bind it once more, which marks a scene reload.
		assertEquals(splashes, count(SPLASH_BIND));
		prefs.edit().putBoolean("setting_enable_falls1", false).commit();
		waitFrames(3);
		assertEquals(splashes + 1, count(SPLASH_BIND));
		prefs.edit().putString("setting_scene", "1").commit();
		waitFrames(3);
		assertEquals(splashes + 2, count(SPLASH_BIND));

		prefs.edit().putString("setting_camera_speed", "2").putBoolean("setting_autopan_camera", true)
				.putInt("setting_framerate", 10).commit();
		// These are checked straight after commit, without waiting for frames, so these settings
		// must reach the scene at once.
		assertTrue(engine.scene.autoAnimate);
		assertEquals(3.0f, engine.scene.animationSpeed, 0.0f);
		assertEquals(100, engine.scene.frameDelayMs);
	}

	@Test
	public void homeScreenOffsetsMoveTheCameraExceptInPreviewAndAutoPanSweepsIt() throws Exception {
		create("0");
		show();
		SceneRenderer scene = engine.scene;
		engine.onOffsetsChanged(1.0f, 0.0f, 0.25f, 0.0f, 0, 0);
		// The target offset, 800/480 for an xOffset of 1, is set at once. After three frames,
		// lastOffset has moved only part of the way toward it.
		assertEquals(800.0f / 480.0f, scene.offset, 1e-4f);
		waitFrames(3);
		assertTrue(scene.lastOffset > 0.0f && scene.lastOffset < scene.offset);

		prefs.edit().putBoolean("setting_autopan_camera", true).commit();
		engine.onOffsetsChanged(0.0f, 0.0f, 0.25f, 0.0f, 0, 0);
		waitFrames(3);
		// With auto-pan on, the offset is driven up from 0 even though the xOffset just sent is 0.
		assertTrue(scene.offset > 0.0f && scene.offset < 0.1f);
		stop();

		ShadowEngine.preview = true;
		create("0");
		engine.onOffsetsChanged(1.0f, 0.0f, 0.25f, 0.0f, 0, 0);
		// In preview the home-screen offset is ignored and stays 0.
		assertEquals(0.0f, engine.scene.offset, 0.0f);
	}

	@Test
	public void pauseResumeSurfaceChangeAndDestroy() throws Exception {
		create("1");
		SceneRenderer scene = engine.scene;
		scene.lastFrameTime = 0;
		engine.b();
		assertTrue(scene.lastFrameTime > 0);

		show();
		engine.onVisibilityChanged(false);
		Thread.sleep(200);
		int frames = gpu.frames;
		Thread.sleep(200);
		assertEquals(frames, gpu.frames);
		engine.onVisibilityChanged(true);
		waitFrames(2);

		Field field = PlanetScene.class.getDeclaredField("secondaryWaterfall");
		field.setAccessible(true);
		Field duration = ParticleEmitter.class.getDeclaredField("duration");
		duration.setAccessible(true);
		assertEquals(1.0f, duration.getFloat(field.get(scene)), 0.0f);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 800, 480);
		waitFrames(2);
		assertTrue(calls().contains("glViewport[0, 0, 800, 480]"));
		// The portrait surface gives the secondary waterfall emitter a duration of 1 and the
		// landscape one gives 5, read through reflection.
		assertEquals(5.0f, duration.getFloat(field.get(scene)), 0.0f);

		TextureInfo sky = scene.textureManager.getTexture("scene2_bg1", false, false);
		int oldId = sky.id;
		engine.onSurfaceDestroyed(null);
		// Losing the surface marks textures unloaded at once. A touch while no surface exists must
		// not throw.
		assertEquals(0, sky.id);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));

		int before = calls().size();
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 480, 800);
		waitFrames(2);
		List<String> newCalls = calls().subList(before, calls().size());
		assertTrue(newCalls.stream().anyMatch(c -> c.startsWith("glGenTextures")));
		// The new surface generates textures again, so the sky gets a higher id and is bound
		// again.
		assertTrue(sky.id > oldId);
		assertTrue(newCalls.contains("glBindTexture[3553, " + sky.id + "]"));

		engine.onDestroy();
		frames = gpu.frames;
		assertNull(engine.scene);
		prefs.edit().putInt("setting_framerate", 10).commit();
		// After onDestroy the old scene no longer follows preference changes, so its frame delay
		// keeps its earlier 41. Later offsets and touches draw no frames.
		assertEquals(41, scene.frameDelayMs);
		engine.onOffsetsChanged(1.0f, 0.0f, 0.25f, 0.0f, 0, 0);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Thread.sleep(100);
		assertEquals(frames, gpu.frames);
	}
}
