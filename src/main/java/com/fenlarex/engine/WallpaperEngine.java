/*
 * Wallpaper engine that asks the service for a SceneRenderer and forwards lifecycle, scroll and
 * touch callbacks to it after the base class has handled each one. The renderer can be null, since
 * BaseWallpaperService's default createRenderer returns null, so every forward checks it first.
 */
package com.fenlarex.engine;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import net.rbgrn.android.glwallpaperservice.m;

final class WallpaperEngine extends m {
    final BaseWallpaperService service;

    SceneRenderer scene = null;

    public WallpaperEngine(BaseWallpaperService s, Context context) {
        super(s);
        
        service = s;
        
        scene = service.createRenderer(context);

        a(scene);
    	
        c();
    }
    
    @Override
    public final void a() {
    	super.a();
    	
        if (scene != null) {
        	SceneRenderer.prepare();
        }
    }
    
    @Override
    public final void b() {
        super.b();
        if (scene != null) {
            // Resetting lastFrameTime makes the next frame's delta count from this call rather
            // than from the last frame drawn.
            scene.resetTimer();
        }
    }
    
    @Override
    public final void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        if (scene != null) {
            scene.setPreview(isPreview());
        }
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (scene != null) {
            scene.release();
        }
        // Cleared after release so that later callbacks on this engine skip the renderer.
        scene = null;
    }

    @Override
    public final void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
            float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset,
                yPixelOffset);
        // In preview, scroll offsets are not passed on, which leaves the scene at its current
        // offset.
        if (!isPreview()) {
            if (scene != null) {
                scene.setOffset(xOffset);
            }
        }
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (scene != null) {
            scene.handleTouch(event);
        }
    }
}
