package com.velnenor.zsxxl.fight.effect;

import com.badlogic.gdx.utils.Pools;

/**
 * Single factory that hands out pooled effects.
 */
public class EffecrMgr
{
	private static EffecrMgr _mInstance;

	private EffecrMgr()
	{

	}

	public static EffecrMgr getInstance()
	{
		if( _mInstance == null )
		{
			_mInstance = new EffecrMgr();
		}
		return _mInstance;
	}

	/**
	 * The clip effects get init() on every obtain. EffItemFly and EffScoreUproll are set up later
	 * by fly() and showNum().
	 */
	EffAdd10s creatEffAdd10s()
	{
		EffAdd10s add10s = Pools.obtain(EffAdd10s.class);
		add10s.init();
		return add10s;
	}

	EffItemFly creatEffItemFly()
	{
		EffItemFly add10s = Pools.obtain(EffItemFly.class);
		return add10s;
	}
	
	EffXiao10zi creatEffXiao10zi()
	{
		EffXiao10zi add10s = Pools.obtain(EffXiao10zi.class);
		add10s.init();
		return add10s;
	}
	
	EffXiaoRorC creatEffXiaoRorC()
	{
		EffXiaoRorC add10s = Pools.obtain(EffXiaoRorC.class);
		add10s.init();
		return add10s;
	}
	
	EffScoreUproll creatScoreUproll()
	{
		EffScoreUproll add10s = Pools.obtain(EffScoreUproll.class);
		return add10s;
	}
	
}
