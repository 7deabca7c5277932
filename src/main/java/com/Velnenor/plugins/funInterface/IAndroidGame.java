/*
 * A single hook that the host implements to end the game.
 */
package com.Velnenor.plugins.funInterface;

public interface IAndroidGame {
	/**
	 * 按了退出键
	 */
	public void exitGame();
}
