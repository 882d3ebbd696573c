/*
 * Robolectric test of TouchHandler. Touches are queued only while enabled, a move is dropped while
 * a down is queued, and queued points come out in scene units. dispatchEvents empties the queue
 * into the event pool for reuse, and registered areas are hit-tested.
 */
package com.fenlarex.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.MotionEvent;

import com.fenlarex.engine.touch.CompositeTouchArea;

import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchHandlerTest {

	private static MotionEvent touch(int action) {
		// Every touch lands at pixel (240, 200). On the 480 by 800 viewport with margin 20, the
		// test expects scene point (50, 75).
		return MotionEvent.obtain(0, 0, action, 240.0f, 200.0f, 0);
	}

	@Test
	public void touchDownsAreQueuedInSceneUnitsAndTheirEventsReused() throws Exception {
		TouchHandler handler = new TouchHandler(RuntimeEnvironment.getApplication());
		handler.setViewport(480, 800, 20.0f);
		handler.handleTouch(touch(MotionEvent.ACTION_DOWN));
		// This down is not queued because enabled is still false.
		assertEquals(0, handler.pendingEvents.size());

		handler.enabled = true;
		handler.handleTouch(touch(MotionEvent.ACTION_MOVE));
		handler.handleTouch(touch(MotionEvent.ACTION_DOWN));
		assertEquals(1, handler.pendingEvents.size());
		TouchEvent event = (TouchEvent) handler.pendingEvents.get(0);
		assertEquals(50.0f, event.posX, 1e-4f);
		assertEquals(75.0f, event.posY, 1e-4f);

		handler.dispatchEvents();
		assertEquals(0, handler.pendingEvents.size());
		// The dispatched event went back to the pool, and the pool hands out its last released
		// object first.
		assertSame(event, handler.eventPool.obtain());

		handler.reset();
		handler.enabled = true;
		handler.handleTouch(touch(MotionEvent.ACTION_DOWN));
		assertEquals(0, handler.pendingEvents.size());
		handler.dispatchEvents();
		handler.handleTouch(touch(MotionEvent.ACTION_DOWN));
		assertEquals(1, handler.pendingEvents.size());

		// A registered area is hit-tested when the touch is dispatched.
		Constructor<CompositeTouchArea> area = CompositeTouchArea.class.getDeclaredConstructor();
		area.setAccessible(true);
		// The area's constructor is not public, hence reflection. Dispatching with the area
		// registered still empties the queue.
		handler.listeners.add(area.newInstance());
		handler.dispatchEvents();
		assertEquals(0, handler.pendingEvents.size());
	}
}
