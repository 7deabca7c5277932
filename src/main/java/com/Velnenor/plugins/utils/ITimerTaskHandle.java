package com.Velnenor.plugins.utils;

/**
 * @class 定时器的回掉接口
 *
 */
public interface ITimerTaskHandle {
	/**
	 * @describe 定时器到时回调
	 * @param data
	 */
	public void onTimerHandle(TaskData data);
}
