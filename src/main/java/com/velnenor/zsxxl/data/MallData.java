package com.velnenor.zsxxl.data;

/**
 * One shop row; mProId 1, 2 and 3 decide which list holds it.
 */
public class MallData {
	public int mProId;// 商品道具Id
	public int mProPrice;// 商品价格
	public int mProNum;// 商品数量
	public int mUseType;// 商品消耗材料
}
