/*
 * Shows one shared guide overlay on the tip layer, built from a frame clip and a tip clip. Each
 * show logs a guide event, then init builds both clips at fixed spots and plays the tip's first
 * frame range. Each hide logs again, starts the tip's later frame range and releases both clips.
 */
package com.velnenor.zsxxl.ui.guide;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.UISprite;
import com.velnenor.zsxxl.phoneGame;

public class ProductGuide extends UISprite
{
	private static ProductGuide mInstance;
	public ProductGuide ()
	{
		super(UIManager.getInstance().getTipLay());
	}
	
	public static ProductGuide getInstance()
	{
		if(mInstance==null)
		{
			mInstance=new ProductGuide();
		}
		return mInstance;
	}
	
	
	@Override
	public void show()
	{
		super.show();
		phoneGame.getInstance().getGuideLog(4, 1, 1);
		init();
	}
	
	@Override
	public void hide()
	{
		super.hide();
		phoneGame.getInstance().getGuideLog(4, 1, 3);
		if(mProTipMc != null)
		{
			// The range started here (58 to 70) comes after the one init plays on show (1 to 27),
			// and it starts just before the clip is released.
			mProTipMc.goToAndPlay(58, 70, false);
			delMc(mProTipMc);	
		}
		if(mProFrameMc != null)
		{
			delMc(mProFrameMc);
		}
	}
	
	private MovieClip mProFrameMc;
	private MovieClip mProTipMc;
	/**
	 * Fetches new clips on every call and overwrites both fields, so clips from an earlier show
	 * are released only if hide ran in between.
	 */
	private void init()
	{
		phoneGame.getInstance().getGuideLog(4, 1, 2);
		mProFrameMc = MovieClipManager.getInstance().getMovieClip("proFrameMc");
		mProTipMc = MovieClipManager.getInstance().getMovieClip("proTipMc", true);
		
		this.addActor(mProFrameMc);
		this.addActor(mProTipMc);
		
		mProTipMc.setPosition(237, 493);
		mProFrameMc.setPosition(464, 445);
		
		mProTipMc.goToAndPlay(1, 27, false);
		// With auto clean off, releasing the tip clip is left to the delMc call in hide.
		mProTipMc.setIsAutoClean(false);
	}
	
}
