package com.Velnenor.plugins.net;

import com.Velnenor.plugins.module.BaseModule;

import java.nio.ByteBuffer;

/**
 * Socket thread as ModuleMag drives it: init before start, update every frame.
 */
public abstract class AbsGameSocketModule extends BaseModule {

	public abstract void init(String host, int port, IGameSocketHandle handle);

	public abstract void reconnect();

	/**
	 * Delivers what the thread received to the handle, on the calling thread.
	 */
	public abstract void update();

	public abstract void writeBuffer(ByteBuffer buffer);
}
