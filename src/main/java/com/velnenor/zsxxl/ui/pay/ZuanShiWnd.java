/*
 * Shows a purchase popup for product code 1014, using the payInfoWnd layout and setting its own
 * content and title textures on each show. showWnd starts a timer that opens it. show asks PayMrg
 * whether the UI may appear, then pauses the fight and attaches the listeners and animations. hide
 * reverses these steps. An extra mSong sprite is attached only when PayMrg.shenHe is 0.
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

public class ZuanShiWnd extends FrameWnd {
	
	private static ZuanShiWnd mInstance;
	private MovieClip mBtnBuyMc;
	private MovieClip fingerMc;
	private Sprite_m mBtnClose,mBtnBuy,mContext,mTitle;
	private Sprite_m mTipText,mSong;
	
	public ZuanShiWnd() {
		super(UIManager.getInstance().getCapLay(), "payInfoWnd", UIShowType.NONE, UILayFixType.Custom, true);
		this.setPosition((UIManager.UILayWidth-this.getWidth())*0.5f, 210);
		
		mBtnClose = (Sprite_m) findActor("btnClose");
		mBtnBuy = (Sprite_m) findActor("btnBuy");
		mContext = (Sprite_m) findActor("payContext");
		mTitle = (Sprite_m) findActor("TitleText");
		mTipText = (Sprite_m) findActor("tipText");
		// mSong is created once here and is only attached or detached afterwards, never rebuilt.
		mSong = Sprite_m.getSprite_m("wnd/ff_zt_song.png");
		
	}
	
	private void addEvent()
	{
		mBtnClose.addEventListener("TouchDown", OnListener);
		mBtnBuy.addEventListener("TouchDown", OnListener);
		
	}
	
	/**
	 * Places mSong at (331, 287); only the shenHe 0 branch of setBtnBuy calls this.
	 */
	private void addTuiGuang()
	{
		mSong.setPosition(331, 287);
		addActor(mSong);
	}
	
	public static ZuanShiWnd getInsance()
	{
		if(mInstance == null)
		{
			mInstance = new ZuanShiWnd();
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
	 * With shenHe 1 or 2, the button gets the buy texture and mSong is dropped, and 2 also adds a
	 * fresh finger. With 0, the button gets the qd texture, a fresh finger and mSong. Other values
	 * only reposition the price.
	 */
	private void setBtnBuy()
	{
		
		if(PayMrg.shenHe == 1)
		{
			mBtnBuy.setTexture("wnd/ff_bt_goumai.png");	
			if(fingerMc != null)
			{
				delMc(fingerMc);
			}
			
			if(mSong != null)
			{
				this.removeActor(mSong);
			}
			
		}
		else if(PayMrg.shenHe == 2)
		{
			mBtnBuy.setTexture("wnd/ff_bt_goumai.png");
			if(fingerMc != null)
			{
				delMc(fingerMc);
			}
			
			if(mSong != null)
			{
				this.removeActor(mSong);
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
			
			addTuiGuang();
		}
		
		setChannel();
	}
	
	private void setChannel()
	{
		// The price art for 1014 is set here and then placed by PayMrg.definition: 2, 3 and 4 have
		// fixed spots, and anything else goes to (89, 91).
		mTipText.setTexture(PayPrice.getInsance().initPrice(1014));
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
							// Any target other than mBtnClose is treated as the buy button, and
							// both branches wait for the 0.2 s press animation to finish.
							if(e.getListenerTarget() == mBtnClose)
							{
								phoneGame.getInstance().getHandle(1014, 1);
								ZuanShiWnd.this.hide();
							}else
							{
								phoneGame.getInstance().getHandle(1014, 2);
								phoneGame.getInstance().buyItem(1014);
							}
						}
					})
					
							));

		}
	};
	
	private ITimerTaskHandle iTimer = new ITimerTaskHandle() {
		
		// Opens the window only while it is detached, so ticks under the mZuanShi key do nothing
		// while it is showing.
		@Override
		public void onTimerHandle(TaskData data) {
			if(ZuanShiWnd.this.getParent() == null)
			{
				ZuanShiWnd.this.show();
			}
		}
	};
	
	public void showWnd()
	{
		TimerManager.getInstance().addTimer("mZuanShi", iTimer, 1, 300);
	}
	
	@Override
	public void hide() {
		// Reverses show: the timer key, the finger, mSong, the button animation, the fight pause
		// and the listeners.
		super.hide();
		
		TimerManager.getInstance().removeTime("mZuanShi");
		if(fingerMc!=null)
		{
			delMc(fingerMc);
		}
		
		if(mSong!=null)
		{
			this.removeActor(mSong);
		}
		
		if(mBtnBuyMc != null)
		{
			mBtnBuyMc.remove();
			delMc(mBtnBuyMc);
			mBtnBuyMc = null;
		}
		FightManager.getInstance().continueGame();
		removeEvent();
		
		PayMrg.getInstance().setSceneState();
	}
	
	@Override
	public void show() {
		
		// There is no VIP-level check here; PayMrg alone decides, and a refusal returns before
		// anything is attached or the fight is paused.
		if(!PayMrg.getInstance().IsShowUi(1014))
		{
			return;
		}
		
		super.show();
		MusicManager.playSound("audio/dialog.mp3");
		mContext.setTexture("wnd/ff_zslb.jpg");
		mTitle.setTexture("wnd/ff_zt_szlb.png");
		addEvent();
		setBtnBuy();
		
		FightManager.getInstance().pause();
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
