/*
 * Shows one level card, reused through ObjPool, with either the best score of an unlocked level or
 * the unlock number of a locked one. showData() fills the card from a GuanData and then shows it.
 * RollScore() counts a number through ScoreRun, whose freshNum callbacks redraw the digits. hide()
 * removes the timer named "timerScore".
 */
package com.velnenor.zsxxl.ui.world;

import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.utils.TimerManager;
import com.velnenor.zsxxl.GameUtils;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.data.GuanData;
import com.velnenor.zsxxl.data.GuanDataMgr;
import com.velnenor.zsxxl.role.RoleGrid;
import com.velnenor.zsxxl.ui.rank.ScoreRun;
import com.velnenor.zsxxl.ui.rank.ScoreRunInterface;

public class GuanUI extends UISprite
{
	/**
	 * Set by showData to the best score or the unlock number, and freshNum compares each rolled
	 * value against it.
	 */
	int score;
	private ScoreRunInterface mScoreInter = new ScoreRunInterface()
	{
		@Override
		public void freshNum(int num)
		{
			MusicManager.playSound("audio/magic.mp3");
			_mMaxScoreNum.setDisplay(GameUtils.getAssetUrl(1, num), -3);
			_mMaxScoreNum.setPosition(297, 53);
			// Once the rolled value reaches score, MainWnd is told to remove its max-score clip.
			if(num>=score)
			MainWnd.getInstance().delMaxScoreMc();
		}

	};

	private void freshMaxScore(int maxScore)
	{
		_mMaxScoreNum.setDisplay(GameUtils.getAssetUrl(1, maxScore), -3);
		_mMaxScoreNum.setPosition(297, 53);
	}

	private SeriesSprite _mMaxScoreNum;

	private GuanUI()
	{
		super(MainWnd.getInstance().guanContan, "GuanUI");

		addActor(_mMaxScoreNum = SeriesSprite.getObj());
		
	}

	public static GuanUI getGuanUI()
	{
		// Reuses a pooled card when one is available and builds a new one only when the pool
		// returns null.
		GuanUI gl = ObjPool.getInstance().getObjFromPool(GuanUI.class);
		if (gl == null)
		{
			gl = new GuanUI();
		}
		return gl;
	}

	public void RollScore(int nums)
	{
		
		ScoreRun.getObj().beginRun(1, nums, "timerScore",mScoreInter,0.15f);
		

	}

	public void clear()
	{
		super.clear();
	}

	public void hide()
	{
		super.hide();
		TimerManager.getInstance().removeTime("aa");
		TimerManager.getInstance().removeTime("timerScore");
	}

	public void show()
	{
		super.show();
	}

	public void showData(GuanData gData)
	{
		// With null data, nothing is changed or shown.
		if (gData != null)
		{
			
			Sprite_m mBg = (Sprite_m) findActor("bg");
			// The path comes from the level id, so id 3 gives "wnd/zj_03.png".
			mBg.setTexture("wnd/zj_0" + gData.guanId + ".png");

			if (GuanDataMgr.getInstance().getLockGuan(gData.guanId) == 1)
			{
				findActor("suo").setVisible(false);
				findActor("zz").setVisible(false);
				findActor("dj").setVisible(false);
				_mMaxScoreNum.setVisible(true);
				
				score = GuanDataMgr.getInstance().getGuanMaxScore( gData.guanId);
				freshMaxScore(score);
				((Sprite_m)findActor("condition")).setTexture("wnd/zj_zg.png");
				findActor("condition").setVisible(true);
				findActor("conditionBg").setVisible(true);
				// Only the unlocked branch records this level id in GuanDataMgr.mCurrMax.
				GuanDataMgr.mCurrMax = gData.guanId;
			} else
			{
				findActor("suo").setVisible(true);
				findActor("zz").setVisible(true);
				findActor("dj").setVisible(true);
				_mMaxScoreNum.setVisible(false);
				score=gData.unLockNum;
				freshMaxScore(score);
				findActor("condition").setVisible(false);
				findActor("conditionBg").setVisible(false);
			}

			findActor("dj").setOrigin(
					findActor("dj").getWidth() * 0.5f,
					findActor("dj").getHeight() * 0.5f);
			((Sprite_m)findActor("dj")).setTexture(RoleGrid.getColorParth(gData.rewardPropId));
			findActor("dj").setPosition(230, 43);

			show();
		}
	}

}
