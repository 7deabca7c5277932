/*
 * A singleton overlay that shows one of two rage tips, Type_10 or Type_30, each at most once per
 * instance. showGuide checks the played flag and calls show, which pauses the fight before the
 * base show and then lets init build the tip clip, a star clip and a tap-catching background. Taps
 * do nothing until the FightRageGuidexxxxxx timer sets _mIsOver. After that, a tap hides the
 * overlay, which tears everything down and resumes the fight.
 */
package com.velnenor.zsxxl.ui.guide;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.velnenor.zsxxl.fight.FightManager;

public class FightRageGuide extends UISprite{
	
	private static FightRageGuide mInstance;
	private Sprite_m _mBg;
	private MovieClip _mGuide;
	private MovieClip _mGuideStar;
	private int[] _mPlayed = new int[2];
	private int _mType = 0;
	private boolean _mIsOver = false;
	
	public static final int Type_10 = 0;
	public static final int Type_30 = 1;
	
	private FightRageGuide(){
		super(UIManager.getInstance().getCapLay(),"",false);
	}
	
	private void delMcAll(){
		if (_mGuide != null){
			_mGuide.remove();
			delMc(_mGuide);
			_mGuide = null;
		}
		if (_mGuideStar != null){
			_mGuideStar.remove();
			delMc(_mGuideStar);
			_mGuideStar = null;
		}
	}
	
	public static FightRageGuide getInstance(){
		if (mInstance == null){
			mInstance = new FightRageGuide();
		}
		return mInstance;
	}
	
	/**
	 * Old clips are released first so a repeated show never stacks them. The background is rebuilt
	 * every time and added last, so it sits above the clips.
	 */
	private void init(){
		_mIsOver = false;
		delMcAll();
		if (_mType == Type_10){
			_mGuide = MovieClipManager.getInstance().getMovieClip("kb10", false);
		}else{
			_mGuide = MovieClipManager.getInstance().getMovieClip("kb30", false);
		}
		_mGuide.setIsAutoClean(false);
		addActor(_mGuide);
		_mGuide.setPosition(270, 480);
		
		_mGuideStar = MovieClipManager.getInstance().getMovieClip("mcRaceLightLoop", true);
		_mGuideStar.setPosition(280, 460);
		addActor(_mGuideStar);
		_mGuideStar.setScale(2.7f,2.7f);
		
		// Marked as played as soon as it is built, so showGuide will skip this type from now on.
		_mPlayed[_mType] = 1;
		
		TimerManager.getInstance().addTimer("FightRageGuidexxxxxx", onTimeLeft, 1, 2000);
		
		_mBg 		= Sprite_m.getSprite_m("backBG.png");
		_mBg.setScale(UIManager.UILayWidth,UIManager.UILayHeight);
		_mBg.setPosition(UIManager.UILayWidth/2,UIManager.UILayHeight/2);
		_mBg.setColor(1, 1, 1, 0.01f);
		_mBg.addEventListener("touchUp", onTouchUp);
		addActor(_mBg);
	}
	
	private void onClick(){	
		if (_mIsOver){
			hide();
		}
	}
	
	/**
	 * The background is detached, cleared and nulled here, which is why init builds a new one on
	 * each show.
	 */
	private void removeAll(){
		delMcAll();
		if (_mBg != null){
			_mBg.removeEventListener("touchUp", onTouchUp);
			_mBg.remove();
			_mBg.clear();
			_mBg = null;
		}
	}
	
	@Override
	public void hide(){
		super.hide();
		removeAll();
		FightManager.getInstance().continueGame();
	}
	
	@Override
	public void show(){
		FightManager.getInstance().pause();
		super.show();
		init();
	}
	
	/**
	 * type must be Type_10 (0) or Type_30 (1), or the array access throws; a type already shown is
	 * ignored.
	 */
	public void showGuide(int type){
		if (_mPlayed[type] <= 0){
			_mType = type;
			show();
		}
	}
	
	private IEventCallBack<TouchEvent> onTouchUp = new IEventCallBack<TouchEvent>(){
		@Override
		public void onEventCallBack(TouchEvent e) {
			e.stopImmediatePropagation();
			onClick();
		}
	};
	
	private ITimerTaskHandle onTimeLeft= new ITimerTaskHandle(){
		@Override
		public void onTimerHandle(TaskData taskD) {
			_mIsOver = true;
		}	
	};
}
