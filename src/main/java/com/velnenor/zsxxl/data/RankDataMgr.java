/*
 * Stores rank rows keyed by rankNum, with the item column kept as an unparsed string, plus a
 * separate list of levels that callers append through addLv.
 */
package com.velnenor.zsxxl.data;

import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RankDataMgr {

	private Map<Integer, RankData> mRankMap;

	private static RankDataMgr mInstance;

	/**
	 * Never cleared here; each addLv call grows it, and getLvArr returns the live list.
	 */
	private ArrayList<Integer> mLvArr = new ArrayList<Integer>();

	public static RankDataMgr getInstance() {
		if (mInstance == null) {
			mInstance = new RankDataMgr();
		}
		return mInstance;
	}
	
	public void addLv(int mIndex){
		mLvArr.add(mIndex);
	}
	
	public ArrayList<Integer> getLvArr(){
		return mLvArr;
	}
	
	/**
	 * Counts loaded rows, so it equals the highest rankNum only when ids run from 1 without gaps.
	 */
	public int getMaxLv(){
		
		
		return mRankMap.size();
	}

	public RankData getRankMap(int rankId) {
		return mRankMap.get(rankId);
	}

	public void initData(JsonValue rankJsonDataKP) {
		mRankMap = new HashMap<Integer, RankData>();
		RankData mData;
		for (int i = 0; i < rankJsonDataKP.size; i++) {
			mData = new RankData();
			mData.rankNum = rankJsonDataKP.get(i).getInt(0);
			mData.mProArr = rankJsonDataKP.get(i).getString(1);
			mData.rankExp = rankJsonDataKP.get(i).getInt(2);
			mRankMap.put(mData.rankNum, mData);
		}
	}

}
