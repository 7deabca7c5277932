/*
 * Parses exchange rows from JSON into ExchangeData records keyed by exchangeId. initData must run
 * before getExchangeData, which returns null for ids not in the table.
 */
package com.velnenor.zsxxl.data;

import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExchangeDataMgr {

	private static ExchangeDataMgr _mInstance;

	private HashMap<Integer, ExchangeData> _mExchangeMap;

	public static ExchangeDataMgr getInstance() {
		if (_mInstance == null) {
			_mInstance = new ExchangeDataMgr();
		}
		return _mInstance;
	}

	public ExchangeData getExchangeData(int exchangeId) {
		if (_mExchangeMap.containsKey(exchangeId)) {
			return _mExchangeMap.get(exchangeId);
		}
		return null;
	}

	/**
	 * Splits entries on "#" and each entry on ";" into a two-int pair, so "101;2#102;5" gives
	 * [101,2] and [102,5]. An empty string yields an empty list, an entry whose first field is
	 * empty is skipped, and an entry with only one field throws on splitRank[1].
	 */
	public List<int[]> getList(String str) {
		List<int[]> res = new ArrayList<int[]>();
		String[] eachRank = str.split("#");
		for (int i = 0; !eachRank[0].isEmpty() && i < eachRank.length; i++) {
			String[] splitRank = eachRank[i].split(";");
			if (!splitRank[0].isEmpty()) {
				res.add(new int[] { Integer.parseInt(splitRank[0]),
						Integer.parseInt(splitRank[1]) });
			}
		}
		return res;
	}

	public void initData(JsonValue rankJsonData) {
		_mExchangeMap = new HashMap<Integer, ExchangeData>();
		ExchangeData mData;
		int j = rankJsonData.size;
		JsonValue rankMap;
		for (int i = 0; i < j; i++) {
			mData = new ExchangeData();
			rankMap = rankJsonData.get(i);
			mData.exchangeId = rankMap.getInt(0);
			mData.propList = getList(rankMap.getString(1));
			_mExchangeMap.put(mData.exchangeId, mData);
		}
	}

}
