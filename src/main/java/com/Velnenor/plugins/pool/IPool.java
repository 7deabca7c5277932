package com.Velnenor.plugins.pool;

/**
 * An object ObjPool can keep. objClean runs when the object goes back to the pool.
 */
public interface IPool {
	public void objClean();
}
