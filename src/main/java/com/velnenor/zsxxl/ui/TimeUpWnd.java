/*
 * Time-up overlay. show() pauses the fight and plays the "mcTimeUp" clip, which is created without
 * looping. A touch on the window or the end of the clip hides it, and each hide() opens
 * FinalBlowWnd, so both paths lead to the same next window.
 */
package com.velnenor.zsxxl.ui;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.badlogic.gdx.utils.Align;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.ui.pay.FinalBlowWnd;

public class TimeUpWnd extends UISprite {
	
	private static TimeUpWnd _mInstance;
	
	private MovieClip _mBg;
	
	public TimeUpWnd() {
		super(UIManager.getInstance().getCapLay(), "", UIShowType.SCALE, UILayFixType.Custom, true);
	}
	
	private void addEvent(){
		this.addEventListener("touchUp", onTouchUp);
	}
	
	public static TimeUpWnd getInstance(){
		if(_mInstance==null){
			_mInstance = new TimeUpWnd();
		}
		return _mInstance;
	}
	
	private void init(){
		_mBg = MovieClipManager.getInstance().
				getMovieClip("mcTimeUp", false, timeUpHandle);
		_mBg.setIsAutoClean(true);
		this.addActor(_mBg);
	}
	
	/**
	 * Skipped when the clip-end handler has already detached the clip and set _mBg to null; in
	 * that case delMc is not called.
	 */
	private void removeAll(){
		if(_mBg !=null ){
			_mBg.remove();
			delMc(_mBg);
			_mBg = null;
		}
	}
	
	private void removeEvent(){
		this.removeEventListener("touchUp", onTouchUp);
	}
	
	@Override
	public void hide() {
		super.hide();
		removeEvent();
		removeAll();
		FinalBlowWnd.getInsance().show();
	}
	
	@Override
	public void show() {
		super.show();
		//停止游戏
		FightManager.getInstance().pause();
		init();
		addEvent();
		this.setPosition(270 - this.getWidth() / 2, 480 - this.getHeight() / 2);
		// Moves the actor's pivot for scale and rotation actions to its centre, after the window
		// is placed at (270, 480).
		this.setOrigin(Align.center);
	}
	
	/** 按钮点击事件 */
	private IEventCallBack<Event> onTouchUp= new IEventCallBack<Event>() {
		@Override
		public void onEventCallBack(Event event) {
			TimeUpWnd.this.hide();
		}
	};
	
	private IEventCallBack<Event> timeUpHandle = new IEventCallBack<Event>() {
		
		@Override
		public void onEventCallBack(Event event) {
			// _mBg is nulled before hide(), so removeAll() finds nothing left to remove.
			if (_mBg !=null ) {
				_mBg.remove();
				_mBg = null;
			}
			
			TimeUpWnd.this.hide();
		}
	};

}
