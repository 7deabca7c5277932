/*
 * Event for the end of a pan gesture that carries position, pointer and button. getObj reuses an
 * instance from ObjPool when one is available and otherwise constructs one, and init overwrites
 * every field either way. objClean zeroes those fields so the object can be pooled again.
 */
package com.Velnenor.plugins.eventHandle;

import com.Velnenor.plugins.pool.ObjPool;

public class GestureEventPanStop extends Event {
	private float _mX;
	private float _mY;
	private int _mPointer;
	private int _mButton;

	private GestureEventPanStop() {
	}

	public static GestureEventPanStop getObj(float x, float y, int pointer,
			int button) {
		GestureEventPanStop evt = ObjPool.getInstance().getObjFromPool(
				GestureEventPanStop.class);
		if (evt == null) {
			evt = new GestureEventPanStop();
		}
		evt.init(x, y, pointer, button);
		return evt;
	}

	private void init(float x, float y, int pointer, int button) {
		super.init(null, "GestureEventPanStop", null);
		_mX = x;
		_mY = y;
		_mPointer = pointer;
		_mButton = button;
	}

	public int getButton() {
		return _mButton;
	}

	public int getPointer() {
		return _mPointer;
	}

	public float getX() {
		return _mX;
	}

	public float getY() {
		return _mY;
	}

	@Override
	public void objClean() {
		super.objClean();
		_mX = 0;
		_mY = 0;
		_mPointer = 0;
		_mButton = 0;
	}
}
