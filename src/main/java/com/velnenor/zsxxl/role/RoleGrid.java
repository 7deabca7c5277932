/*
 * Represents the piece in one board cell: a pooled display container holding a textured sprite,
 * placed from its row and column, with optional appear, death, reminder and gray-tint effects.
 * RoleGridManager creates and tracks these pieces. init places a piece, and moveTo and initDrop
 * animate it to a new cell. died plays the death clip and unregisters the piece at once; cleanAll
 * returns it to the object pool when the clip ends. Effects go on the FightWnd fight layer, except
 * the item reminder, which is a child of the piece.
 */
package com.velnenor.zsxxl.role;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.pool.IPool;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.fight.FightWnd;
import com.velnenor.zsxxl.fight.effect.FightEffectLay;

public class RoleGrid extends DisplayObjectContainer implements IPool
{

	// 根据颜色id得到颜色路径;
	public static String getColorParth(int id)
	{
		String color = "roles/a01.png";
		if (id == RoleType.Type_2)
		{
			color = "roles/a02.png";
		} else if (id == RoleType.Type_3)
		{
			color = "roles/a03.png";
		} else if (id == RoleType.Type_4)
		{
			color = "roles/a04.png";
		} else if (id == RoleType.Type_5)
		{
			color = "roles/a05.png";
		} else if (id == RoleType.Type_xiao10zi)
		{
			color = "roles/zd_dj_1004.png";
		} else if (id == RoleType.Type_xiaoRoC)
		{
			color = "roles/zd_dj_1003.png";
		} else if (id == RoleType.Type_xRound)
		{
			color = "roles/zd_dj_1002.png";
		} else if (id == RoleType.Type_xiao5se)
		{
			color = "roles/zd_dj_1001.png";
		} else if (id == RoleType.Type_loudou)
		{
			color = "roles/zd_dj_1005.png";
		} else if (id == RoleType.Type_hongBao)
		{
			color = "roles/zd_dj_1006.png";
		}

		return color;
	}

	/**
	 * Cell size in pixels: a piece at row 2, col 3 sits at x = 3 * 77 = 231, y = 2 * 77 = 154.
	 */
	public static final int Space_Row = 77;
	public static final int Space_Col = 77;

	private int _mId;
	private int _mRow = 0;
	private int _mCol = 0;
	/**
	 * Set true as soon as the death effect starts, well before the pooled object is cleaned.
	 */
	private boolean _mIsDied = false;
	private Sprite_m _mRend;
	private MovieClip _mMcEffAppear, _mMcDieEff, _mMcEffRemindPop, _mMcEffRemindItem;
	private boolean _mIsPlayEff = false;
	private boolean _mIsPlayEffItem = false;
	private boolean _mIsGray = false;

	public RoleGrid()
	{
		// The sprite is made once per object and reused when the piece comes back from the pool;
		// init re-adds it only when it has no parent.
		_mRend = Sprite_m.getSprite_m();
		setTouchable(Touchable.disabled);
	}

	private Group getEffLayer()
	{
		return FightWnd.gameFightLayer();
	}

	private IEventCallBack<Event> // 出现动画播放完毕回调
	onEffAppearEnd = new IEventCallBack<Event>()
	{
		@Override
		public void onEventCallBack(Event event)
		{
			removeAppear();
		}
	};

	private void addSpeEff()
	{
		if (_mId == RoleType.Type_loudou)
		{
			// Runs after playDieEff, yet row and column are still intact, because cleanAll resets
			// them only when the death clip ends.
			FightManager.addGameLeftTime();
			FightEffectLay.getInstance().playAdd10s(_mRow, _mCol);
		}
	}

	private void removeAppear()
	{
		if (_mMcEffAppear != null)
		{
			_mMcEffAppear.remove();
		}
		// The end of the appear clip is what starts item reminders on every special piece on the
		// board.
		RoleGridManager.getInstance().addItemRemind();
	}

	private IEventCallBack<Event> // 死亡动画播放完毕回调
	onMcPlayEnd = new IEventCallBack<Event>()
	{
		@Override
		public void onEventCallBack(Event event)
		{
			cleanAll();
		}
	};

	public void appear()
	{
		_mMcEffAppear = MovieClipManager.getInstance().getMovieClip("mcItemBoom", false, onEffAppearEnd);
		_mMcEffAppear.setIsAutoClean(true);

		_mMcEffAppear.setPosition(getX(), getY());

		getEffLayer().addActor(_mMcEffAppear);
	}

	private void playDieEff()
	{
		_mIsDied = true;
		removeRemind();
		removeRemindItem();
		_mMcDieEff = MovieClipManager.getInstance().getMovieClip("mcDiedEff", false);
		_mMcDieEff.setIsAutoClean(true);
		_mMcDieEff.addEventListener("MC_Played", onMcPlayEnd);
		_mMcDieEff.setPosition(getX(), getY());
		getEffLayer().addActor(_mMcDieEff);
		// Unregistered from the manager right away, so board queries stop finding this cell while
		// the death clip plays; the object returns to the pool only in cleanAll.
		RoleGridManager.getInstance().removeRoleGrid(this);
		_mRend.remove();
	}

	@Override
	public void objClean()
	{
		super.objClean();
	}

	public void cleanAll()
	{
		// Resets id and cell to 0 and detaches each effect before handing the object to ObjPool,
		// so a reused piece starts without leftover state.
		_mIsDied = true;
		_mIsPlayEff = false;
		_mRow = 0;
		_mCol = 0;
		_mId = 0;
		_mRend.remove();
		removeRemind();
		clearActions();
		removeGrayEff();
		removeRemindItem();
		remove();
		if (_mMcDieEff != null)
		{
			_mMcDieEff.remove();
		}

		// After this, createRoleGrid may hand the object out again for another cell.
		ObjPool.getInstance().addPool(this);
	}

	public void died()
	{
		// The death clip is placed and the piece unregistered before the hourglass bonus is
		// applied.
		playDieEff();
		addSpeEff();
	}

	public int getCol()
	{
		return _mCol;
	}

	public int getId()
	{
		return _mId;
	}

	public int getRow()
	{
		return _mRow;
	}

	public void init(int row, int col, int id)
	{
		_mId = id;
		_mRow = row;
		_mCol = col;
		_mIsDied = false;
		_mRend.setTexture(getColorParth(_mId));
		if (_mRend.getParent() == null)
		{
			addActor(_mRend);
		}
		// Shifts the sprite up and left by 38 pixels, so it is drawn around the cell position
		// rather than from it.
		_mRend.setPosition(-38f, -38f);
		// Item ids, all above 1000 in RoleType, get an extra shift of -7, -10, which leaves the
		// sprite at (-45, -48).
		if (_mId > 1000)
		{
			_mRend.setPosition(_mRend.getX() - 7, _mRend.getY() - 10);
		}
		// Column drives x and row drives y.
		setPosition(col * Space_Col, row * Space_Row);
		// The origin sits below the piece by half the sprite height, and the vertical scale steps
		// in moveTo stretch around that point.
		setOrigin(0, -_mRend.getHeight() / 2f);
	}

	public void initDrop(int row, int col, float duration)
	{
		// Row and column change before the drop animation runs, so cell lookups find the piece at
		// its target straight away.
		_mRow = row;
		_mCol = col;
		clearActions();
		addAction(Actions.moveTo(col * Space_Col, row * Space_Row, duration, Interpolation.circle));
	}

	public boolean isDied()
	{
		return _mIsDied;
	}

	public void moveTo(int row, int col)
	{
		_mRow = row;
		_mCol = col;
		clearActions();
		// A 0.1 s move is followed by four 0.05 s vertical scale steps (0.86, 1.06, 0.93, 1), a
		// squash bounce of 0.3 s in all that ends at normal scale.
		MoveToAction mv = Actions.moveTo(col * Space_Col, row * Space_Row, 0.1f, Interpolation.circle);
		ScaleToAction s1 = Actions.scaleTo(1f, 0.86f, 0.05f);
		ScaleToAction s2 = Actions.scaleTo(1f, 1.06f, 0.05f);
		ScaleToAction s3 = Actions.scaleTo(1f, 0.93f, 0.05f);
		ScaleToAction s4 = Actions.scaleTo(1f, 1f, 0.05f);
		addAction(Actions.sequence(mv, s1, s2, s3, s4));
	}

	public void palyRemind()
	{
		// The flag keeps repeated calls from adding the clip again; the clip is created lazily
		// once and reused.
		if (_mIsPlayEff == false)
		{
			_mIsPlayEff = true;
			if (_mMcEffRemindPop == null)
			{
				_mMcEffRemindPop = MovieClipManager.getInstance().getMovieClip("mcRoleRemind", true);
			}
			_mMcEffRemindPop.goToAndPlay(1);
			// Placed on the fight layer at the piece's position, moved by half the clip's size
			// plus a small 4, 2 nudge.
			_mMcEffRemindPop.setPosition(getX() + _mMcEffRemindPop.getWidth() / 2f + 4, getY() + _mMcEffRemindPop.getHeight() / 2f + 2);
			getEffLayer().addActor(_mMcEffRemindPop);
		}
	}

	public void removeRemind()
	{
		if (_mIsPlayEff == true)
		{
			_mIsPlayEff = false;
			_mMcEffRemindPop.remove();
		}
	}

	public void palyRemindItem()
	{
		{
			// Removing first makes each call restart the reminder from frame 1 instead of leaving
			// one already running.
			removeRemindItem();
			if (_mIsPlayEffItem == false)
			{
				_mIsPlayEffItem = true;
				if (_mMcEffRemindItem == null)
				{
					_mMcEffRemindItem = MovieClipManager.getInstance().getMovieClip("mcEffItemRemind", true);
				}
				_mMcEffRemindItem.goToAndPlay(1);
				_mMcEffRemindItem.setPosition(0, 1.8f);
				// Added as a child of the piece, so it follows the piece while it moves.
				addActor(_mMcEffRemindItem);
			}
		}
	}

	public void removeRemindItem()
	{
		// The null check covers the case where no item reminder was ever created.
		if (_mIsPlayEffItem && _mMcEffRemindItem != null)
		{
			_mIsPlayEffItem = false;
			_mMcEffRemindItem.remove();
		}
	}

	public void playGragEff()
	{
		removeGrayEff();
		_mIsGray = true;
		// Tints the piece dark gray; removeGrayEff restores white only if this was applied.
		setColor(Color.DARK_GRAY);
	}

	public void removeGrayEff()
	{
		if (_mIsGray)
		{
			_mIsGray = false;
			setColor(Color.WHITE);
		}
	}

	public void restColor(int id)
	{
		// Changes the piece type in place without moving it: texture, origin and sprite offset are
		// worked out as in init, and the reminder and gray effects are cleared.
		_mId = id;
		_mRend.setTexture(getColorParth(_mId));
		setOrigin(0, -_mRend.getHeight() / 2f);
		_mRend.setPosition(-38f, -38f);
		if (_mId > 1000)
		{
			_mRend.setPosition(_mRend.getX() - 7, _mRend.getY() - 10);
		}
		removeRemind();
		removeGrayEff();
	}

	/**
	 * Called each frame by RoleGridManager.update; it has no per-frame work.
	 */
	public void update(int delta)
	{

	}

}
