/*
 * Popup for pay code 1008, built from the same payInfoWnd layout as ProductWnd but with its own
 * content and title textures and its own timer name. showWnd schedules iTimer, whose tick calls
 * show. show proceeds only if PayMrg.IsShowUi(1008) is true; it pauses the fight, wires the two
 * buttons, and sets up the animations, the button look and the tip image. hide reverses that
 * setup, cancels the mTili timer and resumes the fight.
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

public class TiliWnd extends FrameWnd {
	private static TiliWnd mInstance;
	private Sprite_m mBtnClose, mBtnBuy,mContext;
	private Sprite_m mTitle, mTipText,mSong;
	
	private MovieClip mBtnBuyMc,fingerMc;
	private ITimerTaskHandle iTimer = new ITimerTaskHandle() {

		@Override
		public void onTimerHandle(TaskData data) {
			// Skips the call to show when the window already has a parent, so repeated ticks do
			// not reopen a visible window.
			if(TiliWnd.this.getParent() == null){
				show();
			}
		}
	};

	private IEventCallBack<TouchEvent> OnListener = new IEventCallBack<TouchEvent>() {

		@Override
		public void onEventCallBack(final TouchEvent e) {
			// The action runs at the end of a 0.2 s press animation, which scales the button to
			// 0.9 and back to 1. The close button reports 1008 with 1 and hides the window; the
			// buy button reports 1008 with 2 and starts the purchase.
			e.getListenerTarget().addAction(
					Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.1f),
							Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
								@Override
								public void run() {
									MusicManager.playSound("audio/click.mp3");
									if (e.getListenerTarget() == mBtnClose) {
										phoneGame.getInstance().getHandle(
												1008, 1);
										hide();
									} else {
										phoneGame.getInstance().getHandle(
												1008, 2);
										phoneGame.getInstance().buyItem(
												1008);
									}
								}
							})));
		}
	};

	public TiliWnd() {
		super(UIManager.getInstance().getCapLay(), "payInfoWnd",
				UIShowType.NONE, UILayFixType.Custom, true);
		// x is half the spare width of the UI layer, so the window is centred horizontally at y
		// 210.
		setPosition((UIManager.UILayWidth-getWidth())*0.5f, 210);
		mBtnClose = (Sprite_m) this.findActor("btnClose");
		mBtnBuy = (Sprite_m) this.findActor("btnBuy");
		mContext = (Sprite_m) this.findActor("payContext");
		mTitle = (Sprite_m) this.findActor("TitleText");
		mTipText = (Sprite_m) this.findActor("tipText");
		mSong = Sprite_m.getSprite_m("wnd/ff_zt_song.png");
	}

	public static TiliWnd getInsance() {
		if (mInstance == null) {
			mInstance = new TiliWnd();
		}

		return mInstance;
	}

	private void addEvent() {
		mBtnClose.addEventListener("TouchDown", OnListener);
		mBtnBuy.addEventListener("TouchDown", OnListener);
	}
	
	private void addTuiGuang() {
		// mSong sits at a different spot here than in ProductWnd's layout.
		mSong.setPosition(326, 287);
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
		// Branches on PayMrg.shenHe: 1 and 2 use the buy texture, 0 uses the other one, and 0 and
		// 2 add the finger clip. Only 0 attaches mSong, and values outside 0 to 2 leave the button
		// untouched.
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
		// The tip comes from PayPrice for code 1008. For example, with definition 2 the tip is
		// placed at 223, 371.
		mTipText.setTexture(PayPrice.getInsance().initPrice(1008));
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
		// If IsShowUi(1008) is false, nothing happens: the fight keeps running and no listeners
		// are added.
		if(PayMrg.getInstance().IsShowUi(1008)){
			super.show();
			MusicManager.playSound("audio/dialog.mp3");
			FightManager.getInstance().pause();
			mContext.setTexture("wnd/ff_tllb.jpg");
			mTitle.setTexture("wnd/ff_zt_tllb.png");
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
		// Must use the same name as showWnd, or the timer would keep running after the window
		// closes.
		TimerManager.getInstance().removeTime("mTili");
		if(fingerMc != null){
			delMc(fingerMc);
		}
		if(mSong != null){
			removeActor(mSong);
		}
		// The buy clip is detached, released and nulled; playBtnMc fetches a new one on the next
		// show.
		if (mBtnBuyMc != null) {
			mBtnBuyMc.remove();
			delMc(mBtnBuyMc);
			mBtnBuyMc = null;
		}
		FightManager.getInstance().continueGame();
		// This pairs with addEvent in show, so listeners are added and removed once per open and
		// close.
		removeEvent();
		PayMrg.getInstance().setSceneState();
	}
	
	public void showWnd(){
		// Once a tick runs show and IsShowUi(1008) allows it, the window opens.
		TimerManager.getInstance().addTimer("mTili", iTimer, 1, 300);
	}
}
