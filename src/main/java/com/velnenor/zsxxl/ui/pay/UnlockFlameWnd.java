/*
 * Shows a single shared payment popup that offers to unlock the level tied to
 * RoleType.Type_xiao10zi through pay point 1004. showWnd only schedules the "mFlame" timer, and
 * that timer's handler calls show when the window is not attached. show checks PayMrg, pauses the
 * fight, attaches the button listeners and builds the button art and effects. The close button
 * reports choice 1 and hides the window, and the buy button reports choice 2 and calls
 * buyItem(1004). unLockGuan reads the guanData set by show, and both unLockGuan and the close path
 * end in hide, which resumes the fight and removes what show added.
 */
package com.velnenor.zsxxl.ui.pay;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.utils.Fun;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.data.GuanData;
import com.velnenor.zsxxl.data.GuanDataMgr;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.fight.FightUIWnd;
import com.velnenor.zsxxl.item.ItemShootMgr;
import com.velnenor.zsxxl.phoneGame;
import com.velnenor.zsxxl.role.RoleType;
import com.velnenor.zsxxl.ui.fStart.FightStartWnd;
import com.velnenor.zsxxl.ui.frame.FrameWnd;
import com.velnenor.zsxxl.ui.world.MainWnd;

public class UnlockFlameWnd extends FrameWnd{
	private Sprite_m mBtnClose;
	private Sprite_m mBtnBuy ;
	private Sprite_m mContext;
	private Sprite_m mTitle;
	private Sprite_m mTipText;
	private Sprite_m mMianFei;
	
	private MovieClip fingerMc;
	private GuanData guanData;
	private static UnlockFlameWnd mInstance;
	private MovieClip mBtnBuyMc;
	/**
	 * Callback for showWnd; the parent check makes a firing while the window is already on screen
	 * do nothing, so the window is not rebuilt.
	 */
	private ITimerTaskHandle iTimer = new ITimerTaskHandle() {
		
		@Override
		public void onTimerHandle(TaskData data) {
			if (getParent()== null) {
				show();
			}
		}
	};
	public UnlockFlameWnd(){
		super(UIManager.getInstance().getCapLay(), "payInfoWnd", UIShowType.NONE, UILayFixType.Custom,true);
		
		// Centres the window horizontally on the UI layer at a fixed y of 210; for example, a
		// 720-wide layer and a 540-wide window give x = (720 - 540) * 0.5 = 90.
		setPosition((UIManager.UILayWidth-getWidth())*0.5f, 210);
		
		mBtnClose = (Sprite_m) findActor("btnClose");
		mBtnBuy = (Sprite_m) findActor("btnBuy");
		mContext = (Sprite_m)findActor("payContext");
		mTitle = (Sprite_m)findActor("TitleText");
		mTipText = (Sprite_m)findActor("tipText");
		
		mMianFei = Sprite_m.getSprite_m("wnd/ff_zt_mianf.png");
		
	}

	private void addEvent() {
		mBtnClose.addEventListener("TouchDown", OnListener);
		mBtnBuy.addEventListener("TouchDown", OnListener);
	}
	private IEventCallBack<TouchEvent> OnListener=new IEventCallBack<TouchEvent>() {
		
		@Override
		public void onEventCallBack(final TouchEvent e) {
			
			// Both buttons share this handler: a 0.1s shrink to 90% and a 0.1s restore run first,
			// so the choice is acted on only after the press animation ends.
			e.getListenerTarget().addAction(Actions.sequence(
					Actions.scaleTo(0.9f, 0.9f, 0.1f),
					Actions.scaleTo(1.0f, 1.0f, 0.1f),
					
					Actions.run(new Runnable() {

						@Override
						public void run() {
							MusicManager.playSound("audio/click.mp3");
								if (e.getListenerTarget() == mBtnClose) {
									phoneGame.getInstance().getHandle(1004, 1);
									hide();
								}else {
									phoneGame.getInstance().getHandle(1004, 2);
									phoneGame.getInstance().buyItem(1004);
								}
							
						}
					})));
			
		}
	};
	
	@Override
	public void hide(){
		super.hide();
		
		// Cancels a pending showWnd timer so a scheduled show does not reopen the window after it
		// is closed.
		TimerManager.getInstance().removeTime("mFlame");
		
		if (fingerMc != null) {
			delMc(fingerMc);
		}
		// playBtnMc creates a new button animation on every show, so it is detached here and the
		// field is reset to let the next hide skip it.
		if (mBtnBuyMc != null){
			mBtnBuyMc.remove();
			delMc(mBtnBuyMc);
			removeActor(mBtnBuyMc);
			mBtnBuyMc = null;
		}
		FightManager.getInstance().continueGame();
		removeEvent();
		PayMrg.getInstance().setSceneState();
		
	}
	@Override
	public void show()
	{
		// Nothing is shown while PayMrg reports that pay point 1004 should not be offered.
		if(!PayMrg.getInstance().IsShowUi(1004)){
			return;
		}
		
		super.show();
		
		MusicManager.playSound("audio/dialog.mp3");
		guanData = GuanDataMgr.getInstance().getGuanDataByPropId(RoleType.Type_xiao10zi);
		if(guanData == null){
			Fun.echoMsg("对应资源不存在");
			return;
		}
		mContext.setTexture("wnd/ff_jshy.jpg");
		mTitle.setTexture("wnd/ff_zt_jshy.png");
		FightManager.getInstance().pause();
		addEvent();
		setBtnBuy();
		clearChange();
		setStar2(77, 44);
		setStar3(459, 45);
		playStar();
		swapStarLayTo(mBtnBuy);
		
		playBtnMc();
		setEdgeAction(3);
		setEdgePos1(52, 220);
		setEdgePos2(273, 20);
		setEdgePos3(485, 230);
	
	}
	public void showWnd() {
		TimerManager.getInstance().addTimer("mFlame", iTimer, 1, 300);
	}

	
	
	public static UnlockFlameWnd getInsance(){
		if(mInstance == null){
			mInstance = new UnlockFlameWnd();
		}
		return mInstance;
	}

	private void initMc() {
		fingerMc = MovieClipManager.getInstance().getMovieClip("fingerMc");
		fingerMc.setPosition(270, 45);
		addActor(fingerMc);
		
	}
	private void playBtnMc() {
		mBtnBuyMc = MovieClipManager.getInstance().getMovieClip("buyBtnMc");
		mBtnBuyMc.setPosition(270, 45);
		addActor(mBtnBuyMc);
	}
	private void setBtnBuy() {
		// PayMrg.shenHe chooses the button art: 1 gives the buy texture with no finger hint or
		// free badge, 2 gives the buy texture plus the finger hint, and 0 gives the confirm
		// texture with the finger hint and the badge. Any other value leaves the button as it was
		// and only refreshes the price text.
		if (PayMrg.shenHe == 1) {
			mBtnBuy.setTexture("wnd/ff_bt_goumai.png");
			if (fingerMc != null) {
				delMc(fingerMc);
			}
			if (mMianFei != null) {
				removeActor(mMianFei);
			}
		}else if (PayMrg.shenHe == 2) {
			if (fingerMc != null) {
				delMc(fingerMc);
			}
			if (mMianFei != null) {
				removeActor(mMianFei);
			}
			mBtnBuy.setTexture("wnd/ff_bt_goumai.png");
			initMc();
		}else if (PayMrg.shenHe == 0) {
			mBtnBuy.setTexture("wnd/ff_bt_qdjs.png");
			if (fingerMc != null) {
				delMc(fingerMc);
			}
			initMc();
			addTuiGuang();
		}
		setChannel();
	}


	private void setChannel() {
		mTipText.setTexture(PayPrice.getInsance().initPrice(1004));
		if (PayMrg.definition == 2) {
			mTipText.setPosition(223, 371);
		}else if (PayMrg.definition == 3) {
			mTipText.setPosition(0, -210);
		}else if (PayMrg.definition == 4) {
			mTipText.setPosition(155, 515);
		}else {
			mTipText.setPosition(89, 91);
		}
	}
	private void addTuiGuang() {
		mMianFei.setPosition(291,288);
		addActor(mMianFei);
	}

	private void clearChange(){
		// Unless shenHe is 1, the close button starts hidden and a timer shows it again after
		// 2500; the older timer under the same name is removed first, so only one reveal is
		// pending.
		if (PayMrg.shenHe != 1) {
			mBtnClose.setVisible(false);
		    TimerManager.getInstance().removeTime("UnlockFlameWnd");
		    TimerManager.getInstance().addTimer("UnlockFlameWnd",new ITimerTaskHandle() {
				
				@Override
				public void onTimerHandle(TaskData data) {
					mBtnClose.setVisible(true);
					
				}
			},1,2500);
		}
		
	}
	
public void unLockGuan()
{
	// Depends on guanData from an earlier show that passed its lookup; the unlock is saved to
	// preferences before any window is refreshed.
	GuanDataMgr.getInstance().setLockGuan(guanData.guanId);
	GameValue.getInstance().savePreferencesData();
	if(MainWnd.getInstance().getParent() != null){
		
		MainWnd.getInstance().playLock();
		MainWnd.getInstance().addGuan();
		
	}else{
		//将道具设为选中状态
		ItemShootMgr.setIsSelectedById(guanData.rewardPropId,true);
		if(FightStartWnd.getInstance().getParent() != null){
			
			FightStartWnd.getInstance().refreshItem();
			
		}
		
		if(FightUIWnd.getInstance().getParent() != null){
				FightUIWnd.getInstance().refreshItem();
				FightUIWnd.getInstance().refreshItemDrop();
			}
	}
	hide();
}
private void removeEvent() {
	mBtnClose.removeEventListener("TouchDown", OnListener);
	mBtnBuy.removeEventListener("TouchDown", OnListener);
}
}
