/*
 * Runs the shared seven-day login reward panel, laid out from the "loginReward" layout on the cap
 * layer. Each day's reward comes from LoginDataMgr as a '#'-separated string: field 0 gives the
 * icon or item id, and field 1, through getAssetUrl, gives the animated display. show resets the
 * mode and calls updataInfo, which redraws every slot from the saved claim flags and sets _mIsBuy.
 * The shared touch listener then either claims today's reward or starts a purchase, and
 * buyCallBack completes a purchase. payId, _mIsBuy and lastBuy carry state between these steps.
 */
package com.velnenor.zsxxl.ui.loginReward;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.utils.Fun;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.velnenor.zsxxl.GameUtils;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.data.LoginDataMgr;
import com.velnenor.zsxxl.phoneGame;
import com.velnenor.zsxxl.ui.exchange.FlyGoods;
import com.velnenor.zsxxl.ui.pay.PayMrg;
import com.velnenor.zsxxl.ui.pay.PayPrice;

import java.util.HashMap;

public class LoginReward extends UISprite {

	private static LoginReward _mInstance;
	private Sprite_m btnClose;
	private Sprite_m btnget;
	private Sprite_m mTomorr;
	private Sprite_m BillingTips ;
	private Sprite_m JiangLi;
	/**
	 * Set only by buyCallBack and never cleared, so after one purchase updataInfo shows the
	 * claimed look instead of offering the pack again for the life of this instance.
	 */
	private boolean lastBuy = false;
	private MovieClip fingerMc;
	/**
	 * Keys 1 to 7 match day numbers. Key 1 is the large slot, which updataInfo repoints at the
	 * current day, and keys 2 to 7 are the grid slots.
	 */
	private HashMap<Integer, SeriesSprite> mSeries = new HashMap<Integer, SeriesSprite>(); 
	private LoginReward() {
		super(UIManager.getInstance().getCapLay(),"loginReward",UIShowType.SCALE,UILayFixType.Custom,true);
		this.setPosition(0, 108); 
		btnClose  = (Sprite_m) this.findActor("btnClose");
		btnget  = (Sprite_m) this.findActor("btnget");
		mTomorr = (Sprite_m) this.findActor("tomorrow");
		BillingTips = (Sprite_m)this.findActor("BillingTips");
		JiangLi = (Sprite_m)this.findActor("JiangLi");
		
		
		initData();
	}
	
	private void FlyText()
	{
		int  mDay = GameValue.lejiDay;
		
		// Maps the counter to a data index: 0 gives 1, 3 gives 4, 7 gives 8 and 8 gives 2. Java's
		// % keeps the sign, so 0 gives (-1)+2 = 1.
		mDay = (mDay-1)%7+2;
		String proStr[] = getProData(mDay);
		System.out.println(mDay);
		FlyGoods.getObj().playFly2(Integer.valueOf(proStr[0]), Integer.valueOf(proStr[1]), UIManager.getInstance().getCapLay(), 460);
	}
	public static  LoginReward getInstance ()
	{
		if(_mInstance==null)
		{
			_mInstance = new LoginReward();
		}
		return _mInstance;
	}
	
	/**
	 * Splits the stored string on '#'. Callers parse fields 0 and 1 with Integer.valueOf, which
	 * throws on non-numeric text.
	 */
	private String[] getProData(int idx)
	{
		return LoginDataMgr.getInstance().getLoginData(idx).payData.split("#");
	}
	
	private void initData()
	{
		SeriesSprite obj;
		String proStr[];
		obj = SeriesSprite.getObj();
		this.addActor(obj);
		proStr = getProData(1);//获取第一天的礼包信息
		obj.setDisplay(GameUtils.getAssetUrl(24, Integer.valueOf(proStr[1])), -4);
		
		// The first slot sits alone at (260, 412) as the large preview, and the other six form two
		// rows of three.
		obj.setPosition(260, 412);
		mSeries.put(1, obj);
		for (int i = 1; i <= 3; i++) {
			proStr = getProData(i+1);
			
			obj = SeriesSprite.getObj();
			this.addActor(obj);
			obj.setDisplay(GameUtils.getAssetUrl(24, Integer.valueOf(proStr[1])), -4);
			// x = i*111+43 gives 154, 265 and 376, and the lower row below reuses the same columns
			// at y 92.
			obj.setPosition(i*111+43, 204);
			mSeries.put(i+1, obj);
		}
		for (int i = 1; i <= 3; i++) {
			proStr = getProData(i+4);
			
			obj = SeriesSprite.getObj();
			this.addActor(obj);
			obj.setDisplay(GameUtils.getAssetUrl(24, Integer.valueOf(proStr[1])), -4);
			obj.setPosition(i*111+43, 92);
			
			mSeries.put(i+4,obj);
		}
	}
	
	
	private void initMc()
	{
		fingerMc = MovieClipManager.getInstance().getMovieClip("fingerMc");
		fingerMc.setPosition(270, 365);
		addActor(fingerMc);
		
		
	}
	
	
	/**
	 * Product id set in setPack and read by the buy request, the close report and buyCallBack.
	 */
	private int payId;
	/**
	 * 1 means btnget buys the pack and 0 means it claims today's reward. show resets it to 0 and
	 * updataInfo may change it.
	 */
	private int _mIsBuy = 0;
	private IEventCallBack<TouchEvent> onListener = new IEventCallBack<TouchEvent>() {

		@Override
		public void onEventCallBack(final TouchEvent e) {
			// The press bounce (scale to 0.8, then back to 1, each over 0.1 s) runs first, so the
			// handler fires about 0.2 s after touch down.
			e.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f,0.1f),Actions.scaleTo(1f, 1f,0.1f),Actions.run(new Runnable() {
				
				@Override
				public void run() {
					if(e.getTarget() == btnClose)
					{
						MusicManager.playSound("audio/click.mp3");
						// Closing while a purchase is on offer reports payId with code 1 before
						// hiding.
						if (_mIsBuy == 1) {
							phoneGame.getInstance().getHandle(payId, 1);
						}
						LoginReward.this.hide();
					}else if (e.getTarget() == btnget) {
						// This branch only sends the buy request. Granting the product and
						// changing the state happen in buyCallBack.
						if (_mIsBuy == 1) {
							Fun.echoMsg("當前狀態  購買");
							phoneGame.getInstance().getHandle(payId, 2);
							phoneGame.getInstance().buyItem(payId);
						}else  if (_mIsBuy == 0) {
							Fun.echoMsg("當前狀態  領取");
							MusicManager.playSound("audio/dialog.mp3");
							// Marks slot lejiDay+1 as claimed and saves before redrawing.
							// updataInfo then sees the claim and, unless shenHe is 1 or a purchase
							// was made, sets _mIsBuy to 1 so the next press buys.
							GameValue.getInstance().putLingQuType(GameValue.lejiDay+1, 1);
							GameValue.getInstance().savePreferencesData();
							updataInfo();
							FlyText();
						    // When shenHe is not 1, the panel stays open and swaps the large slot
						    // for the pack offer. Otherwise it just closes.
						    if(PayMrg.shenHe != 1){
								((Sprite_m) findActor("day1")).setVisible(false);
								mSeries.get(1).setVisible(false);
								((Sprite_m) findActor("payTool")).setVisible(true);
								BillingTips.setVisible(true);
							}
								else{
									LoginReward.this.hide();
								}
						} 
					}
				}
			})));
		}
	};
	
	private void setPack()
	{
		// The id from getPopByPayId(1) also picks the price texture shown in BillingTips.
		payId = PayMrg.getInstance().getPopByPayId(1);
		BillingTips.setTexture(PayPrice.getInsance().initPrice(payId));
		// Placement depends on PayMrg.definition: 2 centres it at y 550, 3 puts it at (0, -51), 4
		// puts it at (155, 705), and any other value centres it at y 315.
		if(PayMrg.definition ==2 ){
			BillingTips.setPosition((getWidth()-BillingTips.getWidth())*0.5f,550);
			
		}else if(PayMrg.definition ==3 ){
			BillingTips.setPosition(0,-51);
			
		}else if(PayMrg.definition ==4 ){
			BillingTips.setPosition(155,705);
			
		}else {
			BillingTips.setPosition((getWidth()-BillingTips.getWidth())*0.5f,315);
		}
		// Id 1015 gets its own pair of textures and every other id shares the second pair. Both
		// branches leave btnget touchable.
		if (payId ==1015) {
			((Sprite_m) findActor("payTool")).setTexture("wnd/ff_dljl_dlhl.png");
			btnget.setTouchable(Touchable.enabled);
			JiangLi.setTexture("wnd/ff_zt_dlhl.png");
			
		}else {
			((Sprite_m) findActor("payTool")).setTexture("wnd/ff_dljl_dllb.png");
			btnget.setTouchable(Touchable.enabled);
			JiangLi.setTexture("wnd/ff_zt_dllb.png");
			
		}
	}
	/**
	 * Completes a purchase. lastBuy makes updataInfo show the claimed look, the large slot comes
	 * back, the product for payId is granted and the panel closes.
	 */
	public void buyCallBack() {
		lastBuy = true;
		updataInfo();
		((Sprite_m) findActor("day1")).setVisible(true);
		mSeries.get(1).setVisible(true);
		((Sprite_m) findActor("payTool")).setVisible(false);
		PayMrg.getInstance().grantProduct(payId);
		hide();
	}
	@Override
	public void hide() {
		super.hide();
		// Listeners are removed on every hide and added on every show, so registration follows the
		// show and hide pairing.
		btnClose.removeEventListener("TouchDown",onListener);
		btnget.removeEventListener("TouchDown",onListener);
		if(fingerMc != null)
		{
			fingerMc.remove();
			delMc(fingerMc);
			fingerMc = null;
		}
	}
	@Override
	public void show() {
		super.show();
		_mIsBuy = 0;
		MusicManager.playSound("audio/dialog.mp3");
		if (PayMrg.shenHe != 1 ) {
			// The finger hint is created only when shenHe is not 1, the same condition that allows
			// the buy offer.
			initMc();
		}
		updataInfo();
		btnClose.addEventListener("TouchDown",onListener);
		btnget.addEventListener("TouchDown",onListener);
	}
	
	public void updataInfo()
	{
		// Redraws all seven slots on each call, and slot lejiDay+1 also drives the large slot and
		// btnget. For example, with lejiDay 2, slot 3 is today, slots 2 and 3 get their claimed
		// marks from the saved flags, and the tomorrow tag goes to slot 4.
		for (int i = 1; i <=7; i++) {
			String proStr[] = getProData(i);
			String url = LoginDataMgr.getInstance().getIconURL(Integer.valueOf(proStr[0]));
			((Sprite_m) findActor("day"+i)).setTexture(url);
			// Slot 1 has no claimed mark of its own, so "geted1" is never looked up. Each continue
			// for i 1 below also skips the tomorrow tag step, which later passes set anyway.
			if (i != 1) {
				((Sprite_m) findActor("geted"+i)).setVisible(false);
			}
			((Sprite_m) findActor("payTool")).setVisible(false);
			BillingTips.setVisible(false);
			if (i ==GameValue.lejiDay+1) {
				((Sprite_m) findActor("day1")).setTexture(url);
				mSeries.get(1).setDisplay(GameUtils.getAssetUrl(24, Integer.valueOf(proStr[1])));
				if (GameValue.getInstance().getLingQuType("day"+i) == 1) {
					// Today is already claimed: offer the pack unless one was bought or shenHe is
					// 1, and otherwise lock btnget in the claimed look.
					if (!lastBuy && PayMrg.shenHe != 1) {
						_mIsBuy = 1;
						setPack();
					}else {
						btnget.setTexture("wnd/ff_dljl_bt_lq1.png");
						btnget.setTouchable(Touchable.disabled);
						JiangLi.setTexture("wnd/ff_zt_dljl.png");
					}
					
					if (i == 1) {
						continue;
					}
					((Sprite_m) findActor("geted"+i)).setVisible(true);
					
				}else {
					// Today is not claimed yet, so btnget is put in claim mode and enabled.
					_mIsBuy = 0;
					btnget.setTouchable(Touchable.enabled);
					btnget.setTexture("wnd/ff_dljl_bt_lq.png");
					if (i == 1) {
						continue;
					}
					((Sprite_m) findActor("geted"+i)).setVisible(false);
					
				}
			}
			// Slots up to today show their claimed mark from the saved flag, while later slots
			// keep the mark hidden from the earlier step.
			if (i <=GameValue.lejiDay+1) {
				if (GameValue.getInstance().getLingQuType("day"+i) == 1) {
					if (i == 1) {
						continue;
					}
					((Sprite_m) findActor("geted"+i)).setVisible(true);
					
				}else {
					if (i == 1) {
						continue;
					}
					((Sprite_m) findActor("geted"+i)).setVisible(false);
				}
			}
			// When lejiDay+1 is 7 or more there is no later slot. Otherwise the tag sits at slot
			// lejiDay+2 offset by (-45, +50), so lejiDay 0 puts it at (109, 254).
			if (GameValue.lejiDay+1>=7) {
				mTomorr.setVisible(false);
			}else {
				mTomorr.setPosition(mSeries.get(GameValue.lejiDay+2).getX()-45, mSeries.get(GameValue.lejiDay+2).getY()+50);
			}
		}
	}

}
