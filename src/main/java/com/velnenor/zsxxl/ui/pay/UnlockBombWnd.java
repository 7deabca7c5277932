/*
 * Shows the pop-up for pay point 1003 on the "payInfoWnd" layout, reached through the shared
 * instance from getInsance and tied to the level data found for RoleType.Type_xRound. showWnd
 * schedules the "mBomb" timer, whose handler calls show only while the window is off stage. show
 * checks PayMrg.IsShowUi(1003), loads guanData, sets the art, pauses the fight and wires the
 * buttons; hide reverses this and resumes the fight. unLockGuan uses the guanData from the last
 * show to unlock that level, save, refresh whichever screens are on stage, and close.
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

public class UnlockBombWnd extends FrameWnd
{
	private static UnlockBombWnd mInstance;
	private Sprite_m mBtnClose;// 关闭按钮
	private Sprite_m mBtnBuy;// 购买按钮
	private Sprite_m mContext;// 背景图片
	private Sprite_m mTitle;// 标题
	private Sprite_m mTipText; // 按钮价格显示
	private Sprite_m mMianFei; // 广告图
	private MovieClip mBtnBuyMc; // 按钮光照效果
	private GuanData guanData;//解锁关卡道具
	private MovieClip fingerMc;// 手指动画

	private ITimerTaskHandle iTimer = new ITimerTaskHandle() // 定时弹出本窗口
	{
		@Override
		public void onTimerHandle(TaskData data)
		{
			// The parent check stops a window that is already on stage from being shown a second
			// time.
			if (UnlockBombWnd.this.getParent() == null)
				show();
		}
	};

	private IEventCallBack<TouchEvent> OnListener = new IEventCallBack<TouchEvent>()
	{
		@Override
		public void onEventCallBack(final TouchEvent e)
		{
			// Pulses to 0.9 and back before acting. Close reports choice 1 and hides; the buy
			// button reports 2 and calls buyItem(1003) without closing the window.
			e.getListenerTarget().addAction(
					Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.1f),
							Actions.scaleTo(1.0f, 1.0f, 0.1f),
							Actions.run(new Runnable()
							{
								@Override
								public void run()
								{
									MusicManager.playSound("audio/click.mp3");
									if (e.getListenerTarget()==mBtnClose) {
										phoneGame.getInstance().getHandle(1003, 1);
										hide();
									}else{
										phoneGame.getInstance().getHandle(1003, 2);
										phoneGame.getInstance().buyItem(1003);
									}
								}
							})));
		}
	};

	public UnlockBombWnd() {
		super(UIManager.getInstance().getCapLay(), "payInfoWnd",
				UIShowType.NONE, UILayFixType.Custom, true);

		// Centred horizontally on the layer at y 210. Every sprite except mMianFei is looked up
		// from the layout by name.
		setPosition((UIManager.UILayWidth - getWidth()) * 0.5f, 210);

		mBtnClose = (Sprite_m) findActor("btnClose");
		mBtnBuy = (Sprite_m) findActor("btnBuy");
		mContext = (Sprite_m) findActor("payContext");
		mTitle = (Sprite_m) findActor("TitleText");
		mTipText = (Sprite_m) findActor("tipText");
		// Built once but added only when shenHe is 0, through addTuiGuang; hide and the shenHe 1
		// branch take it off again.
		mMianFei = Sprite_m.getSprite_m("wnd/ff_zt_mianf.png");
	}

	private void addEvent()
	{
		mBtnClose.addEventListener("TouchDown", OnListener);
		mBtnBuy.addEventListener("TouchDown", OnListener);
	}

	private void removeEvent()
	{
		mBtnClose.removeEventListener("TouchDown", OnListener);
		mBtnBuy.removeEventListener("TouchDown", OnListener);
	}

	public void showWnd()
	{
		// Unlike the 1013 window, touch is not disabled while waiting. hide cancels the timer by
		// the "mBomb" key.
		TimerManager.getInstance().addTimer("mBomb", iTimer, 1, 300);
	}
	
	private void setBtnBuy()
	{
		// shenHe picks the art and extras: 1 shows the purchase button alone, 2 adds the finger
		// clip, and 0 adds the finger clip plus the mMianFei image. Each of the three branches
		// releases any old finger clip, and setChannel then sets the price image and its position.
		if (PayMrg.shenHe==1) {
			if (fingerMc != null)
				delMc(fingerMc);
			if (mMianFei!=null) {
				removeActor(mMianFei);
			}
			mBtnBuy.setTexture("wnd/ff_bt_goumai.png");
			mTipText.setPosition(89,91);
		}else if(PayMrg.shenHe==2){
			if (fingerMc != null)
				delMc(fingerMc);
			mBtnBuy.setTexture("wnd/ff_bt_goumai.png");
			mTipText.setPosition(89,91);
			initMc();
		}else if(PayMrg.shenHe==0){
			mBtnBuy.setTexture("wnd/ff_bt_qdjs.png");
			mTipText.setPosition(83,371);
			if (fingerMc != null)
				delMc(fingerMc);
			initMc();
			addTuiGuang();
		}
		setChannel();
	}
	
	private void setChannel()
	{
		mTipText.setTexture(PayPrice.getInsance().initPrice(1003));
		// definition chooses a fixed spot for the price image; any value other than 2, 3 or 4 uses
		// (89, 91).
		if (PayMrg.definition==2) {
			mTipText.setPosition(223,371);
		}else if (PayMrg.definition==3) {
			mTipText.setPosition(0,-210);
		}else if (PayMrg.definition==4) {
			mTipText.setPosition(155,515);
		}else {
			mTipText.setPosition(89,91);
		}
	}

	public static UnlockBombWnd getInsance()
	{
		if (mInstance == null)
			mInstance = new UnlockBombWnd();
		return mInstance;
	}
	private void initMc()
	{
		fingerMc = MovieClipManager.getInstance().getMovieClip("fingerMc");
		fingerMc.setPosition(270, 45);
		addActor(fingerMc);
	}

	@Override
	public void hide()
	{
		super.hide();
		TimerManager.getInstance().removeTime("mBomb");
		// Releases everything show can add, including the finger clip and mMianFei, whichever
		// shenHe branch ran.
		if (fingerMc != null)
			delMc(fingerMc);
		if (mMianFei!=null) {
			removeActor(mMianFei);
		}
		if (mBtnBuyMc != null)
		{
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
		if (PayMrg.getInstance().IsShowUi(1003)) {//判断这个充值点是否显示
			super.show();
			MusicManager.playSound("audio/dialog.mp3");
			
			// The level data is looked up on every show. If none matches, a message is echoed and
			// the rest of setup, including the listeners and the fight pause, is skipped.
			guanData = GuanDataMgr.getInstance().getGuanDataByPropId(RoleType.Type_xRound);
			if(guanData == null)
			{
				Fun.echoMsg("对应资源不存在");
				return;
			}
			
			mContext.setTexture("wnd/ff_jszd.jpg");
			mTitle.setTexture("wnd/ff_zt_jszd.png");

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
	
		
	}
	
	public void unLockGuan()
	{
		// Needs guanData from an earlier show that found level data; before that the field is
		// null. The unlock is saved to preferences before any screen is refreshed.
		GuanDataMgr.getInstance().setLockGuan(guanData.guanId);
		GameValue.getInstance().savePreferencesData();
		// With the world map on stage, it plays the unlock effect and adds the level. Otherwise
		// the reward prop is marked as selected and any fight screen on stage refreshes its items.
		if(MainWnd.getInstance().getParent() != null)
		{
			MainWnd.getInstance().playLock();
			MainWnd.getInstance().addGuan();
		}else{
			ItemShootMgr.setIsSelectedById(guanData.rewardPropId, true);
			if(FightStartWnd.getInstance().getParent()!=null){
				FightStartWnd.getInstance().refreshItem();
			}
			if(FightUIWnd.getInstance().getParent()!=null){
				FightUIWnd.getInstance().refreshItem();
				FightUIWnd.getInstance().refreshItemDrop();
			}
		}
		hide();
	}
	private void addTuiGuang()
	{
		mMianFei.setPosition(291, 288);
		addActor(mMianFei);
	}
	
	private void clearChange(){
		// Unless shenHe is 1, the close button stays hidden until the 2500 "UnlockBombWnd" timer
		// fires. Removing the key first restarts that delay on a repeat show.
		if (PayMrg.shenHe!=1) {
			mBtnClose.setVisible(false);
			TimerManager.getInstance().removeTime("UnlockBombWnd");
			TimerManager.getInstance().addTimer("UnlockBombWnd", new ITimerTaskHandle()
			{
				@Override
				public void onTimerHandle(TaskData data)
				{
					mBtnClose.setVisible(true);
				}
			}, 1, 2500);
		}
	}

	private void playBtnMc(){
        mBtnBuyMc = MovieClipManager.getInstance().getMovieClip("buyBtnMc");
        mBtnBuyMc.setPosition(270, 45);
        addActor(mBtnBuyMc);
    }
}
