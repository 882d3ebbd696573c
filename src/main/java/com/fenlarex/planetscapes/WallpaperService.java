/*
 * Plugs PlanetScene into BaseWallpaperService, building a fresh scene from the given context on
 * each createRenderer call.
 */
package com.fenlarex.planetscapes;

import android.content.Context;

import com.fenlarex.engine.BaseWallpaperService;
import com.fenlarex.engine.SceneRenderer;

public class WallpaperService extends BaseWallpaperService
{
    @Override
    protected final SceneRenderer createRenderer(final Context context)
    {
        return new PlanetScene(context);
    }
}
