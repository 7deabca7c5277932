/*
 * Maps each num from the JSON table to its fen score; initData must run before getFen.
 */
package com.velnenor.zsxxl.data;

import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;

public class XiaoChuDataMgr {

	private static XiaoChuDataMgr _mInstance;

	private HashMap<Integer, XiaoChuData> _mXiaoChuMap;

	public static XiaoChuDataMgr getInstance() {
		if (_mInstance == null) {
			_mInstance = new XiaoChuDataMgr();
		}
		return _mInstance;
	}
	
	/**
	 * A num missing from the table falls back to 500; for example, if only 3 and 4 are loaded,
	 * getFen(5) returns 500.
	 */
	public int getFen(int num) {
		int result = 500;
		if (_mXiaoChuMap.containsKey(num)) {
			result = _mXiaoChuMap.get(num).fen;
		}
		return result;
	}
	
	public void initData(JsonValue xiaoChuJsonData) {
		_mXiaoChuMap = new HashMap<Integer, XiaoChuData>();
		XiaoChuData mData;
		int j = xiaoChuJsonData.size;
		JsonValue xiaoChuRow;
		for (int i = 0; i < j; i++) {
			mData = new XiaoChuData();
			xiaoChuRow = xiaoChuJsonData.get(i);
			mData.num = xiaoChuRow.getInt(0);
			mData.fen = xiaoChuRow.getInt(1);
			_mXiaoChuMap.put(mData.num, mData);
		}
	}
	
}
