package com.fenlarex.engine;

import javax.microedition.khronos.opengles.GL10;

/**
 * A SceneObject object is a simple representation of an object that can be put 
 * in the GL world.
 * 
 */
public interface SceneObject {

	/**
	 * Called to allow the object to bind it's image textures.
	 * 
	 * @param mgr the TextureManager.
	 */
	public void bindTextures(TextureManager mgr);

	/**
	 * Resizes the object depending on the size and margins for the view port.
	 * 
	 * @param viewWidth the width of the view, in pixels.
	 * @param viewHeight the height of the view, in pixels.
	 * @param margin the margin of the display.
	 */
	public void resize(float viewWidth, float viewHeight, float margin);

	/**
	 * Called after bindTextures and resize during scene setup to allow
	 * one-time initializations to finish properly.
	 */
	public void finishSetup();

	/**
	 * Updates the object's position or state prior to drawing.
	 * 
	 * @param tpf the elapsed time delta.
	 */
	public void update(float tpf);

	/**
	 * Called to draw the object to the window.
	 * 
	 * @param gl the OpenGL context.
	 * @param offset the scrolling offset.
	 */
	public void draw(GL10 gl, float offset);

}
