package com.fenlarex.engine;

import com.fenlarex.engine.math.Delta;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * A scenery layer. Each update its behaviours write delta and the layer moves by it, so what is
 * attached to it follows.
 */
public class Layer extends Canvas implements SceneObject {

	/**
	 * The region mode of setRegion: the region's size and position apply while the view is
	 * taller than wide.
	 */
	public static final int REGION_MODE = 1;

	public final Delta delta = new Delta();

	private final ArrayList<Behavior> behaviors = new ArrayList<Behavior>();
	private final float[] placement;
	private float[] region = null;
	private float offset = 0.0f;
	private boolean repeat = false;
	private boolean tiled = false;
	private boolean mirrored = false;
	private boolean flipped = false;

	public Layer(String textureName, float width, float height, float x, float y, float depth) {
		super(textureName, width, height, x, y, depth);
		placement = new float[] { width, height, x, y };
	}

	public final void addModifier(Behavior behavior) {
		behaviors.add(behavior);
	}

	/**
	 * The texture wraps around its edges, so layers set side by side join without a seam.
	 */
	public final void setRepeat() {
		repeat = true;
	}

	/**
	 * Drawn again one width to each side.
	 */
	public final void setTiled() {
		tiled = true;
	}

	/**
	 * The copies beside a tiled layer are mirrored, so their edges meet.
	 */
	public final void setMirrored() {
		mirrored = true;
	}

	/**
	 * Drawn upside down.
	 */
	public final void setFlipped() {
		flipped = true;
	}

	/**
	 * Shifts the layer sideways by this much.
	 */
	public final void setOffset(float offset) {
		this.offset = offset;
	}

	/**
	 * The size and position (in the constructor's order) that the layer takes in this mode.
	 */
	public final void setRegion(int mode, float width, float height, float x, float y) {
		region = (mode == REGION_MODE) ? new float[] { width, height, x, y } : null;
	}

	@Override
	public final void bindTextures(TextureManager mgr) {
		setTexture(mgr.getTexture(textureName, false, repeat));
	}

	@Override
	public final void resize(float viewWidth, float viewHeight, float margin) {
		float[] place = (region != null && viewWidth < viewHeight) ? region : placement;
		width = place[0];
		height = flipped ? -place[1] : place[1];
		posX = place[2] + offset;
		posY = place[3];
	}

	@Override
	public final void finishSetup() {
	}

	@Override
	public final void update(float tpf) {
		for (int i = 0, count = behaviors.size(); i < count; i++) {
			Behavior behavior = behaviors.get(i);
			behavior.update(tpf, this);
			if (behavior.isAnimated()) {
				posX += delta.dx;
				posY += delta.dy;
			}
		}
	}

	@Override
	public final void draw(GL10 gl, float offset) {
		if (!tiled) {
			super.draw(gl, offset);
		} else if (texture != null && texture.id != 0) {
			float x = posX;
			float w = width;
			bindTexture(gl, texture.id);
			for (int i = -1; i <= 1; i++) {
				posX = x + i * Math.abs(w);
				width = (mirrored && i != 0) ? -w : w;
				draw(gl, offset, false);
			}
			posX = x;
			width = w;
			unbindTexture(gl);
		}
	}
}
