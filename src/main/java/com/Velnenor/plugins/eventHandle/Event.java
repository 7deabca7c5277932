package com.Velnenor.plugins.eventHandle;

import com.Velnenor.plugins.pool.IPool;
import com.Velnenor.plugins.pool.ObjPool;

/**
 * Base event: a target, a type and optional data. Callers compare getType() with ==, so types
 * must be string literals or constants.
 */
public class Event implements IPool {
	private Object _mTarget;
	private String _mType;
	private Object _mData;
	private boolean _mIsStopped;

	public Event() {
	}

	/**
	 * Reuses a pooled instance when ObjPool has one, otherwise allocates a new one.
	 */
	public static Event getObj(Object target, String type, Object data) {
		Event evt = ObjPool.getInstance().getObjFromPool(Event.class);
		if (evt == null) {
			evt = new Event();
		}
		evt.init(target, type, data);
		return evt;
	}

	protected void init(Object target, String type, Object data) {
		_mTarget = target;
		_mType = type;
		_mData = data;
		_mIsStopped = false;
	}

	public Object getData() {
		return _mData;
	}

	public Object getTarget() {
		return _mTarget;
	}

	public String getType() {
		return _mType;
	}

	public boolean isStopped() {
		return _mIsStopped;
	}

	/**
	 * The dispatcher checks isStopped before calling the next listener.
	 */
	public void stopImmediatePropagation() {
		_mIsStopped = true;
	}

	@Override
	public void objClean() {
		_mTarget = null;
		_mType = null;
		_mData = null;
		_mIsStopped = false;
	}
}
