/*
 * Single shared effect layer on the top UI layer, with touch disabled so it never blocks input.
 * One-shot effects come from EffecrMgr; each is placed from a grid row and column using RoleGrid
 * spacing and GameFight.GameContantY, then added, and removes itself when finished. Rage-state
 * effects are two lazily built clips switched on and off through flags. playDoubleHit chooses
 * between them by FightManager's rage state. hide and removeDoubleHit switch both off.
 */
package com.velnenor.zsxxl.fight.effect;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.UISprite;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.fight.GameFight;
import com.velnenor.zsxxl.item.ItemShootMgr;
import com.velnenor.zsxxl.role.RoleGrid;
import com.velnenor.zsxxl.ui.guide.FightRageGuide;

//战斗特效层
public class FightEffectLay extends UISprite
{
	/**
	 * Level-1 rage clip, created on first use and kept afterwards.
	 */
	private MovieClip _mMcDh10;
	/**
	 * Level-2 rage glow clip, created on first use at (0,960).
	 */
	private MovieClip _mMcDh30Bg;
	private EffAdd10s _mMcEffAdd10s;
	private EffItemFly _mEffItemFly;
	private EffScoreUproll _mEffScUproll;
	private EffXiao10zi _mMcEffXiao10zi;
	private EffXiaoRorC _mMcEffxr;
	private EffXiaoRorC _mMcEffxc;

	/**
	 * The current on/off state of each rage clip, so a repeated request for the same state does
	 * nothing.
	 */
	private boolean _mIsPlayDh10 = false;
	private boolean _mIsPlayDh30 = false;
	/**
	 * Launch x for each item slot index from ItemShootMgr.getIndexById, 92 px apart; the index
	 * must lie in 0..4.
	 */
	private int _mPoint[] = {35,127,219,311,403};
	private static FightEffectLay _mInstance;

	private FightEffectLay()
	{
		super(UIManager.getInstance().getTopLay());
		setTouchable(Touchable.disabled);
		
	}

	public static FightEffectLay getInstance()
	{
		if( _mInstance == null )
		{
			_mInstance = new FightEffectLay();
		}
		return _mInstance;
	}

	private void init()
	{

	}

	private void initDH30()
	{
		if( _mMcDh30Bg == null )
		{
			_mMcDh30Bg = MovieClipManager.getInstance().getMovieClip("mcEffRageGuang",false);
			_mMcDh30Bg.setPosition(0, 960);
			_mMcDh30Bg.setIsLoop(false);
			_mMcDh30Bg.setVisible(false);
			addActor(_mMcDh30Bg);
			swapActor(_mMcDh10, _mMcDh30Bg);
		}
	}

	private void playDoubleHit10(boolean isPlay)
	{

		// Only acts when the requested state differs from the current one, so repeated calls do
		// nothing.
		if( _mIsPlayDh10 != isPlay )
		{

			if( _mMcDh10 == null )
			{
				_mMcDh10 = MovieClipManager.getInstance().getMovieClip("mcEffRage10",false);
				_mMcDh10.setPosition(275, 453);
				_mMcDh10.setIsLoop(false);
				_mMcDh10.setVisible(false);
				addActor(_mMcDh10);
			}
			_mIsPlayDh10 = isPlay;
			_mMcDh10.setIsLoop(_mIsPlayDh10);
			_mMcDh10.setVisible(_mIsPlayDh10);

		}
	}

	private void playDoubleHit30(boolean isPlay)
	{

		if( _mIsPlayDh30 != isPlay )
		{
			initDH30();
			_mIsPlayDh30 = isPlay;
			_mMcDh30Bg.setIsLoop(_mIsPlayDh30);
			_mMcDh30Bg.setVisible(_mIsPlayDh30);

			// Level 2 also drives the level-1 clip with the same flag, so turning level 2 on or
			// off switches both clips together.
			_mMcDh10.setIsLoop(_mIsPlayDh30);
			_mMcDh10.setVisible(_mIsPlayDh30);
		}
	}

	@Override
	public void hide()
	{
		super.hide();
		// Hiding the layer also stops both rage clips.
		removeAll();
	}

	// 加10
	public void playAdd10s(int row, int col)
	{
		_mMcEffAdd10s = EffecrMgr.getInstance().creatEffAdd10s();
		_mMcEffAdd10s.setPosition( col*RoleGrid.Space_Col  , row*RoleGrid.Space_Row + GameFight.GameContantY);
		addActor(_mMcEffAdd10s);
	}

	// 双连子弹特效
	public void playDoubleHit(int index)
	{
		// Rage state 1 starts the level-1 clip and guide 0, and state 2 starts level 2 and guide
		// 1. Any other state does nothing.
		int rs = FightManager.getRageState();
		if( rs == 1)
		{
			playDoubleHit10(true);
			FightRageGuide.getInstance().showGuide(0);
		}
		else if( rs == 2 )
		{
			playDoubleHit30(true);
			FightRageGuide.getInstance().showGuide(1);
		}
	}

	// 纵向特效
	public void playEffCol(int col)
	{
		_mMcEffxc = EffecrMgr.getInstance().creatEffXiaoRorC();
		// Row and column effects share one pooled type, so a reused instance may still carry the
		// 90 degrees from row use; it is reset here.
		_mMcEffxc.setRotation(0);
		_mMcEffxc.setPosition( col*RoleGrid.Space_Col , GameFight.GameContantY+231);
		addActor(_mMcEffxc);
	}

	// 横向特效
	public void playEffRow(int row)
	{
		_mMcEffxr = EffecrMgr.getInstance().creatEffXiaoRorC();
		// The row variant is turned 90 degrees and pinned at x = 231, 15 px above the row line.
		_mMcEffxr.setRotation(90);
		_mMcEffxr.setPosition( 231 , row*RoleGrid.Space_Row + GameFight.GameContantY - 15);
		addActor(_mMcEffxr);
	}
	//动画：   道具飞行   
	public void playItemFly(int id, int row, int col)
	{
		_mEffItemFly = EffecrMgr.getInstance().creatEffItemFly();

		int idx = ItemShootMgr.getIndexById(id);
		
		// Items launch from y = 835 at their slot's x, then fly to the target cell.
		_mEffItemFly.fly( _mPoint[ idx], 835, row, col, id  );
		addActor(_mEffItemFly);
	}
	//动画：分数飘动
	public void playScoreUproll(int row,int col, int num)
	{
		_mEffScUproll = EffecrMgr.getInstance().creatScoreUproll();
		// The position is set before showNum because showNum reads getX to clamp the number on
		// screen.
		_mEffScUproll.setPosition( col*RoleGrid.Space_Col  , row*RoleGrid.Space_Row + GameFight.GameContantY );
		_mEffScUproll.showNum(num);
		addActor(_mEffScUproll);
	}
	
	//消除特效
	public void playXiao10zi(int row,int col)
	{
		_mMcEffXiao10zi = EffecrMgr.getInstance().creatEffXiao10zi();
		_mMcEffXiao10zi.setPosition(col*RoleGrid.Space_Col  , row*RoleGrid.Space_Row + GameFight.GameContantY );
		addActor(_mMcEffXiao10zi);
	}
	
	@Override
	public void show()
	{
		super.show();
		init();
	}

	public void removeAll()
	{
		removeDoubleHit();
	}
	public void removeDoubleHit()
	{
		// Turning level 1 off first, then level 2, leaves both flags false; when level 2 was on,
		// its step also hides the level-1 clip.
		playDoubleHit10(false);
		playDoubleHit30(false);
	}

}
