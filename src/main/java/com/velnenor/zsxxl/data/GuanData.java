/*
 * One level row, filled column by column by GuanDataMgr.initData.
 */
package com.velnenor.zsxxl.data;

public class GuanData {

	public int guanId;

	public int unLockType;

	public int unLockNum;

	public int rewardPropId;

	public int arrayId;

	public int guanPlus;

	public int jinBiNum;
	
	public int experienNum;
}
