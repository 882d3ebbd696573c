package com.fenlarex.engine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Loads the app's drawable resources, found by name, as GL textures. A scene asks for its
 * textures while it is set up; they are loaded together on the GL thread once the setup has
 * finished, each once a GL context.
 */
public final class TextureManager {
	private final Context context;
	private final HashMap<String, TextureInfo> textures = new HashMap<String, TextureInfo>();
	private final HashSet<String> persistent = new HashSet<String>();
	private final HashSet<String> repeating = new HashSet<String>();
	private final ArrayList<String> queue = new ArrayList<String>();
	private boolean setupFinished = false;
	private int sampleSize = 1;

	public TextureManager(Context context) {
		this.context = context;
	}

	/**
	 * Loads a texture at once.
	 *
	 * @param persistent true to keep it through a scene reload.
	 * @param sampleSize 1 for the full size, 2 for half, and so on.
	 */
	public final TextureInfo loadTexture(GL10 gl, String name, boolean persistent, int sampleSize) {
		TextureInfo info = getTexture(name, persistent, false);
		queue.remove(name);
		if (info.id == 0) {
			load(gl, name, info, sampleSize);
		}
		return info;
	}

	/**
	 * Returns the texture for a name at once, with id 0 until it is loaded, and queues the load.
	 *
	 * @param persistent true to keep it through a scene reload.
	 * @param repeat true to let it wrap around its edges.
	 */
	public final TextureInfo getTexture(String name, boolean persistent, boolean repeat) {
		TextureInfo info = textures.get(name);
		if (info == null) {
			info = new TextureInfo();
			textures.put(name, info);
			queue.add(name);
		}
		if (persistent) {
			this.persistent.add(name);
		}
		if (repeat) {
			repeating.add(name);
		}
		return info;
	}

	/**
	 * The scene is set up: what it asked for is loaded on the next update.
	 */
	public final void finishLoading() {
		setupFinished = true;
	}

	/**
	 * Called every frame on the GL thread.
	 */
	public final void update(GL10 gl) {
		if (setupFinished) {
			for (int i = 0; i < queue.size(); i++) {
				String name = queue.get(i);
				load(gl, name, textures.get(name), sampleSize);
			}
			queue.clear();
			setupFinished = false;
		}
	}

	/**
	 * Frees the textures and forgets them, so that the next scene asks again.
	 *
	 * @param keepPersistent true to keep those loaded as persistent.
	 */
	public final void reload(GL10 gl, boolean keepPersistent) {
		Iterator<Map.Entry<String, TextureInfo>> it = textures.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, TextureInfo> entry = it.next();
			if (!(keepPersistent && persistent.contains(entry.getKey()))) {
				if (entry.getValue().id != 0) {
					gl.glDeleteTextures(1, new int[] { entry.getValue().id }, 0);
				}
				it.remove();
				repeating.remove(entry.getKey());
				queue.remove(entry.getKey());
			}
		}
		setupFinished = false;
	}

	/**
	 * The surface, and the GL context that held the textures, are gone: every texture is marked
	 * not loaded and is loaded again, into the same TextureInfo, by the next update.
	 */
	public final void release() {
		for (TextureInfo info : textures.values()) {
			info.id = 0;
		}
		queue.clear();
		queue.addAll(textures.keySet());
		setupFinished = true;
	}

	/**
	 * Textures are made for views up to 1024 pixels; a smaller view loads them at a fraction of
	 * that size.
	 */
	public final void setViewSize(int width, int height) {
		sampleSize = Math.max(1, 1024 / Math.max(width, height));
	}

	private void load(GL10 gl, String name, TextureInfo info, int sampleSize) {
		Resources res = context.getResources();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeResource(res,
				res.getIdentifier(name, "drawable", context.getPackageName()), options);
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, ids[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		float wrap = repeating.contains(name) ? GL10.GL_REPEAT : GL10.GL_CLAMP_TO_EDGE;
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, wrap);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, wrap);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		info.width = bitmap.getWidth();
		info.height = bitmap.getHeight();
		bitmap.recycle();
		info.id = ids[0];
	}
}
