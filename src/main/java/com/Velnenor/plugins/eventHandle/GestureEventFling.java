/*
 * Wraps one fling's two velocities and its button as an Event typed "GestureEventFling" with no
 * target or data; getObj takes a free instance from ObjPool or builds one, and init overwrites
 * every field.
 */
package com.Velnenor.plugins.eventHandle;

import com.Velnenor.plugins.pool.ObjPool;

/**
 * GestureListener.fling: velocity in screen pixels per second, y down.
 */
public class GestureEventFling extends Event {
	private float _mVelocityX;
	private float _mVelocityY;
	private int _mButton;

	/**
	 * Private, so every instance comes from getObj and goes through init.
	 */
	private GestureEventFling() {
	}

	public static GestureEventFling getObj(float velocityX, float velocityY,
			int button) {
		GestureEventFling evt = ObjPool.getInstance().getObjFromPool(
				GestureEventFling.class);
		if (evt == null) {
			evt = new GestureEventFling();
		}
		evt.init(velocityX, velocityY, button);
		return evt;
	}

	private void init(float velocityX, float velocityY, int button) {
		super.init(null, "GestureEventFling", null);
		_mVelocityX = velocityX;
		_mVelocityY = velocityY;
		_mButton = button;
	}

	public int getButton() {
		return _mButton;
	}

	public float getVelocityX() {
		return _mVelocityX;
	}

	public float getVelocityY() {
		return _mVelocityY;
	}

	@Override
	public void objClean() {
		// The base fields are cleared as well, since ObjPool calls objClean before it keeps the
		// object.
		super.objClean();
		_mVelocityX = 0;
		_mVelocityY = 0;
		_mButton = 0;
	}
}
