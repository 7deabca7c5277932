/*
 * Loads VIP rows from JSON, keying each by its row index rather than by any column.
 */
package com.velnenor.zsxxl.data;

import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;
import java.util.Map;

public class VipDataMgr {

	Map<Integer, VipData> mVipMap;

	private static VipDataMgr mInstance;

	public static VipDataMgr getInstance() {
		if (mInstance == null) {
			mInstance = new VipDataMgr();
		}
		return mInstance;
	}

	/**
	 * Returns the first row (index 0), or null if the table was empty; other rows are stored but
	 * not read here.
	 */
	public VipData getVipData() {
		return mVipMap.get(0);
	}

	public void initData(JsonValue vipJsonDataKP) {
		mVipMap = new HashMap<Integer, VipData>();
		VipData mData;
		for (int i = 0; i < vipJsonDataKP.size; i++) {
			mData = new VipData();
			mData.id = i;
			mData.tgExpReward = vipJsonDataKP.get(i).getInt(0);
			mData.tgJinBiReward = vipJsonDataKP.get(i).getInt(1);
			mData.propId = vipJsonDataKP.get(i).getInt(2);
			mData.tgReward = vipJsonDataKP.get(i).getInt(3);
			mVipMap.put(mData.id, mData);
		}
	}

}
