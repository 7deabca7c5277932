/*
 * Popup for pay code 1012 that pauses the fight while it is open and lets the player close it or
 * buy the item. showWnd schedules iTimer, whose tick calls show. show proceeds only if
 * PayMrg.IsShowUi(1012) allows it, then wires the buttons, starts the animations, and picks the
 * button look from PayMrg.shenHe and the tip from PayMrg.definition. hide reverses that setup,
 * cancels the mProduct timer and resumes the fight.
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
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.phoneGame;
import com.velnenor.zsxxl.ui.frame.FrameWnd;

public class ProductWnd extends FrameWnd {
	private static ProductWnd mInstance;
	private Sprite_m mBtnClose, mBtnBuy,mContext;
	private Sprite_m mTitle, mTipText,mSong;
	private MovieClip mBtnBuyMc,fingerMc;
	private ITimerTaskHandle iTimer = new ITimerTaskHandle() {

		@Override
		public void onTimerHandle(TaskData data) {
			// Shows the window only while it has no parent, so a tick that arrives while the
			// window is already open does nothing.
			if(ProductWnd.this.getParent() == null){
				show();
			}
		}
	};
	private IEventCallBack<TouchEvent> OnListener = new IEventCallBack<TouchEvent>() {

		@Override
		public void onEventCallBack(final TouchEvent e) {
			// The touched button shrinks to 0.9 over 0.1 s and grows back over 0.1 s, and only
			// then does the action run. Any target other than mBtnClose counts as the buy button,
			// since addEvent registers only those two.
			e.getListenerTarget().addAction(
					Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.1f),
							Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
								@Override
								public void run() {
									MusicManager.playSound("audio/click.mp3");
									if (e.getListenerTarget() == mBtnClose) {
										phoneGame.getInstance().getHandle(
												1012, 1);
										hide();
									} else {
										phoneGame.getInstance().getHandle(
												1012, 2);
										phoneGame.getInstance().buyItem(
												1012);
									}
								}
							})));
		}
	};

	public ProductWnd() {
		super(UIManager.getInstance().getCapLay(), "payInfoWnd",
				UIShowType.NONE, UILayFixType.Custom, true);
		// Centres the window horizontally at y 210; with a layer 800 wide and a window 600 wide, x
		// is 100.
		setPosition((UIManager.UILayWidth-getWidth())*0.5f, 210);
		mBtnClose = (Sprite_m) this.findActor("btnClose");
		mBtnBuy = (Sprite_m) this.findActor("btnBuy");
		mContext = (Sprite_m) this.findActor("payContext");
		mTitle = (Sprite_m) this.findActor("TitleText");
		mTipText = (Sprite_m) this.findActor("tipText");
		mSong = Sprite_m.getSprite_m("wnd/ff_zt_song.png");
	}

	public static ProductWnd getInsance() {
		if (mInstance == null) {
			mInstance = new ProductWnd();
		}

		return mInstance;
	}

	private void addEvent() {
		mBtnClose.addEventListener("TouchDown", OnListener);
		mBtnBuy.addEventListener("TouchDown", OnListener);
	}
	
	private void addTuiGuang() {
		mSong.setPosition(210, 157);
		addActor(mSong);
	}

	private void removeEvent() {
		mBtnClose.removeEventListener("TouchDown", OnListener);
		mBtnBuy.removeEventListener("TouchDown", OnListener);
	}
	
	private void initMc(){
		fingerMc = MovieClipManager.getInstance().getMovieClip("fingerMc");
		fingerMc.setPosition(270, 45);
		addActor(fingerMc);
	}
	
	private void playBtnMc(){
		mBtnBuyMc = MovieClipManager.getInstance().getMovieClip("buyBtnMc");
		mBtnBuyMc.setPosition(270, 45);
		addActor(mBtnBuyMc);
	}
	
	private void setBtnBuy() {
		// shenHe 1 gives the buy texture with no finger clip or mSong, 2 adds the finger clip, and
		// 0 uses the other texture plus the finger clip and mSong. Any other value only updates
		// the tip.
		if (PayMrg.shenHe == 1) {
			mBtnBuy.setTexture("wnd/ff_bt_goumai.png");
			if(fingerMc != null){
				delMc(fingerMc);
			}
			if(mSong != null){
				removeActor(mSong);
			}
		} else if(PayMrg.shenHe == 2){
			mBtnBuy.setTexture("wnd/ff_bt_goumai.png");
			initMc();
			if(mSong != null){
				removeActor(mSong);
			}
		}else if(PayMrg.shenHe == 0){
			mBtnBuy.setTexture("wnd/ff_bt_qd.png");
			initMc();
			addTuiGuang();
		} 
		setChannel();
	}
	
	private void setChannel() {
		// Uses the image PayPrice maps to 1012, and falls to the same default branch as PayPrice
		// for unknown definitions.
		mTipText.setTexture(PayPrice.getInsance().initPrice(1012));
		if (PayMrg.definition == 2) {
			mTipText.setPosition(223, 371);
		} else if (PayMrg.definition == 3) {
			mTipText.setPosition(0, -210);
		} else if(PayMrg.definition == 4){
			mTipText.setPosition(155, 515);
		} else {
			mTipText.setPosition(89, 91);
		}
	}

	@Override
	public void show() {
		if(PayMrg.getInstance().IsShowUi(1012)){
			super.show();
			MusicManager.playSound("audio/dialog.mp3");
			FightManager.getInstance().pause();
			mContext.setTexture("wnd/ff_djlb.jpg");
			mTitle.setTexture("wnd/ff_zt_djlb.png");
			addEvent();
			setStar2(77, 44);
			setStar3(459, 45);
			playStar();
			swapStarLayTo(mBtnBuy);
			setBtnBuy();
			playBtnMc();
			setEdgeAction(3);
			setEdgePos1(52, 220);
			setEdgePos2(273, 20);
			setEdgePos3(485, 230);
		}
	}

	@Override
	public void hide() {
		super.hide();
		// Cancels the timer that showWnd registered, so this name must match the one used there.
		TimerManager.getInstance().removeTime("mProduct");
		if(fingerMc != null){
			delMc(fingerMc);
		}
		if(mSong != null){
			removeActor(mSong);
		}
		if (mBtnBuyMc != null) {
			mBtnBuyMc.remove();
			delMc(mBtnBuyMc);
			// Cleared so that the next show builds a fresh clip through playBtnMc.
			mBtnBuyMc = null;
		}
		// Resumes the fight paused in show. removeEvent then drops the listeners that show added,
		// so each show starts from the same state.
		FightManager.getInstance().continueGame();
		removeEvent();
		PayMrg.getInstance().setSceneState();
	}
	
	public void showWnd(){
		// The window appears only when a tick finds it detached and IsShowUi(1012) true.
		TimerManager.getInstance().addTimer("mProduct", iTimer, 1, 300);
	}
}
