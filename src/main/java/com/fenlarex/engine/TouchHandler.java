/*
 * Turns touch-down events into scene coordinates and queues them. Later it hands each one to the
 * first registered touch area that contains the point and has an active child, playing a key-click
 * sound on a hit. handleTouch fills the queue and dispatchEvents drains it, both under the
 * handler's lock, with events recycled through a TouchEventPool. setViewport must supply a nonzero
 * view size before anything is queued, and reset leaves the handler suspended until the next
 * dispatchEvents.
 */
package com.fenlarex.engine;

import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;

import com.fenlarex.engine.math.MathUtil;
import com.fenlarex.engine.math.ObjectPool;
import com.fenlarex.engine.touch.CompositeTouchArea;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class for processing touch events.
 * Events are queued by handleTouch() and dispatched
 * by dispatchEvents().
 *
 */
public final class TouchHandler {
	protected int viewWidth = 0;
	protected int viewHeight = 0;
	protected float horizontalMargin = 0;
	
	protected final ArrayList listeners;
	protected boolean enabled = false;
	protected boolean suspended = false;
	ArrayList pendingEvents;
    ObjectPool eventPool;	
    private final AudioManager audioManager;
	
	public TouchHandler(Context context) {
		listeners = new ArrayList();
		pendingEvents = new ArrayList();
        eventPool = new TouchEventPool(this);
    	audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	}
	
	/**
	 * Drops all touch areas and disables queuing; suspended stays true until dispatchEvents runs,
	 * so touches that arrive during a reload are ignored.
	 */
	public final void reset() {
		listeners.clear();
		enabled = false;
		suspended = true;
	}
	
	public final void setViewport(int width, int height, float margin) {
		viewWidth = width;
		viewHeight = height;
		horizontalMargin = margin;
	}
	
    /**
     * Queues touch-down events for dispatchEvents().
     * 
     * @param event The MotionEvent object containing full information about
     *        the event.
     */
    public final void handleTouch(MotionEvent event) {
        // With zero view dimensions the divisions below would be meaningless, so nothing is queued
        // until setViewport gets a real size.
        if (enabled && !suspended && viewWidth != 0 && viewHeight != 0) {
            int actionType = event.getAction();
            if (actionType != MotionEvent.ACTION_DOWN) {
                return;
            }

            // convert the touch position to scene coordinates
            float vcx = event.getX() / viewWidth;
            // Screen y grows downward and scene y upward, so y is flipped; for example, a touch at
            // y=0 on an 800-pixel-high view gives 1.0, then 100.
            float vcy = (viewHeight - event.getY()) / viewHeight;
            // The x fraction is mapped with the same horizontal bounds that SceneRenderer gives
            // gluOrtho2D: horizontalMargin to 100 minus horizontalMargin.
            vcx = MathUtil.lerp(horizontalMargin, 100.0f - horizontalMargin, vcx);
            vcy = vcy * 100.0f;

            synchronized (this) {
                TouchEvent tevent = (TouchEvent)eventPool.obtain();
                tevent.type = actionType;
                tevent.variant = 0;
                tevent.posX = vcx;
                tevent.posY = vcy;
                pendingEvents.add(tevent);
            }
        }
    }
	
    /**
     * Dispatches the queued touch events to the touch areas.
     */
    public final void dispatchEvents() {
        synchronized (this) {
            suspended = false;
            int count = pendingEvents.size();
            for (int i = 0; i < count; i++) {
                TouchEvent base = (TouchEvent)pendingEvents.get(i);
                Iterator iter;
                CompositeTouchArea listener;
                switch (base.type) {
                    case MotionEvent.ACTION_DOWN:
                        // send the event to the first matching receiver in the list.
                        float px = base.posX;
                        float py = base.posY;
                        iter = listeners.iterator();
                        
                        while (iter.hasNext()) {
                            listener = (CompositeTouchArea)iter.next();
                            // Only the first match reacts; areas after it in the list never see
                            // the event.
                            if (listener.contains(px, py)
                                    && listener.isAnyChildActive()) {
                                if (audioManager != null) {
                                    audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
                                }
                                break;
                            }
                        }
                }
                // Every queued event goes back to the pool, whatever its type.
                eventPool.release(base);
            }
            pendingEvents.clear();
        }
    }
	
}
