package com.fenlarex.engine;

import android.content.Context;
import android.service.wallpaper.WallpaperService;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

public abstract class BaseWallpaperService extends GLWallpaperService {

	/**
	 * Override this method to create your SceneRenderer instance.
	 * 
	 * @param context the wallpaper context.
	 * @return the new scene renderer.
	 */
	protected SceneRenderer createRenderer(Context context) {
		// Null is allowed here: WallpaperEngine checks its scene for null before every call it
		// makes.
		return null;
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		// The service itself is passed as the context for the renderer.
		return new WallpaperEngine(this, this);
	}
	
}
