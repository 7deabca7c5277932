/*
 * Loads payment rows from JSON into PayData records keyed by payId, parsing the second column into
 * an integer map. getPayData returns null for ids not loaded.
 */
package com.velnenor.zsxxl.data;

import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;
import java.util.Map;

public class PayDataMgr {

	private static PayDataMgr _mInstance;

	private HashMap<Integer, PayData> _mPayDataMap;

	public static PayDataMgr getInstance() {
		if (_mInstance == null) {
			_mInstance = new PayDataMgr();
		}
		return _mInstance;
	}

	/**
	 * Entries split on ";" and each pair on "#", the reverse of ExchangeDataMgr.getList, so
	 * "101#2;102#5" gives {101=2, 102=5}. An empty string returns null rather than an empty map,
	 * so propList can be null, and a repeated key keeps the last value.
	 */
	public Map<Integer, Integer> getMap(String str) {
		if (str.isEmpty()) {
			return null;
		}
		Map<Integer, Integer> res = new HashMap<Integer, Integer>();
		String[] eachRank = str.split(";");
		for (int i = 0; !eachRank[0].isEmpty() && i < eachRank.length; i++) {
			String[] splitRank = eachRank[i].split("#");
			res.put(Integer.parseInt(splitRank[0]), Integer.parseInt(splitRank[1]));
		}
		return res;

	}

	public PayData getPayData(int payId) {
		if (_mPayDataMap.containsKey(payId)) {
			return _mPayDataMap.get(payId);
		}
		return null;
	}

	public void initData(JsonValue rankJsonData) {
		_mPayDataMap = new HashMap<Integer, PayData>();
		PayData mData;
		int j = rankJsonData.size;
		JsonValue rankMap;
		for (int i = 0; i < j; i++) {
			mData = new PayData();
			rankMap = rankJsonData.get(i);
			mData.payId = rankMap.getInt(0);
			mData.propList = getMap(rankMap.getString(1));
			mData.payPrice = rankMap.getInt(2);
			mData.payName = rankMap.getString(3);
			_mPayDataMap.put(mData.payId, mData);
		}
		
		
	}
}
