/*
 * Offers a paid revive after a lost fight and keeps the fight paused while it is open. show pauses
 * FightManager, wires both buttons, and picks artwork, price and button style for id 1006 when
 * GameValue.mFirstRevive is 0 and for id 1007 otherwise. Close reports the choice, hides the
 * window and calls gameEndShowTime. Buy reports the choice and starts buyItem, after which
 * buyCallBack revives, marks the first revive used and hides. hide removes the listeners, releases
 * the animations and resumes the fight, so every exit resumes it.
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
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.phoneGame;
import com.velnenor.zsxxl.ui.frame.FrameWnd;

public class FinalBlowWnd extends FrameWnd {

	private static FinalBlowWnd mInstance;

	private Sprite_m mBtnClose;
	private Sprite_m mBtnBuy;
	private Sprite_m mTipText;

	private Sprite_m mContext;
	private Sprite_m mTitle;

	private MovieClip fingerMc;
	private MovieClip mBtnBuyMc;
	/**
	 * Fires once 300 ms after show and calls show again only if the window then has no parent;
	 * hide cancels it by the name "mFinalBlow".
	 */
	private ITimerTaskHandle iTimer = new ITimerTaskHandle() {

		@Override
		public void onTimerHandle(TaskData data) {
			if (FinalBlowWnd.this.getParent() == null) {
				FinalBlowWnd.this.show();
			}
		}
	};

	private IEventCallBack<TouchEvent> OnListener = new IEventCallBack<TouchEvent>() {

		@Override
		public void onEventCallBack(final TouchEvent e) {
			// Both buttons share this listener; the press animation plays first, then the listener
			// target picks the branch.
			e.getListenerTarget().addAction(Actions
					.sequence(Actions.scaleTo(0.9f, 0.9f, 0.1f), Actions
							.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
						@Override
						public void run() {
							MusicManager.playSound("audio/click.mp3");
							// hide runs first, which resumes the game and detaches the listeners;
							// the choice is then reported with second argument 1 and the game ends
							// through gameEndShowTime.
							if (e.getListenerTarget() == mBtnClose) {
								hide();

								if (GameValue.mFirstRevive == 0) {
									phoneGame.getInstance().getHandle(
											1006, 1);
								} else {
									phoneGame.getInstance().getHandle(
											1007, 1);
								}

								FightManager.getInstance().gameEndShowTime();

							} else {
								// Reports with second argument 2 and starts the purchase for the
								// same id showType chose; this branch does not hide the window,
								// since buyCallBack does that.
								if (GameValue.mFirstRevive == 0) {
									phoneGame.getInstance().getHandle(
											1006, 2);
									phoneGame.getInstance().buyItem(
											1006);

								} else {
									phoneGame.getInstance().getHandle(
											1007, 2);
									phoneGame.getInstance().buyItem(
											1007);
								}

							}
						}
					})));
		}
	};

	

	public FinalBlowWnd() {

		super(UIManager.getInstance().getCapLay(), "payInfoWnd",
				UIShowType.NONE, UILayFixType.Custom, true);
		setPosition((UIManager.UILayWidth - this.getWidth()) * 0.5f, 210f);

		mBtnClose = (Sprite_m) findActor("btnClose");
		mBtnBuy = (Sprite_m) findActor("btnBuy");
		mContext = (Sprite_m) findActor("payContext");
		mTitle = (Sprite_m) findActor("TitleText");
		mTipText = (Sprite_m) findActor("tipText");

	}

	private void addEvent(){
		mBtnClose.addEventListener("TouchDown", OnListener);
		mBtnBuy.addEventListener("TouchDown", OnListener);
	}
	
	/**
	 * Unless PayMrg.shenHe is 1, the close button is hidden for 2500 ms; any earlier
	 * "FinalBlowWnd" timer is removed first, so each show restarts the delay.
	 */
	private void clearChange() {

		if (PayMrg.shenHe != 1) {
			mBtnClose.setVisible(false);
			TimerManager.getInstance().removeTime("FinalBlowWnd");
			TimerManager.getInstance().addTimer("FinalBlowWnd",
					new ITimerTaskHandle() {
						@Override
						public void onTimerHandle(TaskData taskData) {
							mBtnClose.setVisible(true);
						}
					}, 1, 2500);
		}
	}

	/**
	 * Created on first use on the cap layer from the "payInfoWnd" layout.
	 */
	public static FinalBlowWnd getInsance() { 
		if (mInstance == null) {
			mInstance = new FinalBlowWnd();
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

	private void removeEvent(){
		mBtnClose.removeEventListener("TouchDown", OnListener);
		mBtnBuy.removeEventListener("TouchDown", OnListener);
	}

	/**
	 * Sets the buy texture and the finger hint for shenHe values 0, 1 and 2; any other value
	 * leaves the button as it is.
	 */
	private void setBtnBuy(int id) {
		if (PayMrg.shenHe == 1) {
			mBtnBuy.setTexture("wnd/ff_bt_goumai.png");
			if(fingerMc != null) delMc(fingerMc);
		} else if (PayMrg.shenHe == 2) {
			mBtnBuy.setTexture("wnd/ff_bt_goumai.png");
			initMc();
		} else if (PayMrg.shenHe == 0) {
			mBtnBuy.setTexture("wnd/ff_bt_qd.png");
			initMc();
		}

	}

	/**
	 * Setting mFirstRevive to 1 makes later offers use the 1007 artwork and price, and the value
	 * is saved so it persists.
	 */
	public void buyCallBack() {
		
		FightManager.getInstance().revive();
		
		GameValue.mFirstRevive = 1;
		GameValue.getInstance().savePreferencesData();
		
		hide();
	}

	@Override
	public void hide() {
		super.hide();
		removeEvent();
		TimerManager.getInstance().removeTime("mFinalBlow");
		// The finger clip is detached and released only if initMc created it.
		if(fingerMc != null) fingerMc.remove();
		if(fingerMc != null) delMc(fingerMc);
		if (mBtnBuyMc != null) {
			mBtnBuyMc.remove();
			delMc(mBtnBuyMc);
			mBtnBuyMc = null;
		}
		FightManager.getInstance().continueGame();
		PayMrg.getInstance().setSceneState();
	}

	@Override
	public void show() {
		super.show(); 
		TimerManager.getInstance().addTimer("mFinalBlow", iTimer, 1, 300);
		MusicManager.playSound("audio/dialog.mp3");
		
		// Paired with continueGame in hide.
		FightManager.getInstance().pause();
		
		addEvent();
		
		showType();

		// Places the star and edge decorations around the dialog; swapStarLayTo keeps the stars in
		// layer order relative to the buy button.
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

	/**
	 * Picks the variant by mFirstRevive, places the tip text by PayMrg.definition (values other
	 * than 2, 3 and 4 use the default spot), then applies the close-button delay.
	 */
	public void showType() {
		if (GameValue.mFirstRevive == 0) {
			mContext.setTexture("wnd/ff_sczhyj.jpg");
			mTitle.setTexture("wnd/ff_zt_sczhyj.png");
			mTipText.setTexture(PayPrice.getInsance().initPrice(1006));
			setBtnBuy(1006);
		} else {
			mContext.setTexture("wnd/ff_zhyj.jpg");
			mTitle.setTexture("wnd/ff_zt_zhyj.png");
			mTipText.setTexture(PayPrice.getInsance().initPrice(1007));
			setBtnBuy(1007);
		}

		if (PayMrg.definition == 2) {
			mTipText.setPosition(223, 371);
		} else if (PayMrg.definition == 3) {
			mTipText.setPosition(0, -210);
		} else if (PayMrg.definition == 4) {
			mTipText.setPosition(155, 515);
		} else {
			mTipText.setPosition(84, 91);
		}

		clearChange();
	}

}
