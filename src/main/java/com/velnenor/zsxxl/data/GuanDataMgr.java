/*
 * Holds the level table loaded from JSON, plus each level's best score and unlock flag, which
 * getData reads from Preferences and saveData writes back. initData must run first: it fills
 * _mGuanMap with every row except the fifth, which becomes rankData for level 5, and getData sizes
 * its loop by that map. The reward formulas read the current level and score from FightManager.
 * unLockGuan marks three levels unlocked, saves, then refreshes whichever windows have a parent.
 */
package com.velnenor.zsxxl.data;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.JsonValue;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.fight.FightUIWnd;
import com.velnenor.zsxxl.item.ItemShootMgr;
import com.velnenor.zsxxl.role.RoleType;
import com.velnenor.zsxxl.ui.fStart.FightStartWnd;
import com.velnenor.zsxxl.ui.world.MainWnd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GuanDataMgr {

	private static GuanDataMgr _mInstance;

	private HashMap<Integer, GuanData> _mGuanMap;

	private GuanData rankData;

	/**
	 * Keys are "guan" plus the level id, for example "guan3"; the same strings are used as
	 * Preferences keys.
	 */
	private Map<String, Integer> GuanMaxScoreMap = new HashMap<String, Integer>();
	/**
	 * Keys are "lockGuan" plus the level id; 1 means unlocked and 0 locked.
	 */
	private Map<String, Integer> lockGuanMap = new HashMap<String, Integer>();

	public static int mCurrMax = 1;
	
	public static boolean isGameBack = false;
	
	public static GuanDataMgr getInstance() {
		if (_mInstance == null) {
			_mInstance = new GuanDataMgr();
		}
		return _mInstance;
	}

	public int getCodeMax() {
		int mIndex = 1;
		// Scans levels 4 down to 1 and returns the first unlocked one, which is the highest; with
		// only level 1 unlocked, or none, it returns 1.
		for (int i = 4; i > 0; i--) {
			if (GuanDataMgr.getInstance().getLockGuan(i) == 1) {
				mIndex = i;
				return mIndex;
			}
		}
		return mIndex;
	}

	/**
	 * Must follow initData, since the loop bound is the map size; with four levels loaded it reads
	 * guan1 to guan4 and lockGuan1 to lockGuan4.
	 */
	public void getData(Preferences pres) {
		for (int i = 1; i <= _mGuanMap.size(); i++) {
			GuanMaxScoreMap.put("guan" + i,
					pres.getInteger("guan" + i, 0));
			
			// With no saved data, level 1 reads as unlocked and every other level as locked.
			if (i == 1) {
				lockGuanMap.put("lockGuan" + i,
						pres.getInteger("lockGuan" + i, 1));
			}else{
				lockGuanMap.put("lockGuan" + i,
						pres.getInteger("lockGuan" + i, 0));
			}
		}
		// The rank mode (level 5) keeps its best score beside the map levels.
		GuanMaxScoreMap.put("guan5", pres.getInteger("guan5", 0));

	}

	public int getExpAdd() {
		int expAdd = 0;
		if (FightManager.mCurrGuan == 5) {
			// Example: a score of 1000 with experienNum 50 gives 1000 / 50 + 17 = 37; integer
			// division drops any remainder, and experienNum must not be zero.
			expAdd = FightManager.mCurrScore / rankData.experienNum + 17;
		} else {
			expAdd= FightManager.mCurrScore
					/ getGuanData(FightManager.mCurrGuan).experienNum + 17;
		}
		return expAdd;
	}

	public GuanData getGuanData(int guanId) {
		if (_mGuanMap.containsKey(guanId)) {
			return _mGuanMap.get(guanId);
		}
		return null;
	}

	/**
	 * Linear scan over the map that returns the first match in HashMap order, or null; rankData is
	 * not in the map, so it is never found here.
	 */
	public GuanData getGuanDataByArrtId(int arrayId) {
		Iterator<GuanData> it = _mGuanMap.values().iterator();
		GuanData mGuanData;
		while (it.hasNext()) {
			mGuanData = it.next();
			if (mGuanData.arrayId == arrayId) {
				return mGuanData;
			}
		}
		return null;
	}

	public GuanData getGuanDataByPropId(int proId) {
		Iterator<GuanData> it = _mGuanMap.values().iterator();
		GuanData mGuanData;
		while (it.hasNext()) {
			mGuanData = it.next();
			if (mGuanData.rewardPropId == proId) {
				return mGuanData;
			}
		}
		return null;
	}

	public HashMap<Integer, GuanData> getGuanMap() {
		return _mGuanMap;
	}

	/**
	 * A missing key reads as 0, so an unplayed level has a best score of 0.
	 */
	public int getGuanMaxScore(int guanId) {
		if (GuanMaxScoreMap.containsKey("guan" + guanId))
			return GuanMaxScoreMap.get("guan" + guanId);
		return 0;
	}

	public int getJinBiAdd() {
		int jinBiAdd = 0;
		if (FightManager.mCurrGuan == 5) {
			// Same shape as getExpAdd, using jinBiNum and a base of 28: a score of 1000 with
			// jinBiNum 40 gives 25 + 28 = 53.
			jinBiAdd = FightManager.mCurrScore / rankData.jinBiNum + 28;
		} else {
			jinBiAdd = FightManager.mCurrScore
					/ getGuanData(FightManager.mCurrGuan).jinBiNum + 28;
		}
		return jinBiAdd;
	}

	public int getLockGuan(int guanId) {
		if (lockGuanMap.containsKey("lockGuan" + guanId))
			return lockGuanMap.get("lockGuan" + guanId);
		return 0;
	}

	/**
	 * Only levels 1 to 4 are compared, so the guan5 score never counts; returns 0 when nothing is
	 * stored.
	 */
	public int getMaxScore() {
		int mCurMaxScore = 0;
		for (int i = 1; i < 5; i++) {
			if (mCurMaxScore < getGuanMaxScore(i)) {
				mCurMaxScore = getGuanMaxScore(i);
			}
		}
		return mCurMaxScore;
	}

	public GuanData getRankData() {
		if (rankData != null) {
			return rankData;
		}
		return null;
	}

	/**
	 * Shared buffer that getUnlockItems clears and refills on every call, so a caller holding the
	 * returned list sees it change on the next call.
	 */
	private ArrayList<Integer> _mUnlockItemId = new ArrayList<Integer>();

	public ArrayList<Integer> getUnlockItems() {
		_mUnlockItemId.clear();
		for (int i = 1; i <= 4; i++) {
			if (GuanDataMgr.getInstance().getLockGuan(i) > 0) {
				_mUnlockItemId.add(GuanDataMgr.getInstance().getGuanData(i).rewardPropId);
			}
		}
		
		// VIP players also get the Type_xRound item whatever their unlocks.
		if(GameValue.mVipLv > 0){
			_mUnlockItemId.add(RoleType.Type_xRound);
		}
		
		return _mUnlockItemId;
	}

	public void initData(JsonValue guanJsonData) {
		_mGuanMap = new HashMap<Integer, GuanData>();
		GuanData mData;
		JsonValue guanRow;

		int j = guanJsonData.size;
		for (int i = 0; i < j; i++) {
			mData = new GuanData();
			guanRow = guanJsonData.get(i);
			mData.guanId = guanRow.getInt(0);
			// The second column is "type#num"; an empty string leaves both unlock fields at 0, and
			// a value without "#" throws on condition[1].
			String[] condition = guanRow.getString(1).split("#");
			if (!condition[0].isEmpty()) {
				mData.unLockType = Integer.parseInt(condition[0]);
				mData.unLockNum = Integer.parseInt(condition[1]);

			}
			mData.rewardPropId = guanRow.getInt(2);
			// arrayId is stored 0-based, one less than the JSON value.
			mData.arrayId = guanRow.getInt(3) - 1;
			mData.guanPlus = guanRow.getInt(4);
			mData.jinBiNum = guanRow.getInt(5);
			mData.experienNum = guanRow.getInt(6);

			// The fifth row (index 4) is kept apart as rankData and never enters _mGuanMap, so
			// getGuanData(5) is null unless another row has guanId 5.
			if (i == 4) {
				rankData = mData;
			} else {
				_mGuanMap.put(mData.guanId, mData);
			}

		}

	}

	/**
	 * Writes every best-score and lock entry, including guan5, under the same keys getData reads.
	 */
	public void saveData(Preferences pres) {
		pres.put(GuanMaxScoreMap);
		pres.put(lockGuanMap);
	}

	public void setGuanMaxScore(int guanId, int score) {
		// Only a higher score replaces the stored one, but preferences are saved on every call.
		if (score > getGuanMaxScore(guanId)) {
			GuanMaxScoreMap.put("guan" + guanId, score);
		}
		GameValue.getInstance().savePreferencesData();
	}

	public void setLockGuan(int guanId) {
		lockGuanMap.put("lockGuan" + guanId, 1);
	}

	public void unLockGuan() {
		// Each lookup must find a level, or the setLockGuan calls below throw
		// NullPointerException.
		GuanData mData_1 = GuanDataMgr.getInstance().getGuanDataByPropId(RoleType.Type_xiao10zi);
		GuanData mData_2 = GuanDataMgr.getInstance().getGuanDataByPropId(RoleType.Type_xRound);
		GuanData mData_3 = GuanDataMgr.getInstance().getGuanDataByPropId(RoleType.Type_xiao5se);

		GuanDataMgr.getInstance().setLockGuan(mData_1.guanId);
		GuanDataMgr.getInstance().setLockGuan(mData_2.guanId);
		GuanDataMgr.getInstance().setLockGuan(mData_3.guanId);
		
		GameValue.getInstance().savePreferencesData();
		
		// When MainWnd has a parent it plays the unlock and adds the level; otherwise the three
		// reward items are preselected and each fight window that has a parent is refreshed.
		if(MainWnd.getInstance().getParent() != null){
			MainWnd.getInstance().playLock();
			MainWnd.getInstance().addGuan();
		}else{
			ItemShootMgr.setIsSelectedById(mData_1.rewardPropId, true);
			ItemShootMgr.setIsSelectedById(mData_2.rewardPropId, true);
			ItemShootMgr.setIsSelectedById(mData_3.rewardPropId, true);
			if(FightStartWnd.getInstance().getParent() != null){
				FightStartWnd.getInstance().refreshItem();
			}
			if(FightUIWnd.getInstance().getParent() != null){
				FightUIWnd.getInstance().refreshItem();
				FightUIWnd.getInstance().refreshItemDrop();
			}
		}
		
	}

}
