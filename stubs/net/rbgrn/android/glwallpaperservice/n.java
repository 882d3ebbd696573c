package net.rbgrn.android.glwallpaperservice;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GL wallpaper library's renderer, the calls that its engine, m, makes on its
 * rendering thread.
 */
public interface n {

	/** The GL surface was created. */
	void a(GL10 gl);

	/** The GL surface has this size, in pixels. */
	void a(GL10 gl, int width, int height);

	/** Draws one frame. */
	void b(GL10 gl);

	/** The GL surface is gone. */
	void c();
}
