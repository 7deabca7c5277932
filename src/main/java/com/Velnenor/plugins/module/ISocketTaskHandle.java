package com.Velnenor.plugins.module;

import java.nio.ByteBuffer;

public interface ISocketTaskHandle {
	/**
	 * gdx的网络是主线程更新,最好传递event 而不是在方法里对显示和事件进行处理
	 * 
	 * @param code
	 */
	public void handleMsg(int code);

	/**
	 * gdx的网络是主线程更新,最好传递event 而不是在方法里对显示和事件进行处理
	 * 
	 * @param buffer
	 */
	public void handleTask(ByteBuffer buffer);
}
