package com.fenlarex.engine;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured quad in scene units: the view spans x from the margin to 100 minus the margin and y
 * from 0 to 100. (posX, posY) is its centre; a negative width draws it mirrored. The scroll
 * offset moves it sideways by offset times its depth.
 */
public class Canvas {
	private static FloatBuffer vertices;
	private static FloatBuffer texCoords;

	public float posX;
	public float posY;
	public float width;
	public float height;
	public float scale = 1.0f;
	public float baseScale = 1.0f;
	public float alpha = 1.0f;
	public float offsetX = 0.0f;
	public float offsetY = 0.0f;
	public float rotation = 0.0f;
	public float depth;
	public boolean tinted = false;

	protected final String textureName;
	protected TextureInfo texture = null;

	public Canvas(String textureName, float width, float height, float x, float y, float depth) {
		this.textureName = textureName;
		this.width = width;
		this.height = height;
		this.posX = x;
		this.posY = y;
		this.depth = depth;
	}

	/**
	 * Builds the unit quad that every canvas draws, once, before the first drawing.
	 */
	public static void initialize() {
		vertices = floatBuffer(new float[] { -0.5f, -0.5f, -0.5f, 0.5f, 0.5f, -0.5f, 0.5f, 0.5f });
		texCoords = floatBuffer(new float[] { 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f });
	}

	private static FloatBuffer floatBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}

	public static void bindTexture(GL10 gl, int id) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
	}

	public static void unbindTexture(GL10 gl) {
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
	}

	public final void setTexture(TextureInfo texture) {
		this.texture = texture;
	}

	/**
	 * Sets the size factor and the base that life-long modifiers scale from.
	 */
	public final void setScale(float scale) {
		this.scale = scale;
		baseScale = scale;
	}

	public final void setRotation(float rotation) {
		this.rotation = rotation;
	}

	/**
	 * A plain canvas does not move by itself.
	 */
	public void update(float tpf) {
	}

	protected void applyTransform(GL10 gl, float offset) {
		gl.glTranslatef(posX + offsetX - offset * depth, posY + offsetY, 0.0f);
		gl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
		gl.glScalef(width * scale, height * scale, 1.0f);
	}

	/**
	 * Draws the quad with the texture already bound. A local canvas is placed inside the current
	 * transformation (its parent's); any other in the scene's own units.
	 */
	public final void draw(GL10 gl, float offset, boolean local) {
		gl.glPushMatrix();
		if (!local) {
			gl.glLoadIdentity();
		}
		applyTransform(gl, offset);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
	}

	/**
	 * Draws the quad with its own texture, once that is loaded.
	 */
	public void draw(GL10 gl, float offset) {
		if (texture != null && texture.id != 0) {
			bindTexture(gl, texture.id);
			draw(gl, offset, false);
			unbindTexture(gl);
		}
	}
}
