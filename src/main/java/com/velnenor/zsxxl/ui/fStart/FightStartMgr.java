/*
 * Keeps working copies of the JinBi and ZuanShi balances while items are picked before a fight, so
 * each pick is priced without touching GameValue. initTempMoney must run first, copying the real
 * balances and clearing the per-item charge flags.
 */
package com.velnenor.zsxxl.ui.fStart;

import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.data.MallData;

import java.util.HashMap;

public class FightStartMgr {
	private static FightStartMgr _mInstance;

	private static int _mTempJinBi = 0;
	private static int _mTempZuanShi = 0;
	private static HashMap<Integer, Integer> _mAddItem = new HashMap<Integer, Integer>();

	private FightStartMgr() {
	}

	/**
	 * An unselected pick charges the price and sets the item's flag to 1. A selected pick whose
	 * flag is above zero negates the price, which refunds it and sets the flag to 0. Example:
	 * price 100 and balance 500 give 400, then a selected call gives 500.
	 */
	public static void countMoney(Boolean selected,MallData data){
		int mProPrice = data.mProPrice;
		if(selected==true&&_mAddItem.get(data.mProId)!=null&&_mAddItem.get(data.mProId)>0){
			mProPrice = -mProPrice;
		}
		if (data.mUseType == 2) {
			_mTempJinBi -= mProPrice;
		} else if (data.mUseType == 3) {
			_mTempZuanShi -= mProPrice;
		}
		_mAddItem.put(data.mProId, 1);
		if(mProPrice<0){
			_mAddItem.put(data.mProId, 0);
		}
	}

	public static FightStartMgr getInstance() {
		if (_mInstance == null) {
			_mInstance = new FightStartMgr();
		}
		return _mInstance;
	}

	public static int getTempJinBi() {
		return _mTempJinBi;
	}

	public static int getTempZuanShi() {
		return _mTempZuanShi;
	}

	public static void initTempMoney() {
		_mTempJinBi = GameValue.JINBI;
		_mTempZuanShi = GameValue.ZUANSHI;
		_mAddItem.clear();
	}

}
