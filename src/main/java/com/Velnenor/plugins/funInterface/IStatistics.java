/*
 * Statistics service: initialize with game details and an exit hook, toggle debug mode, and record
 * payments.
 */
package com.Velnenor.plugins.funInterface;

public interface IStatistics {
	/**
	 * 添加一条付费记录
	 */
	public void addPayRecord(int payType, int amount, String propName);

	public void init(String game_name, String game_desc, String channel, String version,
			 IAndroidGame p_game);

	public void isDebug(boolean debug);
}
