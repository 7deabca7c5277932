/*
 * One VIP row; VipDataMgr sets id to the row's index.
 */
package com.velnenor.zsxxl.data;

public class VipData {
	public int id;
	public int tgExpReward;// 符合条件每关额外获得的经验
	public int tgJinBiReward;// 符合条件每关额外获得的金币
	public int propId;// 符合条件每关额外获得的随机道具
	public int tgReward;
}
