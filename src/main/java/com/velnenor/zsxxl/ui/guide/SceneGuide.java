/*
 * Runs a shared scene guide on the tip layer that builds one of two layouts each time it is shown.
 * On a first game with isShow false it places a single highlight clip. Otherwise it puts a second
 * guide clip and an unlock tip into a container, which setTipPos can move between three fixed
 * heights or take down. show and hide each log two guide events, and hide releases all five clip
 * fields.
 */
package com.velnenor.zsxxl.ui.guide;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.UISprite;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.phoneGame;

public class SceneGuide extends UISprite
{
	private static SceneGuide mInstance;
	/**
	 * Public static flag read by init: when true, the container layout is used even on a first
	 * game.
	 */
	public static boolean isShow = false;
	private MovieClip mRankMc;
	private MovieClip mRankTipMc;

	private MovieClip mGuideMc1;//第一步引导光圈
	private MovieClip mGuideMc2;
	private MovieClip mUnlockTip;//解锁提示
	/**
	 * Holds the second guide clip and the unlock tip so they move together, and its position is
	 * set by init and setTipPos.
	 */
	private DisplayObjectContainer mCon = new DisplayObjectContainer();

	public SceneGuide ()
	{
		super(UIManager.getInstance().getTipLay());
	}
	public static SceneGuide getInstance()
	{
		if(mInstance==null)
		{
			mInstance=new SceneGuide();
		}
		return mInstance;
	}

	@Override
	public void show()
	{
		super.show();
		phoneGame.getInstance().getGuideLog(1, 1, 1);
		phoneGame.getInstance().getGuideLog(3, 1, 1);
		init();
	}

	@Override
	public void hide()
	{
		super.hide();
		phoneGame.getInstance().getGuideLog(1, 1, 3);
		phoneGame.getInstance().getGuideLog(3, 1, 3);
		delGuideMc();
	}
	
	/**
	 * Detaches each clip from its parent before releasing it. Null fields are skipped, so this can
	 * run when a clip was never created.
	 */
	private void delGuideMc()
	{
		if(mGuideMc2!=null)
		{
			mGuideMc2.remove();
			delMc(mGuideMc2);
		}
		if(mUnlockTip!=null)
		{
			mUnlockTip.remove();
			delMc(mUnlockTip);
		}
		if(mGuideMc1!=null)
		{
			mGuideMc1.remove();
			delMc(mGuideMc1);
		}
		if(mRankMc!=null)
		{
			mRankMc.remove();
			delMc(mRankMc);
		}
		if(mRankTipMc!=null)
		{
			mRankTipMc.remove();
			delMc(mRankTipMc);
		}
	}

	/**
	 * Releases clips left from an earlier show before building new ones, and unlike delGuideMc it
	 * does not detach them first.
	 */
	private void init()
	{
		if(mGuideMc1 != null)
			delMc(mGuideMc1);
		if(mGuideMc2 != null)
			delMc(mGuideMc2);
		if(mUnlockTip != null)
			delMc(mUnlockTip);
		if(mRankMc != null)
			delMc(mRankMc);
		if(mRankTipMc != null)
			delMc(mRankTipMc);
		
		// This condition and the next one are exact opposites, so each call builds exactly one of
		// the two layouts.
		if(isShow || !GameValue.mIsFirstGame )
		{
			phoneGame.getInstance().getGuideLog(1, 2, 2);
			mGuideMc2 = MovieClipManager.getInstance().getMovieClip("sceneGuideMc2");
			mUnlockTip = MovieClipManager.getInstance().getMovieClip("unlockTip");
			mCon.addActor(mGuideMc2);
			mCon.addActor(mUnlockTip);
			addActor(mCon);
			// These offsets are relative to the container, so the tip stays at (-70, -85) from the
			// guide clip wherever mCon is moved.
			mUnlockTip.setPosition(-70, -85);
			mGuideMc2.setPosition(0, 0);
		}
		if(GameValue.mIsFirstGame && !isShow)
		{
			phoneGame.getInstance().getGuideLog(1, 1, 2);
			mGuideMc1 = MovieClipManager.getInstance().getMovieClip("sceneGuideMc1");
			mGuideMc1.setPosition(291, 690);
			if(mGuideMc1.getParent()==null)
				addActor(mGuideMc1);
		}

		// Set even when the container layout is not built, so its start height always matches
		// setTipPos(2).
		mCon.setPosition(291, 531);

	}

	public void delRankMc()
	{
		if(mRankMc != null)
		{
			mRankMc.remove();
			delMc(mRankMc);
		}
		if(mRankTipMc != null)
		{
			mRankTipMc.remove();
			delMc(mRankTipMc);
		}
	}
	
	/**
	 * Indexes 2, 3 and 4 step the container up by 158 each time (y 531, 373, 215). Any other index
	 * detaches the container and releases its two clips, which only a later init builds again.
	 */
	public void setTipPos(int index)
	{
		if(index == 2)
			mCon.setPosition(291, 531);
		else if(index == 3)
			mCon.setPosition(291, 373);
		else if(index == 4)
			mCon.setPosition(291, 215);
		else
		{
			mCon.remove();
			if(mGuideMc2 != null)
				delMc(mGuideMc2);
			if(mUnlockTip != null)
				delMc(mUnlockTip);
		}
	}
}
