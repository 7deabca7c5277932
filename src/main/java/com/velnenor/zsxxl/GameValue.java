/*
 * Holds the player's currencies, stamina, unlock flags, level and daily or seven-day login state
 * as static fields, backed by one libGDX Preferences store. The singleton constructor loads
 * everything, then adds the stamina recovered while the game was closed, then registers a
 * one-minute timer whose callback writes everything back. Loading also runs the day checks in
 * SaveGameTime and lets GuanDataMgr and ExchangeWnd read their own keys from the same store, and
 * saving lets them write theirs before a single flush.
 */
package com.velnenor.zsxxl;

import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.Velnenor.plugins.utils.UtilDate;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.velnenor.zsxxl.data.GuanDataMgr;
import com.velnenor.zsxxl.role.RoleType;
import com.velnenor.zsxxl.ui.exchange.ExchangeWnd;

import java.util.HashMap;

public class GameValue implements ITimerTaskHandle
{
	private static GameValue mInstance = null;
	public static final String mPreName = "yo34";
	private static Preferences _mSaver;
	/**
	 * Item counts keyed "id_" plus the item id; only ids 1001 to 1005 are loaded and saved, so
	 * counts for other ids last only while the process runs.
	 */
	private HashMap<String, Integer> _mItemsNum;
	public static boolean mIsUseItem = false;
	
	public static int playerLV = 1; // 当前级数
	public static int playerMaxLV = 30;//等级上限
	public static int mVipLv = 0; // vip等级
	public static int ZUANSHI = 0; // 钻石数量
	public static int JINBI = 0; // 金币数量
	public static int TILI = 5; // 体力数量
	
	public static int rankOrder=0;	//排行榜名次
	public static int rankFen=0;	//排行榜分数
	public static int receive=0;	//今天是否可领排行榜奖励 1可以 0不行
	
	public static long lastWeekTime=0L;	 	//上周领取时间
	public static String duihuan="";		//兑换码
	
	public static float mCurrLvExp = 0; // 当前经验值
	
	/**
	 * Seconds needed to recover one stamina point: 8 * 60 = 480.
	 */
	public static int mRecoverTime =  8 * 60;// 回复时间
	/**
	 * Seconds left until the next point; intervalTime shortens it by the leftover of the offline
	 * time.
	 */
	public static int mTiliRecoverTime = mRecoverTime;// 回复时间
	public static long mLastGameTime = 0;
	public static long mFirstTime = 0;//首次游戏日期
	public static boolean mIsFirstGame = false;
	public static int mRecentlyGameTime = 0;
	
	public static int mIsPop = 0;	//是否弹出了过教程--是否是第一次来游戏标记
	
	public static String EMEI="123123668888";	//手机的 id
	public static int city=3;			//地区代码
	public static String channelId="";	//游戏渠道号
	
	public static boolean isShow=false;	//是否领取了手机号奖励
	
	public static int lejiDay=0;//7天登录
	public static long mSevenFirstDayTime = 0;//第一次登录日期
	 
	public static int mFirstRevive = 0; //1 开启
	public static int mBuyFlame = 0; // 1 为开启
	public static int mBuyBomb = 0;// 1 为开启
	public static int mBuyRainbow = 0;// 1 为开启
	
	// 是否显示的按钮
	public static boolean IsShowAbout = false;
	
	public static int mIsHongBao = 0;		//红包标记
	public static int mVer = 1;//升级版本号
	
	public static int in=0;
	
	private GameValue()
	{
		_mItemsNum = new HashMap<String, Integer>();
		
		_mSaver = Gdx.app.getPreferences(mPreName);
		// Loading must come before everyDayUndate, because intervalTime adds recovered stamina on
		// top of the TILI value loaded here.
		getPreferencesData();
		everyDayUndate();
		// Each tick calls onTimerHandle, which saves all data.
		TimerManager.getInstance().addTimer("saveDateTimeHandle", this, 99999999, 60000);// 1分钟刷新一次
	}
	
	/**
	 * 保存游戏时间,实现隔天刷新数据
	 */
	private void SaveGameTime()
	{
		mFirstTime = _mSaver.getLong("mFirstTime", 0);
		// A stored 0 means no first-play date yet, so this launch is marked as the first game and
		// the timestamp from UtilDate.getTimesmorning is stored.
		if (mFirstTime == 0)
		{
			mIsFirstGame = true;
			mFirstTime = UtilDate.getTimesmorning();
			_mSaver.putLong("mFirstTime", mFirstTime);
			_mSaver.flush();
		}
		mRecentlyGameTime = (int)UtilDate.timestampToTime(mFirstTime, 1);
		
		if (_mSaver.getLong("mSevenFirstDayTime") == 0)
		{
			mSevenFirstDayTime = System.currentTimeMillis();		//获取登录的日期时间,精确到毫秒
			_mSaver.putLong("mSevenFirstDayTime", mSevenFirstDayTime);
		}
		
		int lastRecentTime = _mSaver.getInteger("mRecentlyGameTime", 0);
		// Whole days since the seven-day login start, so 3.5 days of milliseconds divides down to
		// 3.
		int lastLeiji_Day=(int) ((System.currentTimeMillis()-_mSaver.getLong("mSevenFirstDayTime"))/(1000L*60*60*24));
		// After day 6 the cycle restarts: the start time is stored as 0, so the next launch takes
		// a new start time, and the claim flags day1 to day7 are cleared.
		if (lastLeiji_Day >6)
		{
			mSevenFirstDayTime = 0;
			lastLeiji_Day = 0;
			for (int i = 1; i <= 7; i++)
			{
				putLingQuType(i, 0);		
			}
			_mSaver.putLong("mSevenFirstDayTime", mSevenFirstDayTime);
		}
		lejiDay=lastLeiji_Day;		
		_mSaver.putInteger("lejiDay", lejiDay);
		
		
		// Runs the daily reset when the saved value is at least one below the value just computed
		// from the first-play date.
		if (lastRecentTime <= mRecentlyGameTime - 1)
		{
			restartData();
		}
	}
	
	private void everyDayUndate()
	{
		mLastGameTime = _mSaver.getLong("mLastGameTime");
		intervalTime();
	}

	public static GameValue getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new GameValue();
		}
		return mInstance;
	}
	
	
	/**
	 * 距离上次登录时间，更新回复体力值
	 */
	private void intervalTime()
	{
		long interval = (System.currentTimeMillis() - mLastGameTime) / 1000;// 相差秒数
		// Points recovered offline plus current stamina; for example, 1000 s away with a 480 s
		// period gives 2 extra points and 40 s left over.
		int value = (int)(interval / mTiliRecoverTime) + TILI;
		int tempTime = (int)(interval % mTiliRecoverTime);// 玩家在线时间所差的秒数
		// If the total exceeds 5, the result is 5, or the current stamina if that is already above
		// 5; otherwise the total is used.
		TILI = value > 5 ? Math.max(TILI, 5) : value;
		_mSaver.putInteger("TILI", TILI);
		_mSaver.flush();
		mTiliRecoverTime -= tempTime;
		// The last-game time moves to now only once at least one full 480 s period has passed.
		if (interval >= mRecoverTime)
		{
			mLastGameTime = System.currentTimeMillis();
			_mSaver.putLong("mLastGameTime", mLastGameTime);
			_mSaver.flush();
		}
	}
	
	/**
	 * 隔天重置
	 */
	private void restartData()
	{
		isShow = false;					//重置领取手机奖励标记
		mIsPop = 1;						//当不是第一天玩游戏，可以弹出教程
		_mSaver.putBoolean("isShow", isShow);
	}

	public void addItemNumById(int itemId, int num)
	{
		int _tempNum = getItemNumById(itemId) + num;
		// Counts never go below zero: 3 plus -5 is stored as 0.
		_mItemsNum.put("id_" + itemId, _tempNum < 0 ? 0 : _tempNum);
	}
	
	/***
	 * 刷新状态数据
	 * 
	 * @param itemId
	 * @param num
	 */
	public void freshProp(int itemId, int num)
	{
		// Stamina, coins and diamonds go to their static fields and any other id goes to the item
		// map; none of them is put into the store here, so the change reaches disk on the next
		// savePreferencesData.
		if (itemId == RoleType.tili)
		{
			TILI = TILI + num;
		}
		else if (itemId == RoleType.jinbi)
		{
			JINBI = JINBI + num;
		}
		else if (itemId == RoleType.zuanshi)
		{
			ZUANSHI = ZUANSHI + num;
		}
		else
		{
			addItemNumById(itemId, num);
		}
		_mSaver.flush();
	}

	public int getItemNumById(int itemId)
	{
		return Math.max(0, _mItemsNum.get("id_" + itemId).intValue());
	}
	
	public Integer getLingQuType(String key)
	{
		return _mSaver.getInteger(key, 0);
	}

	public void getPreferencesData()
	{		
		mIsPop=_mSaver.getInteger("mIsPop", 0);
		isShow = _mSaver.getBoolean("isShow");
		SaveGameTime();
		
		ZUANSHI = _mSaver.getInteger("ZUANSHI", 0);
		JINBI = _mSaver.getInteger("JINBI", 0);
		TILI = _mSaver.getInteger("TILI", 5);
		
		rankOrder=_mSaver.getInteger("rankOrder", 0);
		rankFen=_mSaver.getInteger("rankFen", 0);
		receive=_mSaver.getInteger("receive", 0);
		lastWeekTime=_mSaver.getLong("lastWeekTime", 0);
		mFirstRevive = _mSaver.getInteger("mFirstRevive", 0);
		mBuyFlame = _mSaver.getInteger("mBuyFlame", 0);
		mBuyBomb = _mSaver.getInteger("mBuyBomb", 0);
		mBuyRainbow = _mSaver.getInteger("mBuyRainbow", 0);
		for (int i = 1001; i <= 1005; i++)
		{
			if (i == 1003)
			{
				// Item 1003 starts at 5 when nothing is saved; the other items start at 0.
				_mItemsNum.put("id_" + i, _mSaver.getInteger("itemId_" + i, 5));
			}
			else
			{
				_mItemsNum.put("id_" + i, _mSaver.getInteger("itemId_" + i, 0));
			}
		}
		
		playerLV = _mSaver.getInteger("playerLV", 1);
		mCurrLvExp = _mSaver.getFloat("mCurrLvExp", 0);
		mVipLv = _mSaver.getInteger("mVipLv", 0);
		mIsHongBao = _mSaver.getInteger("mIsHongBao", 0);
		in = _mSaver.getInteger("in", 0);
		
		GuanDataMgr.getInstance().getData(_mSaver);
		ExchangeWnd.getInstance().getData(_mSaver);
	}

	@Override
	public void onTimerHandle(TaskData taskData)
	{
		// 刷新保存的数据
		savePreferencesData();
	}
	
	/**
	 * 更新第几天数据
	 * @param day
	 */
	public void putLingQuType(int day,int value)
	{
		// Stores a claim value under "day" plus the day number, the same keys getLingQuType reads
		// with a default of 0.
		_mSaver.putInteger("day" + day, value);
	}
	
	public void savePreferencesData()
	{
		_mSaver.putInteger("mIsPop", mIsPop);
		_mSaver.putInteger("ZUANSHI", ZUANSHI);
		_mSaver.putInteger("JINBI", JINBI);
		_mSaver.putInteger("TILI", TILI);
		_mSaver.putLong("mLastGameTime", mLastGameTime);
		_mSaver.putInteger("mRecentlyGameTime", mRecentlyGameTime);		
		_mSaver.putInteger("receive", receive);
		for (int i = 1001; i <= 1005; i++)
		{
			_mSaver.putInteger("itemId_" + i, _mItemsNum.get("id_" + i));
		}
		_mSaver.putInteger("playerLV", playerLV);
		_mSaver.putFloat("mCurrLvExp", mCurrLvExp);
		_mSaver.putInteger("mVipLv", mVipLv);
		_mSaver.putInteger("rankOrder", rankOrder);
		_mSaver.putInteger("rankFen", rankFen);//排行榜信息
		_mSaver.putBoolean("isShow", isShow);
		_mSaver.putLong("lastWeekTime", lastWeekTime);
		_mSaver.putInteger("mFirstRevive", mFirstRevive); // 1 为开启
		_mSaver.putInteger("mBuyFlame", mBuyFlame); // 1 为开启
		_mSaver.putInteger("mBuyBomb", mBuyBomb);// 1 为开启
		_mSaver.putInteger("mBuyRainbow", mBuyRainbow);// 1 为开启
		_mSaver.putInteger("mIsHongBao", mIsHongBao);
		_mSaver.putInteger("in", in);
		
		GuanDataMgr.getInstance().saveData(_mSaver);
		ExchangeWnd.getInstance().saveData(_mSaver);
		_mSaver.flush();
	}

	public void subItemNumById(int itemId, int num)
	{
		int _tempNum = getItemNumById(itemId) - num;
		_mItemsNum.put("id_" + itemId, _tempNum < 0 ? 0 : _tempNum);
	}
}
