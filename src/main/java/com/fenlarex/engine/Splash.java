package com.fenlarex.engine;

/**
 * The sprite drawn while a scene loads.
 */
public final class Splash extends Canvas {

	public Splash(String textureName, float width, float height, float x, float y, float depth) {
		super(textureName, width, height, x, y, depth);
	}
}
