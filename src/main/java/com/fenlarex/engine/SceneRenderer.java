package com.fenlarex.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.opengl.GLU;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.opengles.GL10;

import net.rbgrn.android.glwallpaperservice.n;

/**
 * Abstract base class for Java-based OpenGL scene renderers.
 *
 */
public abstract class SceneRenderer implements SharedPreferences.OnSharedPreferenceChangeListener, n {
	
	// the context for which we're building.
	private WeakReference contextRef = null;
	
	// texture management
	protected TextureManager textureManager = null;
	
	// object management
	protected int objectCount = 0;
	protected float horizontalMargin = 0;
	protected float offset = 0;
	protected float lastOffset = 0;
	protected float zoom = 1.0f;

	// used to account for aspect ratios
	protected float scaleX = 1.0f;
	protected float scaleY = 1.0f;

	// True when the application is debuggable.
	// When true, logs frame rate.
	protected boolean debugFps = false;
	/**
	 * Default of about 24 fps (1000 / 41); setFrameDelay overwrites it.
	 */
	protected long frameDelayMs = 41; 
	
	protected long fpsWindowStart = System.nanoTime();
	protected int frameCount = 0;
	protected int fps = 0;

	protected boolean autoAnimate = false;
	protected float animationSpeed = 1.0f;
	protected float animationPhase = 0.0f;
	
	// true when the live wallpaper preview is showing.
	protected boolean preview = false;
	
    // If true, the viewport needs to be re-established.
    private boolean needsViewportUpdate = false;
    private boolean sceneSetupDone = false;
    private boolean needsReload = false;
    
    private boolean splashActive = false;
    
    protected int viewWidth;
    protected int viewHeight;
    private Splash splashSprite;
    private final TouchHandler touchHandler;
	
	// used to calculate frame time delta
	protected long lastFrameTime;
	
	// All prefs are shared.
	protected SharedPreferences prefs;

	/**
	 * Fixed at 1024. The splash size is the texture's pixel size as a percentage of this, e.g. a
	 * 512x256 texture gives a 50 x 25 sprite.
	 */
	protected final float textureSize;
	
	private final String splashTextureName;
	/**
	 * Capacity of objects. addObject drops anything past 30 without notice.
	 */
	protected final int maxObjects;
	private final SceneObject[] objects;

	
	/**
	 * Constructor.
	 * 
	 * @param context the application context.
	 * @param prefsName the shared preferences filename.
	 * @param splashTextureName the texture shown while the scene loads.
	 */
	public SceneRenderer(Context context, String prefsName,
			String splashTextureName) {
		touchHandler = new TouchHandler(context);
		contextRef = new WeakReference(context);
		textureSize = 1024;
		this.splashTextureName = splashTextureName;		
		maxObjects = 30;
		objectCount = 0;
		objects = new SceneObject[maxObjects];
		offset = 0.0f;
		lastOffset = 0.0f;
		zoom = 1.0f;

		
		textureManager = new TextureManager(context);

		Splash.initialize();

		ApplicationInfo appInfo = context.getApplicationInfo();
		if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			debugFps = true;
		}
		
		// shared prefs.
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// Paired with release(), which is the only place this listener is unregistered.
		prefs.registerOnSharedPreferenceChangeListener(this);
	}
	
	/**
	 * Called by the WallpaperEngine; does nothing.
	 */
	public static void prepare() {
		// do nothing.
	}

	/**
	 * Called by the engine when the wallpaper is destroyed.
	 * Unregisters the preference listener.
	 */
	public final void release() {
		if (prefs != null) {
			prefs.unregisterOnSharedPreferenceChangeListener(this);
		}
	}

	/**
	 * Called by the engine when wallpaper receives an offset change command.
	 * Handles scrolling of the background.
	 * 
	 * @param xOffset The horizontal offset of the background wallpaper.
	 */
	public final void setOffset(float xOffset) {
		if (!autoAnimate) {
			// Maps xOffset 0..1 to -zoom..+zoom, e.g. 0.5 gives 0 and 1 gives zoom. While auto
			// animation is on, scroll offsets are ignored and updateScene drives offset.
			offset = (2 * xOffset - 1) * zoom;
		}
	}

	/**
	 * Sets the preferred frame rate, in frames/sec. A value of 0 selects 25 fps.
	 * 
	 * @param fps the desired frame rate in frames/second.
	 */
	protected final void setFrameDelay(long fps) {
		// A value of 0 becomes 25 so there is no division by zero; e.g. 30 fps gives 33 ms.
		this.frameDelayMs = 1000 / (fps == 0 ? 25 : fps);
	}
	
    /**
     * Called by the engine from onTouchEvent methods to pass
     * touch screen events to the TouchHandler by the application,
     * allowing the application to respond to touch events.
     *
     * @param event The MotionEvent object containing full information about
     *        the event.
     */
    public final void handleTouch(MotionEvent event) {
        touchHandler.handleTouch(event);    	
    }

	/**
	 * Adds a SceneObject to the scene.
	 * 
	 * @param obj the SceneObject.
	 */
	public final void addObject(SceneObject obj) {
		if (objectCount < maxObjects) {
			objects[objectCount] = obj;
			objectCount++;
		}
	}

	/*
	 * Most rendering of GL elements is encoded in these functions.
	 * 
	 * (non-Javadoc)
	 * @see net.rbgrn.android.glwallpaperservice.n#a(javax.microedition.khronos.opengles.GL10)
	 */
	@Override
	public final void a(GL10 gl) {
		// Sets fixed GL state: 2D texturing, premultiplied-alpha blending (ONE,
		// ONE_MINUS_SRC_ALPHA), no depth test or writes, and clockwise front faces.
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		
		// set modes
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_ALPHA_TEST);
		gl.glDepthMask(false);
		gl.glDisable(GL10.GL_LIGHTING);
		gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		gl.glClientActiveTexture(GL10.GL_TEXTURE0);
		gl.glFrontFace(GL10.GL_CW);

		// The splash texture is loaded once. If its id comes back 0, the sprite stays null and the
		// load is tried again the next time this runs.
		if (splashSprite == null) {
			// show splash screen while loading.
			TextureInfo splashInfo = textureManager.loadTexture(gl,
					splashTextureName, true, 1);
			if (splashInfo.id != 0) {
				splashSprite = new Splash(splashTextureName, (splashInfo.width
						/ textureSize) * 100.0f, (splashInfo.height
						/ textureSize) * 100.0f, 50.0f, 50.0f, 0.0f);

				splashSprite.setTexture(splashInfo);
			}
		}
	}

	/**
	 * Called by the engine to resize the OpenGL surface.
	 * 
	 * @param width the width of the GL surface, in pixels.
	 * @param height the height of the GL surface, in pixels.
	 */
	@Override
	public void a(GL10 gl, int width, int height) {

		// A zero size would divide by zero in ratio, so it is ignored and the last valid size is
		// kept.
		if (width == 0 || height == 0) {
			// invalid dimensions
			return;
		}
		viewWidth = width;
		viewHeight = height;
		
		textureManager.setViewSize(width, height);

		// map old offset to new view extents
		float newOffset = zoom > 0 ? 0.5f * (offset / zoom + 1) : offset;
		gl.glViewport(0, 0, viewWidth, viewHeight);
		float ratio = (float) width / height;
		// For a 480x800 view, ratio is 0.6 and margin is 20, so x spans 20..80 and zoom is about
		// 1.67. For 800x480, margin is -33.3, x spans -33.3..133.3, and zoom is 1.
		horizontalMargin = 50.0f * (1.0f - ratio);
		zoom = Math.max(1.0f, 1.0f / ratio);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluOrtho2D(gl, horizontalMargin, 100.0f - horizontalMargin, 0,
				100);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// re-map offset based on new zoom/viewing extents
		setOffset(newOffset);
		// Objects are drawn with lastOffset, which is refreshed here after every resize.
		lastOffset = offset;
        touchHandler.setViewport(width, height, horizontalMargin);
		int count = objectCount;
		SceneObject[] objects = this.objects;
		float viewWidth = this.viewWidth;
		float viewHeight = this.viewHeight;
		float margin = this.horizontalMargin;
		for (int i = 0; i < count; i++) {
			objects[i].resize(viewWidth, viewHeight, margin);
		}
	}

	/**
	 * Called by WallpaperEngine to set preview mode.
	 * @param is_preview
	 */
	public final void setPreview(boolean is_preview) {
		preview = is_preview;
	}

	/**
	 * Enables auto animation. Each scene shoud implement it's own animation.
	 * 
	 * @param autoanimate true if auto animation is enabled.
	 * @param speed the speed of the animation.
	 */
	protected final void setAutoAnimate(boolean autoanimate, float speed) {
		autoAnimate = autoanimate;
		animationSpeed = speed;
	}

	/**
	 * Flags this scene for reloading the next time that onDrawFrame is called.
	 */
	protected final void requestReload() {
		// A reload spreads over two frames. The next frame draws only the splash; the one after
		// wipes objects, reloads textures, reapplies the viewport and reruns setupScene.
		needsViewportUpdate = true;
		needsReload = true;
		splashActive = true;
		sceneSetupDone = false;  // invoke the derived class setupScene
	}

	/**
	 * Updates the scene with the elapsed time delta. 
	 * This is where you should place all animation updates.
	 * 
	 * @param tpf the elapsed time delta.
	 */
	protected void updateScene(float tpf) {
		if (autoAnimate) {
			// The phase advances 0.1 rad per second times speed, so speed 1 takes about 63 s per
			// cycle. offset then sweeps -1..1 regardless of zoom.
			animationPhase += ((0.1f * tpf) * animationSpeed);
			// wrap the phase at 2 * pi
			if (animationPhase > 6.2831855f) {
				animationPhase -= 6.2831855f;
			}
			offset = FloatMath.sin(animationPhase);
		}
	}

	/**
	 * Called by the engine to draw the scene.
	 * 
	 * @param gl the OpenGL interface.
	 */
	@Override
	public final void b(GL10 gl) {
		// calculate the elapsed time and factor it into the animations.
		long lastTime = lastFrameTime;
		lastFrameTime = System.currentTimeMillis();
		long frameMs = lastFrameTime - lastTime;
		float tpf = frameMs / 1000.0f;

		// Clamped to 0..0.1 s, so a stall never moves animations more than 100 ms and a backward
		// clock step gives 0.
		tpf = Math.max(Math.min(tpf, 0.1f), 0.0f);

		if (splashActive) {
			// draw splash screen.
			splashActive = false;
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10. GL_DEPTH_BUFFER_BIT);
			splashSprite.draw(gl, 0.0f);
			return;
		}

		if (needsReload) {
			// wipe out the scene objects and reload the textures.
			for (int i = 0; i < objectCount; i++) {
				objects[i] = null;
			}
			objectCount = 0;

			textureManager.reload(gl, true);
			
			touchHandler.reset();

			needsReload = false;
		}

		if (needsViewportUpdate) {
			// update viewport.
			a(gl, viewWidth, viewHeight);
			needsViewportUpdate = false;
		}		

		// Runs after the viewport update so objects are set up with the current size and margin.
		if (!sceneSetupDone) {
			setupScene();
			sceneSetupDone = true;
		}

		// update the scene.
		updateScene(tpf);
		
		// clear the buffers before drawing.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		textureManager.update(gl);
		
        // Queued touches are handled here on the frame path, once per frame. This also lifts the
        // suspension set by reset.
        touchHandler.dispatchEvents();

		// update and draw objects.
		gl.glPushMatrix();
		int count = objectCount;

		// these are local copies of the class variables to speed up
		// access within the loop.
		SceneObject[] objects = this.objects;
		float offset = lastOffset;
		for (int i = 0; i < count; i++) {
			SceneObject obj = objects[i];
			obj.update(tpf);
			obj.draw(gl, offset);
		}
		gl.glPopMatrix();

		// do we need to sleep?
		long elapsed = System.currentTimeMillis() - lastFrameTime;
		if (elapsed < frameDelayMs) {
			try {
				Thread.sleep(frameDelayMs - elapsed);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// log the frame rate if debugging.
		if (debugFps) {
			long now = System.nanoTime();
			// Counts frames over windows of at least one second; the logged value is the frame
			// count of the last full window.
			if ((now - fpsWindowStart) > 1000000000) {
				fps = frameCount;
				frameCount = 0;
				fpsWindowStart = now;
				Log.d("radiantengine", "FPS:" + fps);
			}
			frameCount++;
		}
	}

	/**
	 * Releases the textures.
	 */
	@Override
	public final void c() {
		textureManager.release();
	}

	/**
	 * This is the only place bindTextures and finishSetup are called. An override that skips it
	 * leaves objects unbound and unsized.
	 */
	protected void setupScene() {
		int count = objectCount;
		SceneObject[] objects = this.objects;
		TextureManager mgr = textureManager;
		float width = viewWidth;
		float height = viewHeight;
		float margin = horizontalMargin;
		int i = 0;
		for (i = 0; i < count; i++) {
			objects[i].bindTextures(mgr);
			objects[i].resize(width, height, margin);
			objects[i].finishSetup();
		}
		textureManager.finishLoading();
	}

	/**
	 * Called by the WallpaperEngine on Resume.
	 */
	public final void resetTimer() {
		// Restarts the frame clock so the first frame after a pause does not count the pause as
		// elapsed time.
		lastFrameTime = System.currentTimeMillis();
	}
}
