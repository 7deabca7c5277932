/*
 * Shows a purchase pop-up for pay point 1013 on the "upgradeWnd" layout, reached through the
 * shared instance from getInsance. showWnd schedules the "mTongGuan" timer, whose handler calls
 * show only while the window is off stage. show checks PayMrg.IsShowUi(1013), plays a pop-in scale
 * and pauses the fight, then rebuilds the effect clips, listeners, reward items and price image.
 * Touching a button pulses it and reports the choice to phoneGame: the close button hides the
 * window and the other button calls buyItem(1013). hide undoes what show added and resumes the
 * fight, so show and hide are expected to alternate.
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
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.data.PayData;
import com.velnenor.zsxxl.data.PayDataMgr;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.phoneGame;
import com.velnenor.zsxxl.ui.frame.FrameWnd;
import com.velnenor.zsxxl.ui.pass.UpgradeProItem;

import java.util.ArrayList;
import java.util.Map;

public class TongGuanWnd extends FrameWnd
{
	private static TongGuanWnd mInstance;
	private Sprite_m mBtnClose; //关闭按钮
	private Sprite_m mTitle;//标题
	private Sprite_m mSmakBg;//使用背景
	private Sprite_m btnReceive; //按钮 
	private Sprite_m mTipText; // 按钮价格显示
	private MovieClip mBtnBuyMc; // 按钮光照效果
	private MovieClip mStar;   //升级特效
	private MovieClip mRotate1;//旋转特效
	private MovieClip mRotate2;//旋转特效
	private MovieClip fingerMc;// 手指动画
	private ArrayList<UpgradeProItem> mItems = new ArrayList<UpgradeProItem>();
	

	/**
	 * The parent check keeps a window that is already on stage from being shown again, which would
	 * rebuild its items and effects.
	 */
	private ITimerTaskHandle iTimer = new ITimerTaskHandle() // 定时弹出本窗口
	{
		@Override
		public void onTimerHandle(TaskData data)
		{
			if (TongGuanWnd.this.getParent() == null)
				show();
		}
	};

	private IEventCallBack<TouchEvent> OnListener = new IEventCallBack<TouchEvent>()
	{
		@Override
		public void onEventCallBack(final TouchEvent e)
		{
			// Each touch first shrinks the pressed sprite to 0.9 and back, taking 0.1 s each way,
			// so the sound and the choice run about 0.2 s after touch down. Only the close branch
			// hides the window; buying leaves it open.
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
										phoneGame.getInstance().getHandle(1013, 1);
										hide();
									}else{
										phoneGame.getInstance().getHandle(1013, 2);
										phoneGame.getInstance().buyItem(1013);
									}
								}
							})));
		}
	};

	public TongGuanWnd() {
		super(UIManager.getInstance().getCapLay(), "upgradeWnd", UIShowType.NONE, UILayFixType.Custom,
				false);

		setPosition((UIManager.UILayWidth-getWidth())*0.5f, 60);
		
		//创建地图背景
		mSmakBg = Sprite_m.getSprite_m("backBG.png");
		mSmakBg.setPosition(264, 419);
		mSmakBg.getColor().a=0.5f;
		mSmakBg.setScale(540, 960);
		// Inserted at child index 0 so the half-transparent backdrop, stretched by a 540 by 960
		// scale, draws beneath every layout actor.
		addActorAt(0, mSmakBg);
	
		
		btnReceive = (Sprite_m) findActor("btnReceive");
		btnReceive.setTexture("wnd/ff_bt_goumai.png");
		// Centres the button against the layer width while keeping the y it has in the layout.
		btnReceive.setPosition((UIManager.UILayWidth-btnReceive.getWidth())*0.5f, btnReceive.getY());
		
		mTitle = (Sprite_m) findActor("mTitle");
		mTitle.setTexture("wnd/js_tghl.png");
		
		
		// Starts without a texture; setChannel assigns the price image on every show.
		mTipText = Sprite_m.getSprite_m();
		mTipText.setPosition(89,91);
		addActor(mTipText);
		
		mBtnClose = Sprite_m.getSprite_m("wnd/js_x.png");
		mBtnClose.setPosition(427, 440);
		addActor(mBtnClose);
	}

	private void addEvent()
	{
		btnReceive.addEventListener("TouchDown", OnListener);
		mBtnClose.addEventListener("TouchDown", OnListener);
	}

	private void removeEvent()
	{
		btnReceive.removeEventListener("TouchDown", OnListener);
		mBtnClose.removeEventListener("TouchDown", OnListener);
	}

	public void showWnd()
	{
		if (getParent() == null)
		{
			// Input stays off while the window waits off stage; show switches it back on only
			// after the IsShowUi check passes.
			setTouchable(Touchable.disabled);
		}
		// Keyed "mTongGuan" so that hide can cancel a pending pop-up by the same name.
		TimerManager.getInstance().addTimer("mTongGuan", iTimer, 1, 150);

	}
	
	private void setBtnBuy()
	{
		// shenHe selects the button art and the finger clip: 1 removes any finger clip, while 2
		// and 0 add a new one. Any other value leaves the button texture as it was, and setChannel
		// runs in every case.
		if (PayMrg.shenHe==1) {
			btnReceive.setTexture("wnd/ff_bt_goumai.png");
			if (fingerMc != null)
				delMc(fingerMc);
		}else if(PayMrg.shenHe==2){
			btnReceive.setTexture("wnd/ff_bt_goumai.png");
			initFingerMc();
		}else if(PayMrg.shenHe==0){
			btnReceive.setTexture("wnd/ff_bt_lq.png");
			initFingerMc();
		}
		setChannel();
	}
	
	private void setChannel()
	{
		mTipText.setTexture(PayPrice.getInsance().initPrice(1013));
		// definition picks where the price image sits. For 2 and the default case it is centred in
		// a 535-wide span, so a 135-wide image gets x = (535-135)*0.5 = 200; 3 and 4 use fixed
		// spots.
		if (PayMrg.definition==2) {
			mTipText.setPosition((535-mTipText.getWidth())*0.5f, 379);
		}else if (PayMrg.definition==3) {
			mTipText.setPosition(0,-60);
		}else if (PayMrg.definition==4) {
			mTipText.setPosition(105,445);
		}else {
			mTipText.setPosition((535-mTipText.getWidth())*0.5f,91);
		}
	}

	public static TongGuanWnd getInsance()
	{
		if (mInstance == null)
			mInstance = new TongGuanWnd();
		return mInstance;
	}
	private void initFingerMc()
	{
		// Replaces the fingerMc reference with a freshly fetched clip; deleteMc in hide passes the
		// current one to delMc.
		fingerMc = MovieClipManager.getInstance().getMovieClip("fingerMc");
		fingerMc.setPosition(264, 45);
		addActor(fingerMc);
	}
	
	private void clearChange(){
		// Unless shenHe is 1, the close button stays hidden until the 2500 "LoginPackWnd" timer
		// fires. Removing that key first restarts the delay when the window is shown again before
		// it fires.
		if (PayMrg.shenHe!=1) {
			mBtnClose.setVisible(false);
			TimerManager.getInstance().removeTime("LoginPackWnd");
			TimerManager.getInstance().addTimer("LoginPackWnd", new ITimerTaskHandle()
			{
				@Override
				public void onTimerHandle(TaskData data)
				{
					mBtnClose.setVisible(true);
				}
			}, 1, 2500);
		}
	}
	
	private void initItem()
	{
		int index = 0;
		PayData payData = PayDataMgr.getInstance().getPayData(1013);
		
		// Creates one item per propList entry, with index following the map's iteration order.
		// Items are kept in mItems so hide can detach them and the next show does not stack
		// duplicates.
		for (Map.Entry<Integer, Integer> entry : payData.propList.entrySet())
		{
			int propId = entry.getKey();
			int propNum = entry.getValue();
			UpgradeProItem item=new UpgradeProItem(propId, propNum);
			setItemPos(item, payData.propList.size(), index);
			item.updataNum();
			addActor(item);
			mItems.add(item);
			index++;
		}
	}
	
	/**
	 * Handles one to five items. Sizes 1 to 3 form a row at y 245; three items land at x 120, 220
	 * and 320. Four form a 2 by 2 grid, so index 3 gets x = 120*1+162 = 282 and y = 90*1+200 =
	 * 290. With five, indexes 0 to 2 sit at y 285 and 3 and 4 at y 195. Larger sizes match no
	 * branch and keep their own position.
	 */
	private void setItemPos(UpgradeProItem item,int size,int index){
		if(size==1){
			item.setPosition(223, 245);
		}
		else if(size==2){
			item.setPosition(100*index+175,245);
		}
		else if(size==3){
			item.setPosition(100*index+120, 245);
		}
		else if(size<=4){
			item.setPosition(120*(index%2)+162, 90*(index/2)+200);
		}
		else if(size<=5){
			if (index<3) {
				item.setPosition(120*index+102, 285);
			}else{
				item.setPosition(120*(index-3)+162, 195);
			}
		}
	}

	@Override
	public void hide()
	{
		super.hide();
		// Nulling mBtnBuyMc after release stops a later hide from passing the same clip to delMc
		// again.
		if (mBtnBuyMc != null)
		{
			mBtnBuyMc.remove();
			delMc(mBtnBuyMc);
			removeActor(mBtnBuyMc);
			mBtnBuyMc = null;
		}
		// Cancels a pending timed pop-up, so a window closed before the timer fires is not
		// reopened by it.
		TimerManager.getInstance().removeTime("mTongGuan");
		for (UpgradeProItem item : mItems)
			item.remove();
		mItems.clear();
		FightManager.getInstance().continueGame();
		removeEvent();
        deleteMc();
        PayMrg.getInstance().setSceneState();
	}

	@Override
	public void show()
	{
		if (PayMrg.getInstance().IsShowUi(1013)) {//判断这个充值点是否显示
			super.show();
			// Sets the pivot for the pop-in. Scale 0.1 grows to 1.2 in 0.2 s, then settles through
			// 1.05 to 1 over 0.04 s, and only then does onShow run.
			setOrigin(250, 220);
			setScale(0.1f,0.1f);
			addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,0.2f),
                    Actions.scaleTo(1.05f, 1.05f,0.02f),
                    Actions.scaleTo(1f, 1f,0.02f),
                    Actions.run(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            onShow();
                        }
                    })));
			if (PayMrg.isSceneStage) {//地图界面打开
				mSmakBg.setVisible(true);//地图背景
			}else {
				mSmakBg.setVisible(false);
			}
			// Re-enables the input that showWnd may have switched off.
			setTouchable(Touchable.enabled);
			MusicManager.playSound("audio/dialog.mp3");
			FightManager.getInstance().pause();
			initMc();
			
			// Added in this order so the star clip draws over both rotation clips, with mRotate2
			// lowest of the three.
			addActor(mRotate2);
			addActor(mRotate1);
			addActor(mStar);

			addEvent();
			initItem();
			setBtnBuy();
			clearChange();
			setStar2(76, 141);
			setStar3(458, 142);
			playStar();
			playBtnMc();
		}
	
		
	}
	private void initMc()
	{
		if (mStar != null)
			delMc(mStar);
		if (mRotate1 != null)
			delMc(mRotate1);
		if (mRotate2 != null)
			delMc(mRotate2);
		
		mStar = MovieClipManager.getInstance().getMovieClip("upgradeStarMc");
		mRotate1 = MovieClipManager.getInstance().getMovieClip("upgradeTop");
		mRotate2 = MovieClipManager.getInstance().getMovieClip("upgradeBtm");
		
		mStar.setPosition(258, 410);
		mRotate1.setPosition(262, 293);
		mRotate2.setPosition(255, 290);
		
	}
	private void deleteMc()
	{
		if (mStar != null)
			delMc(mStar);
		if (mRotate1 != null)
			delMc(mRotate1);
		if (mRotate2 != null)
			delMc(mRotate2);
		if (fingerMc != null)
			delMc(fingerMc);
	}
	
	private void playBtnMc(){
        mBtnBuyMc = MovieClipManager.getInstance().getMovieClip("buyBtnMc");
        mBtnBuyMc.setPosition(270, 45);
        addActor(mBtnBuyMc);
    }
}
