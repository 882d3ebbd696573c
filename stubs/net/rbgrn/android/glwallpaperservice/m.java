package net.rbgrn.android.glwallpaperservice;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Stand-in for the GL wallpaper library's engine. It turns the engine's surface callbacks into
 * calls of its renderer, n, on one rendering thread of its own: created, then sized, then one
 * frame after another while a surface exists and the engine is not paused; the renderer's c()
 * and the thread's end when the surface goes. Its GL10 is the GPU stand-in, gpu.
 */
public class m extends WallpaperService.Engine {

	public final Gpu gpu = new Gpu();

	private n renderer;
	private Thread thread;
	private boolean rendering = false;
	private boolean surface = false;
	private boolean paused = false;
	private int width = 0;
	private int height = 0;
	private boolean sizeChanged = false;

	public m(GLWallpaperService service) {
		service.super();
	}

	/** Sets the renderer. */
	public void a(n renderer) {
		this.renderer = renderer;
	}

	/** Starts continuous rendering. */
	public void c() {
		rendering = true;
		startThread();
	}

	/** Pauses rendering. */
	public synchronized void a() {
		paused = true;
		notifyAll();
	}

	/** Resumes rendering. */
	public synchronized void b() {
		paused = false;
		notifyAll();
	}

	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		super.onSurfaceCreated(holder);
		synchronized (this) {
			surface = true;
			width = 0;
		}
		startThread();
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.onSurfaceChanged(holder, format, width, height);
		synchronized (this) {
			this.width = width;
			this.height = height;
			sizeChanged = true;
			notifyAll();
		}
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		if (visible) {
			b();
		} else {
			a();
		}
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		super.onSurfaceDestroyed(holder);
		stopThread();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopThread();
	}

	private synchronized void startThread() {
		if (thread == null && rendering && surface && renderer != null) {
			thread = new Thread(this::render, "GLThread");
			thread.start();
		}
	}

	private void stopThread() {
		Thread running;
		synchronized (this) {
			surface = false;
			notifyAll();
			running = thread;
		}
		if (running != null && running != Thread.currentThread()) {
			try {
				running.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private void render() {
		renderer.a(gpu.gl);
		while (true) {
			int w = 0;
			int h = 0;
			synchronized (this) {
				while (surface && (paused || width == 0)) {
					try {
						wait();
					} catch (InterruptedException e) {
						surface = false;
					}
				}
				if (!surface) {
					break;
				}
				if (sizeChanged) {
					sizeChanged = false;
					w = width;
					h = height;
				}
			}
			if (w != 0) {
				renderer.a(gpu.gl, w, h);
			}
			renderer.b(gpu.gl);
			gpu.frames++;
		}
		renderer.c();
		synchronized (this) {
			thread = null;
		}
	}
}
