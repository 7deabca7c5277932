package com.Velnenor.plugins.eventHandle;

/**
 * Frame listener; delta arrives as an int rather than libGDX's float seconds.
 */
public interface IOnGameEnterFrame {
	/**
	 * 每帧被调用的
	 * 
	 * @param delta
	 *            上次刷新到这次之间过了多长时间
	 */
	public void onGameEnterFrame(int delta);
}
