package com.Velnenor.plugins.eventHandle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Never pooled: callbacks keep the event and read it after a delayed action, when scene2d has
 * already reset its InputEvent. So everything is copied into fields.
 */
public class TouchEvent extends Event {
	public static final String TOUCH_DOWN = "TouchDown";
	public static final String TOUCH_UP = "touchUp";

	private String _mListenerTargetName;
	private float _mTouchX;
	private float _mTouchY;
	/** Only set while the event is dispatched. */
	private InputEvent _mSrc;

	private TouchEvent() {
	}

	/**
	 * A new object each call.
	 * 
	 * @param listenerTarget
	 *            the actor the listener is registered on
	 * @param localX
	 *            touch position local to listenerTarget
	 * @param src
	 *            the scene2d event being dispatched, may be null
	 */
	public static TouchEvent getObj(String type, Actor listenerTarget,
			float localX, float localY, InputEvent src) {
		TouchEvent evt = new TouchEvent();
		evt.init(listenerTarget, type, null);
		// An unnamed target reads as "" (the game compares the name with equals).
		evt._mListenerTargetName = listenerTarget == null || listenerTarget.getName() == null ? "" : listenerTarget.getName();
		evt._mTouchX = localX;
		evt._mTouchY = localY;
		evt._mSrc = src;
		return evt;
	}

	/**
	 * Drops the scene2d event once dispatch is over.
	 */
	public void endDispatch() {
		_mSrc = null;
	}

	public Actor getListenerTarget() {
		return (Actor) super.getTarget();
	}

	public String getListenerTargetName() {
		return _mListenerTargetName;
	}

	@Override
	public Actor getTarget() {
		return (Actor) super.getTarget();
	}

	public float getTouchX() {
		return _mTouchX;
	}

	public float getTouchY() {
		return _mTouchY;
	}

	/**
	 * Also stops the scene2d event, so the ancestors' listeners are skipped.
	 */
	@Override
	public void stopImmediatePropagation() {
		super.stopImmediatePropagation();
		if (_mSrc != null) {
			_mSrc.stop();
		}
	}

	@Override
	public void objClean() {
		super.objClean();
		_mListenerTargetName = null;
		_mTouchX = 0;
		_mTouchY = 0;
		_mSrc = null;
	}
}
