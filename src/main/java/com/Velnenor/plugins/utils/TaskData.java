/*
 * Holds one named timer's delay, remaining repeat count, callback and payload, and counts both
 * down for TimerManager. On each update TimerManager passes the elapsed milliseconds to onUpdate.
 * When the delay runs out it calls onTimer, which fires the callback and reports whether the count
 * is spent, and TimerManager then removes the task.
 */
package com.Velnenor.plugins.utils;

import com.Velnenor.plugins.pool.IPool;

/**
 * @class 定时器的任务数据实体
 *
 */
public class TaskData implements IPool {
	private int _mCurrentCount;
	private int _mCurrentDelay;
	private String _mName;
	private int _mDelay;
	private int _mRepeatCount;
	private ITimerTaskHandle _mHandle;
	private Object _mData;

	public int getCurrentCount() {
		return _mCurrentCount;
	}

	public Object getData() {
		return _mData;
	}

	public ITimerTaskHandle getHandle() {
		return _mHandle;
	}

	public String getName() {
		return _mName;
	}

	/**
	 * @describe 初始化数据
	 * @param delay
	 * @param count
	 * @param name
	 * @param handle
	 */
	void initData(int delay, int count, String name, ITimerTaskHandle handle) {
		this.initData(delay, count, name, handle, null);
	}

	/**
	 * @describe 初始化数据
	 * @param delay
	 * @param count
	 * @param name
	 * @param handle
	 * @param data
	 */
	void initData(int delay, int count, String name, ITimerTaskHandle handle, Object data) {
		this._mCurrentDelay = this._mDelay = delay;
		this._mHandle = handle;
		this._mName = name;
		this._mCurrentCount = this._mRepeatCount = count;
		this._mData = data;
	}

	@Override
	public void objClean() {
		this._mCurrentCount = 0;
		this._mCurrentDelay = 0;
		this._mDelay = 0;
		this._mHandle = null;
		this._mName = "";
		this._mRepeatCount = 0;
		this._mData = null;
	}

	/**
	 * @describe 定时器更新
	 * @return
	 */
	boolean onTimer() {
		// The count drops before the callback runs, so the handler sees the number of fires still
		// left; a count of 0 or less still fires once.
		this._mCurrentCount -= 1;
		if (this._mHandle != null) {
			this._mHandle.onTimerHandle(this);
		}
		return this._mCurrentCount <= 0;
	}

	/**
	 * @describe 更新定时器数据
	 * @param time
	 * @return
	 */
	boolean onUpdate(int time) {
		boolean flag = false;
		this._mCurrentDelay -= time;
		if (this._mCurrentDelay <= 0) {
			flag = true;
			// Reloading drops the overshoot: with delay 100 and updates of 60, the delay goes to
			// 40, then to -20, which fires and reloads it to 100.
			this._mCurrentDelay = this._mDelay;
		}
		return flag;
	}

	/**
	 * @describe 重置延时和次数
	 */
	void reset() {
		this._mCurrentDelay = this._mDelay;
		this._mCurrentCount = this._mRepeatCount;
	}

}
