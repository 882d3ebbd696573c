package net.rbgrn.android.glwallpaperservice;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU that the GL wallpaper library draws on: a GL10 that draws nothing, hands
 * out increasing nonzero texture ids and keeps every call it was sent, with its arguments, and
 * the number of frames drawn.
 */
public final class Gpu implements InvocationHandler {

	/** Every call, such as "glBindTexture[3553, 2]". */
	public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public volatile int frames = 0;

	private int lastTexture = 0;

	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class[] { GL10.class }, this);

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		calls.add(method.getName() + Arrays.toString(args));
		if (method.getName().equals("glGenTextures") && args[1] instanceof int[]) {
			int[] ids = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) {
				ids[(Integer) args[2] + i] = ++lastTexture;
			}
		}
		Class<?> type = method.getReturnType();
		return type == int.class ? Integer.valueOf(0) : type == boolean.class ? Boolean.FALSE : null;
	}
}
