package net.rbgrn.android.glwallpaperservice;

import android.service.wallpaper.WallpaperService;

/**
 * Stand-in for the GL wallpaper library's service (an outside library that no registry serves):
 * a wallpaper service whose engines draw through the library's GL engine, m.
 */
public abstract class GLWallpaperService extends WallpaperService {
}
