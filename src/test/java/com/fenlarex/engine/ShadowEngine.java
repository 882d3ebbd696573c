package com.fenlarex.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host side: Android tells an attached wallpaper engine whether it runs in the preview; under
 * Robolectric the engine is never attached, so the host gives the answer here.
 */
@Implements(className = "android.service.wallpaper.WallpaperService$Engine", isInAndroidSdk = false)
public class ShadowEngine {
	public static boolean preview = false;

	@Implementation
	protected boolean isPreview() {
		return preview;
	}
}
