/*
 * Unit of background work. handle runs on a worker thread, and callBack runs later on the main
 * thread. Both can read the data given at construction.
 */
package com.Velnenor.plugins.module;

public abstract class AsynTask {
	private Object _mData;

	public AsynTask(Object data) {
		_mData = data;
	}

	/**
	 * 这是让主线程处理的回调方法
	 */
	public abstract void callBack();

	public final Object getData() {
		return _mData;
	}

	/**
	 * 这是让子线程处理的方法
	 */
	public abstract void handle();
}
