/*
 * Wraps one pan step, the pointer position and its deltas, as an Event typed "GestureEventPan"
 * with no target or data, and reuses instances through ObjPool.
 */
package com.Velnenor.plugins.eventHandle;

import com.Velnenor.plugins.pool.ObjPool;

/**
 * GestureListener.pan: screen coordinates, y down.
 */
public class GestureEventPan extends Event {
	private float _mX;
	private float _mY;
	private float _mDeltaX;
	private float _mDeltaY;

	private GestureEventPan() {
	}

	public static GestureEventPan getObj(float x, float y, float deltaX,
			float deltaY) {
		GestureEventPan evt = ObjPool.getInstance().getObjFromPool(
				GestureEventPan.class);
		if (evt == null) {
			evt = new GestureEventPan();
		}
		// init writes all four fields and the base ones, so nothing from a pooled object's last
		// use shows through.
		evt.init(x, y, deltaX, deltaY);
		return evt;
	}

	private void init(float x, float y, float deltaX, float deltaY) {
		super.init(null, "GestureEventPan", null);
		_mX = x;
		_mY = y;
		_mDeltaX = deltaX;
		_mDeltaY = deltaY;
	}

	public float getDeltaX() {
		return _mDeltaX;
	}

	public float getDeltaY() {
		return _mDeltaY;
	}

	public float getX() {
		return _mX;
	}

	public float getY() {
		return _mY;
	}

	@Override
	public void objClean() {
		// ObjPool calls this before it keeps the object, so a free instance holds only zeros and
		// nulls.
		super.objClean();
		_mX = 0;
		_mY = 0;
		_mDeltaX = 0;
		_mDeltaY = 0;
	}
}
