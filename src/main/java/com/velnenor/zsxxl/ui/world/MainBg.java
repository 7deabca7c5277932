/*
 * Keeps one background sprite on the UIManager background layer, with three cloud clips on top and
 * a touch listener that closes the ActivityMenu pack when it is open. init() rebuilds the sprite
 * and the clips on every show(), and hide() removes the clips again.
 */
package com.velnenor.zsxxl.ui.world;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.pool.ObjPool;
import com.velnenor.zsxxl.ui.pay.menu.ActivityMenu;

public class MainBg extends UISprite
{
	private Sprite_m _mBg;
	private MovieClip mYun1;
	private MovieClip mYun2;
	private MovieClip mYun3;
	private static MainBg mInstance;
	private IEventCallBack<TouchEvent> mOnClickListener = new IEventCallBack<TouchEvent>(){

		@Override
		public void onEventCallBack(TouchEvent event)
		{
           if(ActivityMenu.isOpenPack()){
        		   ActivityMenu.getInstance().hideOrShow();
           }
			
		}};
	
	
	
	public MainBg()
	{
		super(UIManager.getInstance().getBgLay());
	}
	
	public static MainBg getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new MainBg();

		} 
		return mInstance;
	}
	private void init()
	{
		// The previous background goes back to ObjPool before a fresh "hu_bg.png" sprite replaces
		// it.
		ObjPool.getInstance().addPool(_mBg);
		_mBg=Sprite_m.getSprite_m("hu_bg.png");
		addActor(_mBg);
		
		
		// Clips from an earlier show are removed before three new ones are fetched by name.
		if(mYun1!=null)
			delMc(mYun1);
		if(mYun2!=null)
			delMc(mYun2);
		if(mYun3!=null)
			delMc(mYun3);
		mYun1=MovieClipManager.getInstance().getMovieClip("yun1");
		mYun2=MovieClipManager.getInstance().getMovieClip("yun2");
		mYun3=MovieClipManager.getInstance().getMovieClip("yun3");
		addActor(mYun1);
		addActor(mYun2);
		addActor(mYun3);
		mYun1.setPosition(794, 875);
		mYun2.setPosition(648, 600);
		mYun3.setPosition(253, 224);
		
		// This listener is registered inside init, so it is registered again on each show.
		addEventListener("TouchDown", mOnClickListener);
	}
	@Override
	public void hide()
	{
		super.hide();
		delMc(mYun1);
		delMc(mYun2);
		delMc(mYun3);
	}
	

	@Override
	public void show()
	{
		super.show();
		init();
	}
	
	
}
