package com.fenlarex.planetscapes;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlarex.engine.ShadowEngine;

import net.rbgrn.android.glwallpaperservice.Gpu;
import net.rbgrn.android.glwallpaperservice.m;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.TreeSet;

/**
 * The start: does the host's part, as Android would, and prints what the app shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngine.class)
public class Start {

	@Test
	public void start() throws Exception {
		Robolectric.buildActivity(LaunchActivity.class).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("== Launch dialog (showing: " + dialog.isShowing() + ")");
		printTexts(dialog.getWindow().getDecorView());

		WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
		System.out.println("== Settings");
		PreferenceScreen screen = settings.getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			Preference p = screen.getPreference(i);
			// getAll has no entry for a key that was never written, so such settings print null.
			System.out.println(p.getKey() + ": " + p.getTitle()
					+ " = " + screen.getSharedPreferences().getAll().get(p.getKey()));
		}

		WallpaperService service = Robolectric.setupService(WallpaperService.class);
		m engine = (m) service.onCreateEngine();
		engine.onCreate(null);
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 480, 800);
		engine.onVisibilityChanged(true);
		Gpu gpu = engine.gpu;
		for (int scene = 0; scene < 3; scene++) {
			service.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
					.putString("setting_scene", String.valueOf(scene)).commit();
			// Clearing keeps earlier scenes' bindings out of this scene's set, and frames is saved
			// as the baseline for the count.
			gpu.calls.clear();
			int frames = gpu.frames;
			Thread.sleep(3000);
			TreeSet<Integer> bound = new TreeSet<Integer>();
			// The rendering thread keeps adding calls, so iterating the synchronized list requires
			// holding its lock.
			synchronized (gpu.calls) {
				for (String call : gpu.calls) {
					// An entry looks like "glBindTexture[3553, 2]". The id lies between the first
					// space and the closing bracket, and binds of id 0 are skipped.
					if (call.startsWith("glBindTexture") && !call.endsWith(" 0]")) {
						bound.add(Integer.valueOf(call.substring(call.indexOf(' ') + 1, call.length() - 1)));
					}
				}
			}
			System.out.println("== Scene " + scene + ": " + (gpu.frames - frames)
					+ " frames drawn, textures bound (ids): " + bound);
		}
		// Marking the surface gone makes the rendering loop end. onSurfaceDestroyed waits for that
		// thread before the engine is destroyed.
		engine.onVisibilityChanged(false);
		engine.onSurfaceDestroyed(null);
		engine.onDestroy();
	}

	/**
	 * Walks the view tree depth first and prints every TextView's text, including button labels,
	 * since Button extends TextView.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
