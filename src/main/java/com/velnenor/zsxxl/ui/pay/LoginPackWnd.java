/*
 * A singleton login gift / red-pack popup serving two pay ids. showLogin stores payId and starts
 * the "mLoginHao" timer, and that timer calls show while the window is detached. show is gated by
 * PayMrg.IsShowUi(payId); it pauses the fight, delays the close button outside review mode and
 * builds an open/buy movie clip that acts as the button. During a game, the first click on that
 * clip plays the opening animation without a purchase; its playEnd event grants the package and
 * hides the window. Later clicks, and any click outside a game, call buyItem. hide tears
 * everything down and calls PayMrg.setSceneState.
 */
package com.velnenor.zsxxl.ui.pay;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.eventHandle.Event;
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

/** 登陆获得红包 */
public class LoginPackWnd extends UISprite {

	/**
	 * Defaults to PAY_HaoLi until showLogin replaces it; the price, tip image and purchase all
	 * read this value.
	 */
	private int payId = PayConstant.PAY_HaoLi;
	private Sprite_m mBtnClose;
	private MovieClip mBtnOpen;
	private Sprite_m mTipText;
	private Sprite_m mProTip;

	private Sprite_m mSong;
	private static LoginPackWnd mInstance;

	public LoginPackWnd() {
		super(UIManager.getInstance().getCapLay(), "LoginWnd",
				UIShowType.SCALE, UILayFixType.Custom, true);
		this.setPosition((UIManager.UILayWidth - this.getWidth()) * 0.5f,
				(UIManager.UILayHeight - this.getHeight()) * 0.5f);

		mBtnClose = (Sprite_m) this.findActor("btnClose");
		mTipText = (Sprite_m) this.findActor("tipText");
		// Starts with no texture; setBtnBuy assigns the tip image from getTipPro.
		mProTip = Sprite_m.getSprite_m();
		this.addActor(mProTip);
		mProTip.setPosition(50, 60);
		mSong = Sprite_m.getSprite_m("wnd/ff_zt_hongbaosong.png");
		mSong.setPosition(335, 60);
		this.addActor(mSong);
	}

	private void addEvent() {
		mBtnClose.addEventListener("TouchDown", OnListener);
	}

	private void clearChange() {
		// Outside review mode the close button stays hidden until the "LoginPackWnd" timer fires
		// after 1500. The old timer is removed first so that repeated shows do not stack timers.
		if(PayMrg.shenHe != 1){
			mBtnClose.setVisible(false);
			TimerManager.getInstance().removeTime("LoginPackWnd");
			TimerManager.getInstance().addTimer("LoginPackWnd", new ITimerTaskHandle() {
				@Override
				public void onTimerHandle(TaskData data) {
					mBtnClose.setVisible(true);
				}
			}, 1, 1500);
		}
	}

	public static LoginPackWnd getInsance() {
		if (null == mInstance) {
			mInstance = new LoginPackWnd();
		}
		return mInstance;
	}

	private String getTipPro(){
		// Only PAY_DengLu gets the first image; every other id, including PAY_HaoLi, gets the
		// second.
		if(payId == PayConstant.PAY_DengLu){
			return "wnd/ff_zt_lrdllb.png";
		}
		return "wnd/ff_zt_lrdlhl.png";
	}
	
	private void initMc(String btnName) {
		// Passing mEvent routes this clip's playback events to the grant logic below.
		mBtnOpen = MovieClipManager.getInstance()
				.getMovieClip(btnName, false, mEvent);
		// Plays only frames 1 to 2 at first; buyCallBack later plays from frame 3 to the last
		// frame.
		mBtnOpen.goToAndPlay(1, 2, false);
		mBtnOpen.setPosition((this.getWidth() - mBtnOpen.getWidth()) * 0.5f,
				246);
		// Disables the clip's auto-clean; this window removes the clip itself through delMc in
		// setBtnBuy and hide.
		mBtnOpen.setIsAutoClean(false);
		this.addActor(mBtnOpen);
		mBtnOpen.addEventListener("TouchDown", OnListener);
	}

	private IEventCallBack<Event> mEvent = new IEventCallBack<Event>() {
		
		@Override
		public void onEventCallBack(Event event) {
			if (event.getType().equals("MC_PlayingEvent")) {
				// The package is granted and the window closed only when an MC_PlayingEvent
				// carries "playEnd".
				if (event.getData().equals("playEnd")) {
					PayMrg.getInstance().grantProduct(payId);
					hide();
				}
			}
		}
	};

	private IEventCallBack<TouchEvent> OnListener = new IEventCallBack<TouchEvent>() {
		
		@Override
		public void onEventCallBack(final TouchEvent e) {
			e.getListenerTarget().addAction(Actions.sequence(Actions.scaleTo(
					0.9f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							MusicManager.playSound("audio/click.mp3");
							if (e.getListenerTarget() == mBtnClose) {
								phoneGame.getInstance().getHandle(payId ,1);
								hide();
							} else {
								phoneGame.getInstance().getHandle(payId ,2);
								// In a game with the free red pack unused (mIsHongBao 0), the
								// click plays the opening animation instead of buying. The flag is
								// then set and saved, so this happens once.
								if(FightManager.isGameing()){
									if(GameValue.mIsHongBao == 0){
										buyCallBack();
										GameValue.mIsHongBao = 1;
										GameValue.getInstance().savePreferencesData();
									}else{
										// Only PAY_DengLu is bought as itself; any other payId
										// buys PAY_HaoLi.
										if(payId == PayConstant.PAY_DengLu){
											phoneGame.getInstance().buyItem(PayConstant.PAY_DengLu);
										}else{
											phoneGame.getInstance().buyItem(PayConstant.PAY_HaoLi);
										}
									}
								}else{
									if(payId == PayConstant.PAY_DengLu){
										phoneGame.getInstance().buyItem(PayConstant.PAY_DengLu);
									}else{
										phoneGame.getInstance().buyItem(PayConstant.PAY_HaoLi);
									}
								}
							}
						}
					})));
		}
	};

	// 删除事件
	private void removeEvent() {
		mBtnClose.removeEventListener("TouchDown", OnListener);
		if (mBtnOpen != null) {
			mBtnOpen.removeEventListener("TouchDown", OnListener);
		}
	}

	private void setBtnBuy() {
		mTipText.setTexture(PayPrice.getInsance().initPrice(payId));
		// shenHe 1 or 2 builds the "btnBuy" clip and hides the gift label, 0 builds "btnOpen" and
		// shows it, and any other value leaves the existing clip as it is. The old clip is deleted
		// first so that only one stays attached.
		if (PayMrg.shenHe == 1 || PayMrg.shenHe == 2) {// 审核中 稳定
			if (mBtnOpen != null) {
				this.delMc(mBtnOpen);
			}
			mProTip.setTexture(getTipPro());
			this.initMc("btnBuy");
			mSong.setVisible(false);
		} else if (PayMrg.shenHe == 0) {// 调试
			if (mBtnOpen != null) {
				this.delMc(mBtnOpen);
			}
			this.initMc("btnOpen");
			mProTip.setTexture(getTipPro());
			mSong.setVisible(true);
		}
		this.setChannel();
	}

	// 设置价格提示及其位置
	private void setChannel() {
		mTipText.setTexture(PayPrice.getInsance().initPrice(payId));
		if (PayMrg.definition == 2) {
			// Centres the tip horizontally, for example a window 500 wide and a tip 200 wide give
			// x = (500 - 200) * 0.5 = 150.
			mTipText.setPosition((getWidth() - mTipText.getWidth()) * 0.5f, 621);
		} else if (PayMrg.definition == 3) {
			mTipText.setPosition(0, -115);
		} else if (PayMrg.definition == 4) {
			mTipText.setPosition((getWidth() - mTipText.getWidth()) * 0.5f, 535);
		} else {
			mTipText.setPosition((getWidth() - mTipText.getWidth()) * 0.5f, 91);
		}
		mTipText.setVisible(true);
		// The price is hidden during a game while the free red pack is unused, because the next
		// click opens it without calling buyItem.
		if(FightManager.isGameing()){
			if(GameValue.mIsHongBao == 0){
				mTipText.setVisible(false);
			}else{
				mTipText.setVisible(true);
			}
		}
	}

	public void buyCallBack() {
		// Needs mBtnOpen to have been built by setBtnBuy; the playEnd event at the last frame
		// triggers grantProduct and hide.
		mBtnOpen.goToAndPlay(3, mBtnOpen.getTotalFrame());
	}

	@Override
	public void hide() {
		super.hide();
		// Cancels a pending showLogin timer so that a closed window does not reopen.
		TimerManager.getInstance().removeTime("mLoginHao");
		this.removeEvent();
		if (mBtnOpen != null) {
			this.delMc(mBtnOpen);
		}
		// Resumes the fight paused in show, then lets PayMrg act on its recorded pay point.
		FightManager.getInstance().continueGame();
		PayMrg.getInstance().setSceneState();
	}

	@Override
	public void show() {
		if (PayMrg.getInstance().IsShowUi(payId)) {
			super.show();
			MusicManager.playSound("audio/dialog.mp3");
			FightManager.getInstance().pause();
			this.addEvent();
			this.clearChange();
			this.setBtnBuy();
		}
	}

	private ITimerTaskHandle iTimer = new ITimerTaskHandle() {
		@Override
		public void onTimerHandle(TaskData data) {
			if (LoginPackWnd.this.getParent() == null) {
				LoginPackWnd.this.show();
			}
		}
	};

	public void showLogin(int pId) {
		// payId is set before the timer fires, so the show that the timer triggers uses the new
		// id.
		payId = pId;
		TimerManager.getInstance().addTimer("mLoginHao", iTimer, 1, 300);
	}
}
