package com.Velnenor.plugins.utils;

import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.utils.ArrayMap;

/**
 * @class 定时器管理类 用于监听系统时间的变化
 *
 */
public class TimerManager {
	private static TimerManager _mInstance;

	private ArrayMap<String, TaskData> _mTaskMap = new ArrayMap<String, TaskData>();

	/**
	 * Set at construction, so the first update() measures its interval from the moment the
	 * instance was created.
	 */
	private long _mLastTime = System.currentTimeMillis();
	private long _mServerTime;
	private long _mServerRegisterTime;

	private int _mInterval;

	/**
	 * 构造函数
	 */
	private TimerManager() {
	}

	/**
	 * @describe 获取定时器单例对象
	 * @return
	 */
	public static TimerManager getInstance() {
		if (_mInstance == null) {
			_mInstance = new TimerManager();
		}
		return _mInstance;
	}

	/**
	 * @describe 添加到时任务
	 * @param name
	 * @param handle
	 * @param count
	 * @param delay
	 */
	public void addTimer(String name, ITimerTaskHandle handle, int count, final int delay) {
		this.addTimer(name, handle, count, delay, null);
	}

	/**
	 * @describe 添加到时任务
	 * @param name
	 * @param handle
	 * @param count
	 * @param delay
	 * @param data
	 */
	public void addTimer(String name, ITimerTaskHandle handle, int count, final int delay, Object data) {
		// If a task with this name exists, only its countdowns restart. The handle, count, delay
		// and data passed here are ignored for that task.
		TaskData task = _mTaskMap.get(name);
		if (task != null) {
			task.reset();
		} else {
			task = new TaskData();
			task.initData(delay, count, name, handle, data);
			_mTaskMap.put(name, task);
		}
	}

	/**
	 * @describe 获取当前系统着毫秒
	 * @return
	 */
	public long getCurrentMS() {
		return this._mLastTime;
	}

	/**
	 * @describe 获取当前的服务器时间
	 * @return
	 */
	public long getServerTime() {
		// Server time moves forward only when update() refreshes _mLastTime. For example, stamp
		// 1000 set at local 5000, last update at 5300, gives 1300.
		return this._mServerTime + (this._mLastTime - this._mServerRegisterTime);
	}

	/**
	 * @describe 删除倒计时
	 * @param name
	 */
	public void removeTime(String name) {
		TaskData task_data = this._mTaskMap.removeKey(name);
		if (task_data != null) {
			ObjPool.getInstance().addPool(task_data);
		}
	}

	/**
	 * @describe 记录服务器时间戳及记录时的本地时间
	 * @param thestamp
	 */
	public void setServerTime(long thestamp) {
		this._mServerRegisterTime = System.currentTimeMillis();
		this._mServerTime = thestamp;
	}

	/**
	 * @describe 定时器更新
	 * @return
	 */
	public int update() {
		long now_time = System.currentTimeMillis();
		// The whole elapsed interval goes to every task, so a task fires at most once per update
		// even when the interval covers several delays.
		this._mInterval = (int) (now_time - this._mLastTime);
		this._mLastTime = now_time;
		for (int i = 0; i < this._mTaskMap.size; i++) {
			TaskData task = this._mTaskMap.getValueAt(i);
			if (task.onUpdate(this._mInterval)) {
				// A task is dropped once its count runs out. Its TaskData goes to the object pool
				// through removeTime, and the next task moves into its place.
				if (task.onTimer()) {
					this.removeTime(task.getName());
					i--;
				}
			}
		}
		return this._mInterval;
	}
}
