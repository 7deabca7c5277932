/*
 * Welcome screen on the top layer. show() fades it in, plays the logo music and calls init(). When
 * GameValue.mVer is 2, init() sets up a start button, a second button and a pay offer. Otherwise
 * it adds a timer whose handler sets the static mLeftTime, which LoadingWnd.update() waits for. A
 * start tap enters WorldState once isFirst is true; before that it calls buyItem(payId).
 * callBack() grants the product and switches to the notice view.
 */
package com.velnenor.zsxxl.ui;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.PayHandle;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.gameState.WorldState;
import com.velnenor.zsxxl.phoneGame;
import com.velnenor.zsxxl.ui.pay.PayMrg;
import com.velnenor.zsxxl.ui.pay.PayPrice;

public class WelcomeWnd extends UISprite {
	private static WelcomeWnd _mInstance;

	/**
	 * The timer handler sets the static flag that LoadingWnd polls before it enters the game.
	 */
	private ITimerTaskHandle onTimeLeft = new ITimerTaskHandle() {
		@Override
		public void onTimerHandle(TaskData data) {
			mLeftTime = true;
		}
	};

	/**
	 * Static so LoadingWnd can read it without getting this instance.
	 */
	public static boolean mLeftTime = false; // 开始游戏
	/**
	 * Becomes true after a tap on any button other than start, or after callBack(); from then on
	 * the start button enters WorldState instead of buying.
	 */
	private boolean isFirst = false;
	private int payId;
	private IEventCallBack<TouchEvent> mOnTouch = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(final TouchEvent e) {
			MusicManager.playSound("audio/click.mp3");
			((Sprite_m) e.getTarget())
					.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f,
							0.1f), Actions.scaleTo(1f, 1f, 0.1f),
							Actions.run(new Runnable() {
								public void run() {
									// Only mStartGame and mExit get this listener. mExit hides
									// itself and the price tip, shows the notice and changes the
									// info image, which puts the screen in the same view as
									// callBack().
									if (e.getTarget() == mStartGame) {
										if (isFirst) {
											phoneGame.getInstance().setGameState(
													WorldState.getInstance());
										} else {
											phoneGame.getInstance().buyItem(
													payId);
										}
									} else {
										isFirst = true;
										mExit.setVisible(false);
										mTip.setVisible(false);
										mInfo.setTexture("wnd/xinxi.png");
										// The info image is placed at (30, 25) here, but
										// callBack() places it at (45, 25).
										mInfo.setPosition(30, 25);
										mNotice.setVisible(true);
									}
								}
							})));
		}
	};

	private Sprite_m mInfo = Sprite_m.getSprite_m("wnd/xinxi.png");
	private Sprite_m mStartGame;
	private Sprite_m mExit;
	private Sprite_m mTip;
	private Sprite_m mNotice;

	private WelcomeWnd() {
		super(UIManager.getInstance().getTopLay(), "welcomeWnd");
		addActor(mInfo);
		mInfo.setPosition(45, 25);
		mStartGame = Sprite_m.getSprite_m();
		addActor(mStartGame);
		mExit = Sprite_m.getSprite_m();
		addActor(mExit);
		mTip = Sprite_m.getSprite_m();
		addActor(mTip);
		mNotice = Sprite_m.getSprite_m("wnd/ziti.png");
		addActor(mNotice);
		mNotice.setPosition(70, 200);
	}

	public static WelcomeWnd getInstance() {
		if (_mInstance == null) {
			_mInstance = new WelcomeWnd();
		}

		return _mInstance;
	}

	private void init() {
		GameValue.EMEI = phoneGame.getInstance().getIMEIStr();
		PayMrg.getInstance();
		PayHandle.getInstance().getChannelConfig();
		if (GameValue.mVer == 2) {
			mStartGame.setTexture("wnd/hy_bt_ksyx.png");
			mExit.setTexture("wnd/hy_bt_tuic.png");
			mStartGame.setPosition((UIManager.UILayWidth - mStartGame.getWidth()) / 2f, 450);
			mExit.setPosition(UIManager.UILayWidth - mExit.getWidth() - 5, 5);
			// Listeners are added only in the mVer 2 branch; in the other branch no button
			// responds and the timer alone moves things on.
			mStartGame.addEventListener("TouchDown", mOnTouch);
			mExit.addEventListener("TouchDown", mOnTouch);
			setChannl();
			mInfo.setTexture(getImg(payId));
			mInfo.setPosition(10, 5);
			mNotice.setVisible(false);
		} else {
			TimerManager.getInstance().addTimer("WlecomeWndTimeLeft",
					onTimeLeft, 1, 2000);
		}
	}

	private void setChannl() {
		// payId chooses both the price texture shown in the tip and, through getImg(), the info
		// image.
		payId = PayMrg.getInstance().getPopByPayId(16);
		mTip.setTexture(PayPrice.getInsance().initPrice(payId));
		// The tip is placed at (93, 215) only when PayMrg.definition is 4, and in the corner at
		// (5, 5) otherwise.
		if (PayMrg.definition == 4) {
			mTip.setPosition(93, 215);
		} else {
			mTip.setPosition(5, 5);
		}
	}

	public void callBack() {
		PayMrg.getInstance().grantProduct(payId);
		isFirst = true;
		mExit.setVisible(false);
		mTip.setVisible(false);
		mInfo.setTexture("wnd/xinxi.png");
		mInfo.setPosition(45, 25);
		mNotice.setVisible(true);

	}

	public String getImg(int id) {
		// 1011 and 1012 share one image and 1015 has its own; any other id, for example 1013, gets
		// the default image.
		switch (id) {
		case 1012:
			return "wnd/hy_jm_dllb.png";
		case 1011:
			return "wnd/hy_jm_dllb.png";
		case 1015:
			return "wnd/hy_jm_dlhl.png";
		default:
			return "wnd/hy_jm_tllb.png";
		}
	}

	public void hide() {
		super.hide();
		MusicManager.stopMusic("audio/logo.mp3");
	}

	public void show() {
		super.show();
		// Alpha starts at 0.1 and the action raises it to 1 over one second.
		this.getColor().a = 0.1f;
		this.addAction(Actions.sequence(Actions.alpha(1, 1f)));
		MusicManager.playMusic("audio/logo.mp3");
		init();
	}
}
