/*
 * Queues the ids of items the player shoots from the fight UI, then sends each one flying onto the
 * board from a timer callback. shootItemById plays the item's shoot animation and queues its id.
 * The timer handler asks GameCountMgr for a target cell for each queued id, plays the fly effect,
 * refreshes the item bar and then empties the queue. Static per-slot flags record which items have
 * been shot or selected, and the slot for an item id comes from the level data.
 */
package com.velnenor.zsxxl.item;

import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.data.GuanData;
import com.velnenor.zsxxl.data.GuanDataMgr;
import com.velnenor.zsxxl.data.VipDataMgr;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.fight.FightUIWnd;
import com.velnenor.zsxxl.fight.GameCountMgr;
import com.velnenor.zsxxl.fight.effect.FightEffectLay;
import com.velnenor.zsxxl.role.RoleType;
import com.velnenor.zsxxl.ui.guide.FightGuide;

import java.util.ArrayList;

public class ItemShootMgr
{
	/**
	 * Created on the first getInstance call and shared from then on.
	 */
	private static ItemShootMgr _mInstance;
	private static boolean[] _mArrIsShoot = new boolean[5];
	private static boolean[] _mArrIsSeletced = new boolean[5];

	private ItemShootMgr()
	{
	}

	public static ItemShootMgr getInstance()
	{
		if (_mInstance == null)
		{
			_mInstance = new ItemShootMgr();
		}
		return _mInstance;
	}

	private ITimerTaskHandle onShootUseItems = new ITimerTaskHandle()
	{
		@Override
		public void onTimerHandle(TaskData data)
		{
			creatItems();
		}
	};

	private void creatItems()
	{
		// The target cell is fetched again for each queued id rather than once per run.
		for (int i = 0; i < _mArrIdList.size(); i++)
		{
			int propId = _mArrIdList.get(i);
			int[] dtopPos = GameCountMgr.getInstance().getItemDtopPos();
			int row = dtopPos[0];
			int col = dtopPos[1];

			// In the first game, until guide step 5 has played, the five-colour item flies to the
			// fixed cell row 4, col 3 and the fight pauses.
			if (GameValue.mIsFirstGame && FightGuide.getIsPlayed(5) == false)
			{
				if (propId == RoleType.Type_xiao5se)
				{
					row = 4;
					col = 3;
					FightManager.getInstance().pause();
				}
			}
			FightEffectLay.getInstance().playItemFly(propId, row, col);
			FightUIWnd.getInstance().refreshItem();
		}
		// Emptied after the loop, so each queued id is flown once per timer run.
		_mArrIdList.clear();
	}

	public static void initIsShoot()
	{
		// Resets only the shot flags; the selection flags in _mArrIsSeletced keep their values.
		for (int i = 0; i < 5; i++)
		{
			_mArrIsShoot[i] = false;
		}
	}

	private ArrayList<Integer> _mArrIdList = new ArrayList<Integer>();

	private void addUsedItem(int propId)
	{
		_mArrIdList.add(propId);
		// Every shot registers the same named timer, and its handler flushes the whole queue
		// rather than just this id.
		TimerManager.getInstance().addTimer("onShootUseItems", onShootUseItems, 1, 400);
	}

	public void shootItemById(int id)
	{
		// Acts only while the fight window is attached to a parent; otherwise the shot is ignored
		// and nothing is queued.
		if (FightUIWnd.getInstance().getParent() != null)
		{
			int index = getIndexById(id);
			ItemShoot its = FightUIWnd.getInstance().getItemShoot(index);
			if (its != null)
			{
				its.play();
				addUsedItem(id);
			}
			// The drop slot is reset even when no ItemShoot exists for the index and nothing was
			// queued.
			FightUIWnd.getInstance().reItemDrop(index, false);
		}
	}

	public static int getIndexById(int id)
	{
		// Falls back to slot 0 when no level data matches the prop id, so an unmatched id reads
		// and writes slot 0's flags.
		int index = 0;
		GuanData gd = GuanDataMgr.getInstance().getGuanDataByPropId(id);
		if (gd != null)
		{
			index = gd.arrayId;
		}
		return index;
	}

	public static int getItemIdByIndex(int index)
	{
		int id = 0;
		GuanData gd = GuanDataMgr.getInstance().getGuanDataByArrtId(index);
		if (gd != null)
		{
			id = gd.rewardPropId;
		} else
		{
			// When no level data has this slot index, the VIP prop id is returned instead.
			id = VipDataMgr.getInstance().getVipData().propId;
		}
		return id;
	}

	public static boolean getIsShootById(int id)
	{
		int index = getIndexById(id);
		return _mArrIsShoot[index];
	}

	public static void setIsShootById(int id, boolean value)
	{
		int index = getIndexById(id);
		_mArrIsShoot[index] = value;
	}

	public static boolean getIsSelectedById(int id)
	{
		int index = getIndexById(id);
		return _mArrIsSeletced[index];
	}

	public static void setIsSelectedById(int id, boolean value)
	{
		int index = getIndexById(id);
		_mArrIsSeletced[index] = value;
	}
}
