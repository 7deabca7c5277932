/*
 * A singleton full-screen guide overlay for the fight screen. showIndex picks a guide step, logs
 * it and calls show, which pauses the fight, starts the FightGuideTimeLeft timer that arms tap
 * handling, hooks the background for taps and runs update to add that step's clip. Taps go to
 * onClick, which either chains to another step or hides. hide resumes the fight, releases the
 * clip, timer and listener, then runs that step's follow-up in doItLast. The static _mPlayed array
 * marks which steps update has shown, so each plays once.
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
import com.velnenor.zsxxl.fight.FightUIWnd;
import com.velnenor.zsxxl.item.ItemShootMgr;
import com.velnenor.zsxxl.phoneGame;

public class FightGuide extends UISprite{
	
	private static FightGuide mInstance;
	private Sprite_m _mBg;
	private MovieClip _mGuide;
	private boolean _mIsClick = false;
	private int _mIndex = 0;
	/**
	 * Static, so the marks belong to the class rather than the instance; the slots run 0–9, though
	 * the steps use 0–5.
	 */
	private static int[] _mPlayed = new int[10];
	
	private FightGuide(){
		super(UIManager.getInstance().getCapLay(),"",false);
		
		_mBg 		= Sprite_m.getSprite_m("backBG.png");
		// The background is scaled to the whole UI layer and centred, and kept at alpha 0.01 so it
		// covers the screen for taps while barely showing.
		_mBg.setScale(UIManager.UILayWidth,UIManager.UILayHeight);
		_mBg.setPosition(UIManager.UILayWidth/2,UIManager.UILayHeight/2);
		addActor(_mBg);
		_mBg.setColor(1, 1, 1, 0.01f);
	}
	

	private void delectMc(){
		if (_mGuide != null){
			_mGuide.remove();
		}
		delMc(_mGuide);
		_mGuide = null;
	}
	
	
	/**
	 * Follow-up after the guide closes. Step 1 fires the item in slot 4 if it is selected, step 2
	 * turns setBhVisible back on after update hid it, and step 3 calls checkDie(0, 3).
	 */
	private void doItLast(){
		if (_mIndex == 1){
			int id = ItemShootMgr.getItemIdByIndex(4);
			if (ItemShootMgr.getIsSelectedById(id)){
				ItemShootMgr.setIsShootById(id, true);
				ItemShootMgr.getInstance().shootItemById(id);
			}
		}
		if (_mIndex == 2){
			FightUIWnd.getInstance().setBhVisible(true);
		}
		if (_mIndex == 3){
			FightManager.getInstance().checkDie(0, 3);
		}
	}
	
	public static FightGuide getInstance(){
		if (mInstance == null){
			mInstance = new FightGuide();
		}
		return mInstance;
	}
	
	/**
	 * index must be 0–9, or the array access throws.
	 */
	public static boolean getIsPlayed(int index){
		if (_mPlayed[index] == 1){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Does nothing until the timer sets _mIsClick. Step 0 does not close: it swaps in the
	 * first-pop clip and jumps to step 3, where only a tap inside the target box counts. Step 4
	 * jumps to step 2 and reruns update, and any other step logs its close and hides.
	 */
	private void onClick(){
		if (_mIsClick){
			if (_mIndex == 0){
				phoneGame.getInstance().getGuideLog(5, 1, 3);
				delectMc();
				_mGuide = MovieClipManager.getInstance().getMovieClip("mcFirstPopGuide",true);
				_mGuide.setPosition(485,290);
				addActor(_mGuide);
				FightManager.getInstance().useSameReamind();
				_mIndex = 3;
			}else if(_mIndex == 4){
				delectMc();
				_mIndex = 2;
				update();
			}else{
				if (_mIndex == 1){
					phoneGame.getInstance().getGuideLog(5, 2, 3);
				}
				if (_mIndex == 2){
					phoneGame.getInstance().getGuideLog(5, 3, 3);
				}
				if (_mIndex == 3){
					phoneGame.getInstance().getGuideLog(5, 4, 3);
				}
				if (_mIndex == 4){
					phoneGame.getInstance().getGuideLog(5, 5, 3);
				}
				if (_mIndex == 5){
					phoneGame.getInstance().getGuideLog(5, 6, 3);
				}
				hide();
			}
		}
	}
	
	private void removeAll(){
		delectMc();
		TimerManager.getInstance().removeTime("FightGuideTimeLeft");
		_mBg.removeEventListener("touchUp", onTouchUp);
	}
	
	/**
	 * Does nothing for a step that has already played. Steps 0–2 share one clip and each plays a
	 * frame range: 0 plays 1–103, 1 plays 104–213 and 2 plays 214–325. Steps 4 and 5 use their own
	 * clips.
	 */
	private void update(){
		if (_mPlayed[_mIndex] == 0){
			if (_mIndex < 3){
				phoneGame.getInstance().getGuideLog(5, 4, 2);
				_mGuide = MovieClipManager.getInstance().getMovieClip("mcFightNewbieGuide",false);
				_mGuide.setPosition(236,890);
			}else if(_mIndex == 4){
				phoneGame.getInstance().getGuideLog(5, 5, 2);
				_mGuide = MovieClipManager.getInstance().getMovieClip("mcFalseTipsPop",true);
				_mGuide.setPosition(270,363);
			}else if (_mIndex == 5){
				phoneGame.getInstance().getGuideLog(5, 6, 2);
				_mGuide = MovieClipManager.getInstance().getMovieClip("mcTongSePop",true);
				_mGuide.setPosition(0,0);
			}
			addActor(_mGuide);
			if (_mIndex == 0){
				phoneGame.getInstance().getGuideLog(5, 1, 2);
				_mGuide.goToAndPlay(1, 103,true);
			}else if(_mIndex == 1){
				phoneGame.getInstance().getGuideLog(5, 2, 2);
				_mGuide.goToAndPlay(104, 213,true);
			}else if (_mIndex == 2){
				phoneGame.getInstance().getGuideLog(5, 3, 2);
				_mGuide.goToAndPlay(214, 325,true);
			}
			_mPlayed[_mIndex] = 1;
			if (_mIndex == 2){
				FightUIWnd.getInstance().setBhVisible(false);
			}
		}	
	}
	
	@Override
	public void hide(){
		super.hide();	
		FightManager.getInstance().continueGame();
		removeAll();
		doItLast();
	}
	
	@Override
	public void show(){
		// The fight is paused and _mIsClick reset before taps are hooked, so each new show waits
		// for the timer again.
		super.show();
		setPosition(0,0);
		FightManager.getInstance().pause();
		_mIsClick = false;
		TimerManager.getInstance().addTimer("FightGuideTimeLeft", onTimeLeft, 1,700);
		_mBg.addEventListener("touchUp", onTouchUp);
		update();
	}
	
	/**
	 * At step 3, only touches with x between 0.3 and 0.7 and y between 0.14 and 0.21 count. For
	 * example, (0.5, 0.18) is accepted and (0.5, 0.25) is ignored. At any other step, every tap
	 * goes on to onClick.
	 */
	private IEventCallBack<TouchEvent> onTouchUp = new IEventCallBack<TouchEvent>(){
		@Override
		public void onEventCallBack(TouchEvent e) {
			if (_mIndex == 3){
				if (e.getTouchX() > 0.3 && e.getTouchX() < 0.7
						&& e.getTouchY() > 0.14 && e.getTouchY() < 0.21){
					onClick();
				}
			}else{
				onClick();
			}
		}
	};
	
	/**
	 * Steps 2 and 3 cannot start here and are reached only through onClick, and values outside 0–5
	 * are ignored. Each step is logged as its number plus one, so step 0 is logged as 1.
	 */
	public void showIndex(int index){
		if (index == 3 || index == 2){
			return;
		}
		if (index >= 0 && index <= 5){
			if ( index == 0){
				phoneGame.getInstance().getGuideLog(5, 1, 1);
			}else if (index == 1){
				phoneGame.getInstance().getGuideLog(5, 2, 1);
			}else if (index == 2){
				phoneGame.getInstance().getGuideLog(5, 3, 1);
			}else if (index == 3){
				phoneGame.getInstance().getGuideLog(5, 4, 1);
			}else if (index == 4){
				phoneGame.getInstance().getGuideLog(5, 5, 1);
			}else{
				phoneGame.getInstance().getGuideLog(5, 6, 1);
			}			
			_mIndex = index;
			show();
		}
	}
	
	
	/**
	 * Arms tap handling, so taps that land before the timer fires do nothing.
	 */
	private ITimerTaskHandle onTimeLeft= new ITimerTaskHandle(){
		@Override
		public void onTimerHandle(TaskData taskD) {
			_mIsClick = true;
		}	
	};
}
