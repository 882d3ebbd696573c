package com.fenlarex.engine;

/**
 * One texture: its GL id (0 until it is loaded) and its size in pixels.
 */
public final class TextureInfo {
	public int id = 0;
	public int width = 0;
	public int height = 0;
}
