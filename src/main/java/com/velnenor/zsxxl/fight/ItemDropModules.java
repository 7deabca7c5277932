/*
 * Holds five item slots, each a trio of an ItemGrid, an ItemShoot and an ItemShake, created once
 * in the constructor and addressed by index 0–4. init() positions each trio from the matching x
 * table with the item id ItemShootMgr gives for that index, and starts with the ItemShake hidden.
 * refreshItemDrop() asks ItemShootMgr whether each slot's item is selected but not yet shot, and
 * reItemDrop() then shows either the ItemShake alone or the ItemGrid and ItemShoot pair.
 */
package com.velnenor.zsxxl.fight;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.velnenor.zsxxl.item.ItemGrid;
import com.velnenor.zsxxl.item.ItemShake;
import com.velnenor.zsxxl.item.ItemShoot;
import com.velnenor.zsxxl.item.ItemShootMgr;

import java.util.ArrayList;

public class ItemDropModules extends DisplayObjectContainer {
	private static ItemDropModules _mInstance = null;
	static ItemDropModules getInstance() {
		if (null == _mInstance) {
			_mInstance = new ItemDropModules();
		}
		
		return _mInstance;
	}
	
	private ArrayList<ItemGrid> _mArrItemGrid = null;
	private ArrayList<ItemShoot> _mArrItemShoot = null;
	private ArrayList<ItemShake> _mArrItemStand = null;

	private ItemDropModules() {
		_mArrItemGrid = new ArrayList<ItemGrid>();
		_mArrItemShoot = new ArrayList<ItemShoot>();
		_mArrItemStand = new ArrayList<ItemShake>();
		
		// Five slots, matching the five entries in each x table and the index loops below.
		for (int index = 0; index < 5; index++) {
			_mArrItemGrid.add(new ItemGrid());
			_mArrItemShoot.add(new ItemShoot());
			_mArrItemStand.add(new ItemShake());
		}
	}
	
	/**
	 * Shoot and stand share x values and the y of 911, so an ItemShake appears exactly where its
	 * ItemShoot sits.
	 */
	private int[] shootX = new int[] {93, 180, 266, 352, 438};
	private int[] itemX = new int[] {55, 139, 224, 310, 400};
	private int[] standX = new int[] {93, 180, 266, 352, 438};
	
	/**
	 * An index outside 0–4 throws from ArrayList.get.
	 */
	ItemShoot getItemShoot(int index) {
		return _mArrItemShoot.get(index);
	}
	
	ItemShake getItemStand(int index) {
		return _mArrItemStand.get(index);
	}
	
	ItemGrid getItemGrid(int index) {
		return _mArrItemGrid.get(index);
	}
	
	void init() {
		initItemBg();
		initItem();
		initItemStand();
	}
	
	private void initItemBg() {
		for (int index = 0; index < 5; index++) {
			ItemShoot shoot = _mArrItemShoot.get(index);
			shoot.init(ItemShootMgr.getItemIdByIndex(index));
			shoot.setPosition(shootX[index], 911);
			addActor(shoot);
		}
	}
	
	private void initItem() {
		for (int index = 0; index < 5; index++) {
			ItemGrid grid = _mArrItemGrid.get(index);
			grid.init(ItemShootMgr.getItemIdByIndex(index));
			grid.setPosition(itemX[index], 804);
			grid.setVisible(true);
			addActor(grid);
		}
	}
	
	private void initItemStand() {
		for (int index = 0; index < 5; index++) {
			ItemShake grid = _mArrItemStand.get(index);
			grid.init(ItemShootMgr.getItemIdByIndex(index));
			grid.setPosition(standX[index], 911);
			grid.setVisible(false);
			addActor(grid);
		}
	}
	
	/**
	 * For show true, only the ItemShake is visible; for false, the ItemGrid and ItemShoot are
	 * visible and the ItemShake is hidden.
	 */
	void reItemDrop(int index, boolean show) {
		ItemGrid grid = _mArrItemGrid.get(index);
		ItemShake stand = _mArrItemStand.get(index);
		ItemShoot shoot = _mArrItemShoot.get(index);
		
		if (stand != null)
			stand.setVisible(show);
		
		if (grid != null)
			grid.setVisible(!show);
		
		if (shoot != null)
			shoot.setVisible(!show);
	}
	
	void removeAll() {
		for (ItemGrid grid : _mArrItemGrid) {
			grid.removeAll();
		}
		for (ItemShoot grid : _mArrItemShoot) {
			grid.removeAll();
		}
		for (ItemShake grid : _mArrItemStand) {
			grid.removeAll();
		}
	}
	
	void refreshItem() {
		for (ItemGrid grid : _mArrItemGrid) {
			grid.update();
		}
	}
	
	void refreshItemDrop() {
		for (int index = 0; index < 5; index++) {
			int id = ItemShootMgr.getItemIdByIndex(index);
			// An item that is selected and not yet shot shows its ItemShake; once it is shot, or
			// if it is not selected, the slot reverts to ItemGrid plus ItemShoot.
			reItemDrop(index, ItemShootMgr.getIsSelectedById(id) && !ItemShootMgr.getIsShootById(id));
		}
	}
}
