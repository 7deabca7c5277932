/*
 * Shows the VIP offer popup for product code 1010, pausing the fight while it is open and resuming
 * it when it closes. showWnd starts a timer whose handler calls show. show checks the VIP level
 * and PayMrg, then fills in the content, registers the touch listeners and adds the star, edge and
 * button animations. hide undoes each of these steps. buyCallBack applies a finished purchase to
 * the saved VIP level and to any other window that is currently attached.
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
import com.velnenor.zsxxl.fight.FightUIWnd;
import com.velnenor.zsxxl.item.ItemShootMgr;
import com.velnenor.zsxxl.phoneGame;
import com.velnenor.zsxxl.ui.fStart.FightStartWnd;
import com.velnenor.zsxxl.ui.frame.FrameWnd;
import com.velnenor.zsxxl.ui.pass.GamePass;
import com.velnenor.zsxxl.ui.pass.JieSuanWnd;
import com.velnenor.zsxxl.ui.rank.RankWnd;
import com.velnenor.zsxxl.ui.world.MainWnd;

public class VipWnd extends FrameWnd {

	private static VipWnd mInstance;
	private MovieClip mBtnBuyMc;
	private MovieClip fingerMc;
	private Sprite_m mBtnClose,mBtnBuy,mContext,mTitle,mTipText;
	
	public VipWnd() {
		// Loads the payInfoWnd layout on the cap layer and centres it horizontally at y 210; the
		// child lookups cast each named actor to Sprite_m.
		super(UIManager.getInstance().getCapLay(), "payInfoWnd", UIShowType.NONE, UILayFixType.Custom, true);
		this.setPosition((UIManager.UILayWidth-this.getWidth())*0.5f, 210);
		
		mBtnClose = (Sprite_m) findActor("btnClose");
		mBtnBuy = (Sprite_m) findActor("btnBuy");
		mContext = (Sprite_m) findActor("payContext");
		mTitle = (Sprite_m) findActor("TitleText");
		mTipText = (Sprite_m) findActor("tipText");
		
	}
	
	/**
	 * show calls this on every opening and hide removes both listeners, so there is one
	 * registration for each time the window is open.
	 */
	private void addEvent()
	{
		mBtnClose.addEventListener("TouchDown", OnListener);
		mBtnBuy.addEventListener("TouchDown", OnListener);
		
	}
	
	public static VipWnd getInsance()
	{
		if(mInstance == null)
		{
			mInstance = new VipWnd();
		}
		return mInstance;
	}
	
	private void initMc()
	{
		fingerMc = MovieClipManager.getInstance().getMovieClip("fingerMc");
		fingerMc.setPosition(270, 45);
		addActor(fingerMc);
	}
	
	private void playBtnMc()
	{
		mBtnBuyMc = MovieClipManager.getInstance().getMovieClip("buyBtnMc");
		mBtnBuyMc.setPosition(270,45);
		addActor(mBtnBuyMc);
	}
	
	private void removeEvent()
	{
		mBtnClose.removeEventListener("TouchDown", OnListener);
		mBtnBuy.removeEventListener("TouchDown", OnListener);
	}
	
	/**
	 * Picks the button art and finger animation from PayMrg.shenHe. With 1, the button gets the
	 * buy texture and no finger. With 2, it gets the buy texture and a fresh finger. With 0, it
	 * gets the qd texture and a fresh finger. Any other value leaves the button unchanged. An
	 * existing finger is released first, so at most one is attached.
	 */
	private void setBtnBuy()
	{
		mTipText.setTexture(PayPrice.getInsance().initPrice(1010));
		if(PayMrg.shenHe == 1)
		{
			mBtnBuy.setTexture("wnd/ff_bt_goumai.png");
			if(fingerMc != null)
			{
				delMc(fingerMc);
			}
		}
		else if(PayMrg.shenHe == 2)
		{
			mBtnBuy.setTexture("wnd/ff_bt_goumai.png");
			if(fingerMc != null)
			{
				delMc(fingerMc);
			}
			initMc();
		}else if(PayMrg.shenHe == 0)
		{
			if(fingerMc != null)
			{
				delMc(fingerMc);
			}
			mBtnBuy.setTexture("wnd/ff_bt_qd.png");
			initMc();
		}
		
		setChannel();
	}
	
	private void setChannel()
	{
		// Positions the price text by PayMrg.definition: 2, 3 and 4 have fixed offsets, and every
		// other value falls back to (89, 91).
		mTipText.setTexture(PayPrice.getInsance().initPrice(1010));
		if(PayMrg.definition == 2)
		{
			this.mTipText.setPosition(223, 371);
		}else if(PayMrg.definition == 3)
		{
			this.mTipText.setPosition(0, -210);
		}else if(PayMrg.definition == 4)
		{
			this.mTipText.setPosition(155, 515);
		}else
		{
			this.mTipText.setPosition(89, 91);
		}
	}
	
	/**
	 * Sets the VIP level to 1 and saves it before granting the product; after that, show returns
	 * early, so the timer cannot reopen the window.
	 */
	public void buyCallBack()
	{
		GameValue.mVipLv = 1;
		GameValue.getInstance().savePreferencesData();
		
		PayMrg.getInstance().grantProduct(1010);
		// Each dependent window is refreshed only while it is attached, which is tested through
		// getParent.
		if(MainWnd.getInstance().getParent()!=null)
		{
			MainWnd.getInstance().removeVip();
		}
		
		// Marks the shoot item at index 0 as selected before the fight windows refresh their item
		// lists.
		ItemShootMgr.setIsSelectedById(ItemShootMgr.getItemIdByIndex(0), true);
		if(FightStartWnd.getInstance().getParent()!=null)
		{
			FightStartWnd.getInstance().refreshItem();
		}
		
		if(FightUIWnd.getInstance().getParent()!=null)
		{
			FightUIWnd.getInstance().refreshItem();
			FightUIWnd.getInstance().refreshItemDrop();
		}
		
		if(GamePass.getInstance().getParent()!=null)
		{
			JieSuanWnd.getInstance().hideButton();
		}
		
		this.hide();
	}
	
	/**
	 * A touch first plays a press animation, 0.1 s down to 90% scale and 0.1 s back, and only then
	 * runs the button logic, so close or buy starts about 0.2 s after the touch.
	 */
	private IEventCallBack<TouchEvent> OnListener = new IEventCallBack<TouchEvent>() {

		@Override
		public void onEventCallBack(final TouchEvent e) {
			e.getListenerTarget().addAction(Actions.sequence(
					Actions.scaleTo(0.9f, 0.9f, 0.1f),
					Actions.scaleTo(1f, 1f, 0.1f),
					Actions.run(new Runnable()
					{
						public void run()
						{
							MusicManager.playSound("audio/click.mp3");
					if(e.getListenerTarget() == mBtnClose)
					{
						phoneGame.getInstance().getHandle(1010, 1);
						VipWnd.this.hide();
					}else if(e.getListenerTarget() == mBtnBuy)
					{
						phoneGame.getInstance().getHandle(1010, 2);
						phoneGame.getInstance().buyItem(1010);
					}
					}
					})
					
							));

		}
	};
	
	/**
	 * Shows the window only while it is detached, so a timer tick while it is already open does
	 * nothing.
	 */
	private ITimerTaskHandle iTimer = new ITimerTaskHandle() {
		
		@Override
		public void onTimerHandle(TaskData data) {
			if(VipWnd.this.getParent() == null)
			{
				VipWnd.this.show();
			}
		}
	};
	
	public void showWnd()
	{
		// The mVip key ties this timer to hide, which removes it by the same key.
		TimerManager.getInstance().addTimer("mVip", iTimer, 1, 300);
	}
	
	@Override
	public void hide() {
		// The steps here reverse the ones in show: the timer, the Rank gestures, the animations,
		// the listeners and the fight pause.
		super.hide();
		
		TimerManager.getInstance().removeTime("mVip");
		if(RankWnd.getInstance().getParent()!=null)
		{
			RankWnd.getInstance().addGestureEvent();
		}
		if(fingerMc!=null)
		{
			fingerMc.remove();
			delMc(fingerMc);
			fingerMc = null;
		}
		if(mBtnBuyMc != null)
		{
			mBtnBuyMc.remove();
			delMc(mBtnBuyMc);
			mBtnBuyMc = null;
		}
		removeEvent();
		
		FightManager.getInstance().continueGame();
		
		PayMrg.getInstance().setSceneState();
		
	}
	
	@Override
	public void show() {
		// Both checks run before super.show, so a refused open attaches nothing, adds no listeners
		// and leaves the fight running.
		if(GameValue.mVipLv == 1)
		{
			return;
		}
		if(!PayMrg.getInstance().IsShowUi(1010))
		{
			return;
		}
		
		super.show();
		MusicManager.playSound("audio/dialog.mp3");
		if(RankWnd.getInstance().getParent()!=null)
		{
			RankWnd.getInstance().removeGestureEvent();
		}
		
		mContext.setTexture("wnd/ff_vip.jpg");
		mTitle.setTexture("wnd/ff_zt_viplb.png");
		mTipText.setTexture(PayPrice.getInsance().initPrice(1010));
		addEvent();
		
		FightManager.getInstance().pause();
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
