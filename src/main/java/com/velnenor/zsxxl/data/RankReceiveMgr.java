/*
 * Parses rank reward rows from JSON into a map keyed by code, each with a prop-id-to-count map
 * built by getMap. getReceiveData then looks rows up by code. initData must run first, because
 * _mRankDataMap stays null until then.
 */
package com.velnenor.zsxxl.data;

import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;
import java.util.Map;

public class RankReceiveMgr {

	private static RankReceiveMgr mInstance;

	/**
	 * Private, so the only instance is the lazily created one from getInstance.
	 */
	private RankReceiveMgr() {
	}

	public static RankReceiveMgr getInstance() {
		if (mInstance == null) {
			mInstance = new RankReceiveMgr();
		}
		return mInstance;
	}

	private HashMap<Integer, RankReceiveData> _mRankDataMap;

	/**
	 * Same "id#count;id#count" format as PayDataMgr.getMap: "5#1;7#3" gives {5=1, 7=3}. Empty
	 * input returns null.
	 */
	public Map<Integer, Integer> getMap(String str) {
		if (str.isEmpty()) {
			return null;
		}
		Map<Integer, Integer> res = new HashMap<Integer, Integer>();
		String[] eachRank = str.split(";");
		for (int i = 0; !eachRank[0].isEmpty() && i < eachRank.length; i++) {
			String[] splitRank = eachRank[i].split("#");
			res.put(Integer.parseInt(splitRank[0]),
					Integer.parseInt(splitRank[1]));
		}
		return res;

	}

	public RankReceiveData getReceiveData(int code) {
		if (_mRankDataMap.containsKey(code)) {
			return _mRankDataMap.get(code);
		}
		// An unknown code gives null rather than an empty record.
		return null;
	}

	/**
	 * Rows are [code, prop string]; a repeated code keeps the last row.
	 */
	public void initData(JsonValue rankJsonData) {
		_mRankDataMap = new HashMap<Integer, RankReceiveData>();
		RankReceiveData mData;
		int j = rankJsonData.size;
		JsonValue rankMap;
		for (int i = 0; i < j; i++) {
			mData = new RankReceiveData();
			rankMap = rankJsonData.get(i);
			mData.code = rankMap.getInt(0);
			// An empty prop field leaves propList null, since getMap returns null for empty input.
			mData.propList = getMap(rankMap.getString(1));
			_mRankDataMap.put(mData.code, mData);
		}
	}

}
