/*
 * Lifecycle of one game state: enter, per-frame update taking a delta, escape, and exit.
 */
package com.Velnenor.plugins.gameState;

/**
 * 这是游戏状态的接口
 */
public interface IGameState {
	public void gameStateEnter();

	/**
	 * 什么都不管的按下返回键
	 */
	public void gameStateEsc();

	public void gameStateExit();

	public void gameStateUpdate(int delta);
}
