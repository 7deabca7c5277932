/*
 * Keeps the singleton registry of live board pieces, with lookups by cell and collectors that
 * gather pieces for elimination. A collector appends only pieces not yet in the caller's list.
 * Through addSecend it also expands any special item it picks up into that item's own area, so
 * item effects chain. The registry also recolours pieces, toggles reminder and gray effects across
 * the board, and logs which cells of a 7 by 7 board hold no piece.
 */
package com.velnenor.zsxxl.role;

import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.utils.Fun;
import com.badlogic.gdx.math.MathUtils;
import com.velnenor.zsxxl.fight.FightManager;

import java.util.ArrayList;

public class RoleGridManager
{
	private static RoleGridManager _mInstance;
	private ArrayList<RoleGrid> _mArrRoleGrid;

	private RoleGridManager()
	{
		_mArrRoleGrid = new ArrayList<RoleGrid>();
	}

	public static RoleGridManager getInstance()
	{
		if (_mInstance == null)
		{
			_mInstance = new RoleGridManager();
		}
		return _mInstance;
	}

	public RoleGrid createRoleGrid(int row, int col, int id)
	{
		// Reuses a pooled piece when one is available; init resets its state either way.
		RoleGrid rg = ObjPool.getInstance().getObjFromPool(RoleGrid.class);
		if (rg == null)
		{
			rg = new RoleGrid();
		}
		rg.init(row, col, id);
		_mArrRoleGrid.add(rg);
		return rg;
	}

	public void removeRoleGrid(int row, int col)
	{
		// Does nothing when no piece sits at that cell.
		removeRoleGrid(getRoleGridByRaC(row, col));
	}

	public void removeRoleGrid(RoleGrid rg)
	{
		if (rg != null)
		{
			_mArrRoleGrid.remove(rg);
		}
	}

	public void removeAll()
	{
		// Walks backwards so that removing by index skips no entries.
		for (int i = _mArrRoleGrid.size() - 1; i >= 0; i--)
		{
			_mArrRoleGrid.get(i).cleanAll();
			_mArrRoleGrid.remove(i);
		}
	}

	public RoleGrid getRoleGridByRaC(int row, int col)
	{
		RoleGrid rg = null;
		// A linear scan that returns the first piece at the cell, or null.
		for (RoleGrid r : _mArrRoleGrid)
		{
			if (r.getRow() == row && r.getCol() == col)
			{
				rg = r;
				break;
			}
		}
		return rg;
	}

	public void getRowListByRow(ArrayList<RoleGrid> list, int row)
	{
		for (RoleGrid r : _mArrRoleGrid)
		{
			if (r.getRow() == row && list.contains(r) == false)
			{
				list.add(r);
				addSecend(list, r);
			}
		}
	}

	public RoleGrid getSpecialGrid()
	{
		RoleGrid rg = null;
		for (RoleGrid r : _mArrRoleGrid)
		{
			// Returns the first special item in list order, skipping the hongBao type, or null
			// when there is none.
			if (r.getId() > 5 && r.getId() != RoleType.Type_hongBao)
			{
				rg = r;
				break;
			}
		}
		return rg;
	}

	public int getBitId()
	{
		int maxId = 1;
		int maxCount = 0;
		// Returns the colour with the most pieces. A tie keeps the lower id, because a count must
		// be strictly greater to win: counts 4, 6, 6, 2, 1 give 2. An empty board gives 1.
		for (int id = 1; id <= 5; id++)
		{
			int count = 0;
			for (RoleGrid r : _mArrRoleGrid)
			{
				if (r != null && r.getId() == id)
				{
					count++;
				}
			}
			if (count > maxCount)
			{
				maxCount = count;
				maxId = id;
			}
		}
		return maxId;
	}

	public void getColListByCol(ArrayList<RoleGrid> list, int col)
	{
		for (RoleGrid r : _mArrRoleGrid)
		{
			if (r.getCol() == col && list.contains(r) == false)
			{
				list.add(r);
				addSecend(list, r);
			}
		}
	}

	public void getTenListByRC(ArrayList<RoleGrid> list, int row, int col)
	{
		for (RoleGrid r : _mArrRoleGrid)
		{
			if ((r.getCol() == col || r.getRow() == row) && list.contains(r) == false)
			{
				list.add(r);
				addSecend(list, r);
			}
		}
	}

	/**
	 * The recursion ends because a collector adds a piece only while the list does not yet contain
	 * it, so each piece is expanded at most once.
	 */
	private void addSecend(ArrayList<RoleGrid> arr, RoleGrid rg)
	{
		int row = rg.getRow();
		int col = rg.getCol();
		if (rg.getId() == RoleType.Type_xiao10zi)
		{
			getTenListByRC(arr, row, col);
		}
		if (rg.getId() == RoleType.Type_xRound)
		{
			getListRound(arr, row, col);
		}
		if (rg.getId() == RoleType.Type_xiao5se)
		{
			getRandomColorList(arr, row, col);
		}
	}

	public void getAllGrid(ArrayList<RoleGrid> list)
	{
		for (RoleGrid r : _mArrRoleGrid)
		{
			list.add(r);
		}
	}

	public void getAllSameList(ArrayList<RoleGrid> list, int id)
	{
		for (RoleGrid r : _mArrRoleGrid)
		{
			if (r.getId() == id && list.contains(r) == false)
			{
				list.add(r);
				addSecend(list, r);
			}
		}
	}

	public void getListRound(ArrayList<RoleGrid> list, int row, int col)
	{
		// The 3 by 3 square around the cell, the centre piece included.
		int minCol = col - 1;
		int maxCol = col + 1;
		int minRow = row - 1;
		int maxRow = row + 1;
		for (RoleGrid r : _mArrRoleGrid)
		{
			if (r.getCol() >= minCol && r.getCol() <= maxCol && r.getRow() >= minRow && r.getRow() <= maxRow && list.contains(r) == false)
			{
				list.add(r);
				addSecend(list, r);
			}
		}
	}

	public void getRandomColorList(ArrayList<RoleGrid> list, int row, int col)
	{
		// MathUtils.random(1, 5) includes both bounds, so any ordinary colour can be picked.
		int colorId = MathUtils.random(1, 5);
		RoleGrid sp = getRoleGridByRaC(row, col);
		// The centre item is added without calling addSecend, so it does not trigger itself again.
		if (sp != null && list.contains(sp) == false)
		{
			list.add(sp);
		}
		getAllSameList(list, colorId);
	}

	public void removeAllGray()
	{
		for (RoleGrid r : _mArrRoleGrid)
		{
			r.removeGrayEff();
		}
	}

	public void addItemRemind()
	{
		for (RoleGrid r : _mArrRoleGrid)
		{
			if (r.getId() > 5)
			{
				r.palyRemindItem();
			}
		}
	}

	public void removeAllRemind()
	{
		for (RoleGrid r : _mArrRoleGrid)
		{
			r.removeRemind();
			r.removeGrayEff();
		}
	}

	public void update(int delta)
	{
		for (int i = _mArrRoleGrid.size() - 1; i >= 0; i--)
		{
			_mArrRoleGrid.get(i).update(delta);
		}
	}

	private int[] _mNumTest = new int[7 * 7];

	public void test()
	{
		int tLen = _mNumTest.length;
		for (int i = 0; i < tLen; i++)
		{
			_mNumTest[i] = i;
		}
		for (int i = _mArrRoleGrid.size() - 1; i >= 0; i--)
		{
			RoleGrid rg = _mArrRoleGrid.get(i);
			// Cell index is row * 7 + col, so row 2, col 3 gives 17. Matching entries are set to
			// -1, and any left non-negative are logged as empty.
			int num = rg.getRow() * 7 + rg.getCol();
			tLen = _mNumTest.length;
			for (int j = 0; j < tLen; j++)
			{
				if (num == _mNumTest[j])
				{
					_mNumTest[j] = -1;
				}
			}
		}
		tLen = _mNumTest.length;
		for (int i = 0; i < tLen; i++)
		{
			if (_mNumTest[i] >= 0)
			{
				Fun.echoMsg("空的  ：--------     " + _mNumTest[i]);
			}
		}
	}

	public void restAllGrid()
	{
		for (RoleGrid r : _mArrRoleGrid)
		{
			// Every piece, items included, gets a random ordinary colour from 1 to 5.
			r.restColor(MathUtils.random(1, 5));
		}
	}

	public void happyTime()
	{
		for (RoleGrid r : _mArrRoleGrid)
		{
			// Pieces of the colour from FightManager.getBitId are recoloured to 1 to 4, so colour
			// 5 is never chosen here.
			if (r != null && r.getId() == FightManager.getBitId())
			{
				r.restColor(MathUtils.random(1, 4));
			}
		}
	}

	public void restRoleGrid(int row, int col, int id)
	{
		RoleGrid roleGrid = getRoleGridByRaC(row, col);
		if (roleGrid != null)
		{
			roleGrid.restColor(id);
		}
	}
}
