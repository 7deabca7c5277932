/*
 * Single shared factory that hands out pooled effect objects through Pools.obtain. Effects built
 * around a clip have init called before they are returned, so they can be added to the stage at
 * once. EffItemFly and EffScoreUproll come back without setup, because their fly and showNum
 * methods prepare them.
 */
package com.velnenor.zsxxl.fight.effect;

import com.badlogic.gdx.utils.Pools;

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
	 * The factory methods are package-private, so only classes in this package can create effects
	 * through it.
	 */
	EffAdd10s creatEffAdd10s()
	{
		EffAdd10s add10s = Pools.obtain(EffAdd10s.class);
		add10s.init();
		return add10s;
	}

	EffItemFly creatEffItemFly()
	{
		return Pools.obtain(EffItemFly.class);
	}
	
	EffXiao10zi creatEffXiao10zi()
	{
		EffXiao10zi xiao10zi = Pools.obtain(EffXiao10zi.class);
		xiao10zi.init();
		return xiao10zi;
	}
	
	EffXiaoRorC creatEffXiaoRorC()
	{
		EffXiaoRorC xiaoRorC = Pools.obtain(EffXiaoRorC.class);
		xiaoRorC.init();
		return xiaoRorC;
	}
	
	EffScoreUproll creatScoreUproll()
	{
		return Pools.obtain(EffScoreUproll.class);
	}
	
}
