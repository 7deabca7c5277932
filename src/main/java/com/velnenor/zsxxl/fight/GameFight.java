/*
 * Builds and runs the 7x7 board of role grids for a fight. show() creates every cell in rows 8–14,
 * and gameStart() then calls initDrop on one of those rows per timer tick, passing target rows
 * 0–6, before initOver hands control to the guide or FightManager. Cell ids either copy a
 * neighbour or avoid the neighbours, weighted by FightManager's difficulty. Touches become a row
 * and column for FightManager.checkDie, and addItemFlyEff animates one item to a cell before
 * FightManager creates it there.
 */
package com.velnenor.zsxxl.fight;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.utils.Fun;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.role.RoleGrid;
import com.velnenor.zsxxl.role.RoleGridManager;
import com.velnenor.zsxxl.role.RoleType;
import com.velnenor.zsxxl.ui.guide.FightGuide;
import com.velnenor.zsxxl.ui.pay.PayMrg;

public class GameFight extends UISprite {
	private static boolean _mIsTest = false;
	private static GameFight _mInstance = null;
	public static GameFight getInstance() {
		if (null == _mInstance) {
			_mInstance = new GameFight();
		}
		
		return _mInstance;
	}
	
	public static final int G_Row = 7;
	public static final int G_Col = 7;
	
	public static final int GameContantY = 170;
	
	private boolean _mInit = false;
	private DisplayObjectContainer _mBgGame = null;
	
	/**
	 * Target cell and id of the item currently flying; a positive _mTempId marks a flight in
	 * progress and blocks new ones.
	 */
	private int _mTempRow = 0;
	private int _mTempcol = 0;
	private int _mTempId = 0;
	private RoleGrid _mFlyGird = null;
	
	/**
	 * Next board row (0–6) that initGridRow will drop; reset by gameStart.
	 */
	private int _mCurrRow = 0;
	
	private GameFight() {
		super(FightWnd.getInstance());
		_mBgGame = new DisplayObjectContainer();
		addActor(_mBgGame);
		
		Sprite_m bg = Sprite_m.getSprite_m("backBG.png");
		// Placed at -38, -38 to line up with the mask origin set in init, and scaled to cover the
		// masked area at 2% alpha.
		bg.setPosition(-38, -38);
		bg.setOrigin(0, 0);
		bg.setScale(540, 546);
		bg.setColor(1, 1, 1, 0.02f);
		_mBgGame.addActor(bg);
	}
	
	private void init() {
		// Both ready flags stay false until initOver runs after the last row has dropped.
		_mInit = false;
		FightManager.mIsGameInit = false;
		initGrid();
		addEvent();
		
		setPosition(38, GameContantY);
		setMask(-38, -38, 540, 545);
	}
	
	private void remove_m() {
		RoleGridManager.getInstance().removeAll();
	}
	
	void update() {
	}
	
	private void addEvent() {
		this.addEventListener("TouchDown", onTouchDown);
	}

	private void removeEvent() {
		this.removeEventListener("TouchDown", onTouchDown);
	}
	
	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent touch) {
			// grid cells are 77 px wide, offset by half a cell
			int row = (int) ((touch.getTouchY() + 38.0f) / RoleGrid.Space_Row);
			int col = (int) ((touch.getTouchX() + 38.0f) / RoleGrid.Space_Col);
			
			// row and col are passed unclamped, so a touch outside the 7x7 area reaches checkDie
			// as is.
			FightManager.getInstance().checkDie(row, col);
		}
	};
	
	/**
	 * In initGrid's row-major order, the left and top cells are already placed, while the right
	 * cell is not yet placed in this pass.
	 */
	private static int getRoleId(int row, int col) {
		int rid = 0;
		try {
			int select = FightManager.getDifficulty();

			RoleGrid left = RoleGridManager.getInstance().getRoleGridByRaC(row, col - 1);
			RoleGrid top = RoleGridManager.getInstance().getRoleGridByRaC(row - 1, col);
			RoleGrid right = RoleGridManager.getInstance().getRoleGridByRaC(row, col + 1);
			
			// With a difficulty of 30, a roll of 31–100 (70%) copies a neighbour's id and a roll
			// of 1–30 picks an id that differs from all neighbours.
			if (random() > select) {
				// Only ids 1–5 are copied, checked right first, then left, then top.
				if (right != null && right.getId() <= 5)
					rid = right.getId();
				else if (left != null && left.getId() <= 5)
					rid = left.getId();
				else if (top != null && top.getId() <= 5)
					rid = top.getId();
				else
					rid = MathUtils.random(1, 5);
			} else {
				// A missing neighbour counts as 0, which randomRid never draws, so it excludes
				// nothing.
				int lid = (left != null ? left.getId() : 0);
				int tid = (top != null ? top.getId() : 0);
				int rightid = (right != null ? right.getId() : 0);
				
				int bitId = 0;
				if (FightManager.isHappyTime()) {
					bitId = FightManager.getBitId();
				}
				rid = randomRid(lid, tid, rightid, bitId);
			}
		} catch (Error e) {
			Fun.echoMsg("getRoleId Error...");
			rid = MathUtils.random(1, 5);
		}
		
		return rid;
	}
	
	private boolean isFirstNewGuide() {
		return GameValue.mIsFirstGame && !FightGuide.getIsPlayed(0);
	}
	
	private static int random() {
		return MathUtils.random(1, 100);
	}

	/**
	 * Redraws recursively until the id matches none of the four exclusions; at most four of the
	 * five ids can be excluded, so a valid id always exists.
	 */
	private static int randomRid(int l, int t, int r, int bit) {
		int rid = MathUtils.random(1, 5);
		
		if (rid == l || rid == t || rid == r || rid == bit)
			rid = randomRid(l, t, r, bit);
		
		return rid;
	}
	
	private void initGrid() {
		for (int row = 0; row < G_Row; row++) {
			for (int col = 0; col < G_Col; col++) {
				creatGrid(row + 8, col, getRoleId(row + 8, col));
			}
		}
		
		// Only the first guided game overrides rows 8 and 9 with a fixed layout.
		if (!isFirstNewGuide())
			return;
		
		// Row 8 becomes Type_3 Type_3 Type_2 Type_2 Type_2 Type_3 Type_3, and row 9 is all Type_1
		// except a Type_5 in column 3.
		for (int col = 0; col < G_Col; col++) {
			int type = RoleType.Type_3;
			if (col >= 2 && col < 5)
				type = RoleType.Type_2;
			
			RoleGridManager.getInstance().restRoleGrid(8, col, type);
			
			if (col == 3)
				type = RoleType.Type_5;
			else
				type = RoleType.Type_1;
			
			RoleGridManager.getInstance().restRoleGrid(9, col, type);
		}
	}
	
	private ITimerTaskHandle initGridRowHandle = new ITimerTaskHandle() {
		@Override
		public void onTimerHandle(TaskData data) {
			initGridRow();
		}
	};
	
	private void initGridRow() {
		if (_mCurrRow < G_Row) {
			for (int col = 0; col < G_Col; col++) {
				RoleGrid grid = RoleGridManager.getInstance().getRoleGridByRaC(_mCurrRow + 8, col);
				// A missing cell ends this tick without advancing _mCurrRow, so the same row is
				// tried again on the next tick.
				if (null == grid) return;
				
				// The delay is staggered by column, from 0.15 at column 0 to 0.39 at column 6.
				grid.initDrop(_mCurrRow, col, 0.15f + 0.04f * col);
			}
			
			_mCurrRow++;
		} else {
			// After row 6 the repeating timer is stopped and a single 500-argument timer schedules
			// initOver.
			TimerManager.getInstance().removeTime("gameStartInitGridRow");
			TimerManager.getInstance().addTimer("gameStartInitOver", initOverHandle, 1, 500);
		}
	}
	
	private ITimerTaskHandle initOverHandle = new ITimerTaskHandle() {
		@Override
		public void onTimerHandle(TaskData data) {
			initOver();
		}
	};
	
	private void initOver() {
		_mInit = true;
		FightManager.mIsGameInit = true;
		
		if (isFirstNewGuide())
			FightGuide.getInstance().showIndex(0);
		else
			FightManager.getInstance().continueGame();
		
		// Pay UI 7 is shown unless PayMrg.shenHe equals 1.
		if (PayMrg.shenHe != 1) {
			PayMrg.getInstance().showPayUI(7);
		}
	}
	
	void gameStart() {
		_mCurrRow = 0;
		// The timer name must match the removeTime calls in initGridRow and hide.
		TimerManager.getInstance().addTimer("gameStartInitGridRow", initGridRowHandle, 30, 150);
	}
	
	RoleGrid creatGrid(int row, int col, int id) {
		// An id of 0 means no id was chosen, so any id from 1–5 is drawn.
		if (0 == id)
			id = randomRid(0, 0, 0, 0);
		
		RoleGrid grid = RoleGridManager.getInstance().createRoleGrid(row, col, id);
		_mBgGame.addActor(grid);

		return grid;
	}
	
	void addItemFlyEff(int startRow, int startCol, int row, int col, int id, int type) {
		if (_mTempId <= 0) {
			_mTempRow = row;
			_mTempcol = col;
			_mTempId = id;
			
			if (null == _mFlyGird) {
				_mFlyGird = new RoleGrid();
			}
			
			// The fly grid is added to this sprite, not to _mBgGame, and one instance is reused
			// for every flight.
			addActor(_mFlyGird);
			
			_mFlyGird.clearActions();
			_mFlyGird.init(startRow, startCol, id);
			
			// Type 1 uses a swing ease that overshoots; every other type uses sineOut.
			Interpolation i = (type == 1) ? Interpolation.swing : Interpolation.sineOut; 
			MoveToAction moveTo = Actions.moveTo(col * RoleGrid.Space_Col, row * RoleGrid.Space_Row, 0.3f, i);
			
			RunnableAction run = Actions.run(new Runnable() {
				@Override
				public void run() {
					FightManager.getInstance().creatItemGrid(_mTempRow, _mTempcol, _mTempId);
					_mFlyGird.remove();
					// Clearing the id unlocks addItemFlyEff for the next flight.
					_mTempId = 0;
				}
			});
			
			_mFlyGird.addAction(Actions.sequence(moveTo, run));
		}
	}
	
	@Override
	public void show() {
		super.show();
		
		init();
	}
	
	@Override
	public void hide() {
		super.hide();
		
		remove_m();
		removeEvent();
		// Cancelling both named timers keeps pending row drops or initOver from running after the
		// board is gone.
		TimerManager.getInstance().removeTime("gameStartInitGridRow");
		TimerManager.getInstance().removeTime("gameStartInitOver");
	}
}
