/*
 * Shows the mall window as a singleton with two product rows for one category at a time: stamina,
 * gold or diamonds. The constructor looks up layout actors by name and adds two MallBuyButtons and
 * two count sprites. show sets the tab names and attaches one shared touch listener to nine
 * actors, and hide detaches it. A touch plays a short press animation and then dispatches to
 * close, to setListenerData for a tab, or to a purchase. setListenerData loads two MallData
 * entries into tlData1/tlData2 and fills in counts, prices and unit icons; payCallBay reads those
 * fields and type, so it depends on setListenerData having run first.
 */
package com.velnenor.zsxxl.ui.mall;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.velnenor.zsxxl.GameUtils;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.data.MallData;
import com.velnenor.zsxxl.data.MallDataMgr;
import com.velnenor.zsxxl.phoneGame;
import com.velnenor.zsxxl.role.RoleType;
import com.velnenor.zsxxl.ui.exchange.FlyGoods;
import com.velnenor.zsxxl.ui.frame.FrameWnd;
import com.velnenor.zsxxl.ui.world.MainTopUI;

/**
 * 商城窗口 
 */
public class MallWnd extends FrameWnd {

	/**
	 * Current category (1 stamina, 2 gold, 3 diamonds), read by the touch handler and payCallBay;
	 * setListenerData stores it before its range check.
	 */
	private int type = 1;
	
	private static MallWnd mInstance;
	//按键关闭
	private Sprite_m btnClose;
	//购买购买按键
	private Sprite_m btnTili1, btnJinbi1, btnZuanshi1;
	private Sprite_m btnTili2, btnJinbi2, btnZuanshi2;
	//购买物品的图标
	private Sprite_m icon1, icon2;
	/**
	 * Found as image15/image16 and placed just left of each count by setNumber.
	 */
	private Sprite_m _mPubls1, _mPubls2;
	private MallBuyButton mBuyBtn1, mBuyBtn2;
	private SeriesSprite mNumber1, mNumber2;
	
	/**
	 * The two products of the current category; they stay null until setListenerData runs with a
	 * value from 1 to 3.
	 */
	MallData tlData1;
	MallData tlData2;
	
	public MallWnd()
	{
		super(UIManager.getInstance().getCapLay(),"MallWnd",UIShowType.SCALE,UILayFixType.Custom,true);
		this.setY(100f);
		this.btnClose = (Sprite_m)this.findActor("btnClose");
		this.btnTili1 = (Sprite_m)this.findActor("btnTili");
		this.btnJinbi1 = (Sprite_m)this.findActor("btnJinbi");
		this.btnZuanshi1 = (Sprite_m)this.findActor("btnZuanshi");
		this.btnTili2 = (Sprite_m)this.findActor("btnTili2");
		this.btnJinbi2 = (Sprite_m)this.findActor("btnJinbi2");
		this.btnZuanshi2 = (Sprite_m)this.findActor("btnZuanshi2");
		this.icon1 = (Sprite_m)this.findActor("buyIcon1");
		this.icon2 = (Sprite_m)this.findActor("buyIcon2");
		this._mPubls1 = (Sprite_m)this.findActor("image15");
		this._mPubls2 = (Sprite_m)this.findActor("image16");
		
		// The buy buttons are created in code rather than taken from the layout, and
		// setListenerData positions them.
		this.mBuyBtn1 = new MallBuyButton();
		this.mBuyBtn2 = new MallBuyButton();
		this.addActor(this.mBuyBtn1);
		this.addActor(this.mBuyBtn2);
		
		this.mNumber1 = SeriesSprite.getObj();
		this.mNumber2 = SeriesSprite.getObj();
		this.addActor(this.mNumber1);
		this.addActor(this.mNumber2);
	}

	private void addEvent()
	{
		// The same listener instance goes on every actor, which lets removeEvent detach it by
		// identity; show calls this and hide undoes it.
		this.btnClose.addEventListener("TouchDown", this.OnTouchListener);
		this.btnTili1.addEventListener("TouchDown", this.OnTouchListener);
		this.btnJinbi1.addEventListener("TouchDown", this.OnTouchListener);
		this.btnZuanshi1.addEventListener("TouchDown", this.OnTouchListener);
		this.btnTili2.addEventListener("TouchDown", this.OnTouchListener);
		this.btnJinbi2.addEventListener("TouchDown", this.OnTouchListener);
		this.btnZuanshi2.addEventListener("TouchDown", this.OnTouchListener);
		this.mBuyBtn1.addEventListener("TouchDown", this.OnTouchListener);
		this.mBuyBtn2.addEventListener("TouchDown", this.OnTouchListener);
	}
	
	private IEventCallBack<TouchEvent> OnTouchListener = new IEventCallBack<TouchEvent>()
	{
		@Override
		public void onEventCallBack(final TouchEvent e) {
			// The press animation runs on the touched actor, and the dispatch inside Actions.run
			// fires only after both 0.1s scale steps finish.
			final Actor btn = e.getTarget();
			SequenceAction sa = Actions.sequence(Actions.scaleTo(0.9f,0.9f,0.1f),
								 Actions.scaleTo(1f,1f,0.1f),
								 Actions.run(new Runnable()
								 	{
										@Override
										public void run() {
											// Close is matched by identity, but tabs are matched
											// by name: setBtnName gives both rows the same names,
											// so either copy of a tab selects the same category.
											if(e.getListenerTarget() ==  btnClose)
											{
												MusicManager.playSound("audio/click.mp3");
												hide();
												return;
											}
				
											else if(e.getListenerTargetName().equals("tili"))
											{
												setListenerData(1);
												return;
											}else if(e.getListenerTargetName().equals("jinbi"))
											{
												setListenerData(2);
												return;
											}else if(e.getListenerTargetName().equals("zuanshi"))
											{
												setListenerData(3);
												return;
											}else if(e.getListenerTarget() == mBuyBtn1)
											{
												MusicManager.playSound("audio/click.mp3");
												// Categories 1 and 2 are paid with in-game diamonds
												// through payCallBay; any other stored type sends
												// the row's fixed id (1001 or 1002) to buyItem.
												if(type == 1 || type == 2)
												{
													payCallBay(1);
												}else phoneGame.getInstance().buyItem(1001);
												return;
											}else if(e.getListenerTarget() == mBuyBtn2)
											{
												MusicManager.playSound("audio/click.mp3");
												if(type == 1 || type == 2)
												{
													payCallBay(2);
												}else phoneGame.getInstance().buyItem(1002);
												return;
											}
										}
								 	}
						 		));
			btn.addAction(sa);
		}
	};
	
	private void removeEvent()
	{
		this.btnClose.removeEventListener("TouchDown", this.OnTouchListener);
		this.btnTili1.removeEventListener("TouchDown", this.OnTouchListener);
		this.btnJinbi1.removeEventListener("TouchDown", this.OnTouchListener);
		this.btnZuanshi1.removeEventListener("TouchDown", this.OnTouchListener);
		this.btnTili2.removeEventListener("TouchDown", this.OnTouchListener);
		this.btnJinbi2.removeEventListener("TouchDown", this.OnTouchListener);
		this.btnZuanshi2.removeEventListener("TouchDown", this.OnTouchListener);
		
		this.mBuyBtn1.removeEventListener("TouchDown", this.OnTouchListener);
		this.mBuyBtn2.removeEventListener("TouchDown", this.OnTouchListener);
	}
	
	public static MallWnd getInstance()
	{
		// Created on first call and reused afterwards.
		if(mInstance == null)
		{
			mInstance = new MallWnd();
		}
		return mInstance;
	}
	
	private void setBtnName()
	{
		// These names are what the touch handler compares against.
		this.btnTili1.setName("tili");
		this.btnJinbi1.setName("jinbi");
		this.btnZuanshi1.setName("zuanshi");
		this.btnTili2.setName("tili");
		this.btnJinbi2.setName("jinbi");
		this.btnZuanshi2.setName("zuanshi");
		// Resets the first row to show only the stamina tab and both icons to the stamina texture;
		// the second row's visibility is left untouched.
		this.btnTili1.setVisible(true);
		this.btnJinbi1.setVisible(false);
		this.btnZuanshi1.setVisible(false);
		this.icon1.setTexture("wnd/sc_x_xin.png");
		this.icon2.setTexture("wnd/sc_x_xin.png");
	}
	
	//1:体力  2:金币  3:钻石
	private void setListenerData(int type)
	{
		this.type = type;
		if(type <1 || type >3 ) return;
		
		// Both buy buttons are placed on every call, the first row above the second (y 323 versus
		// 166).
		mBuyBtn1.setPosition(289, 323);
		mBuyBtn2.setPosition(289, 166);
		
		if(type == 1)
		{
			MusicManager.playSound("audio/Mall_TILI.mp3");
			tlData1 = MallDataMgr.getInstance().getTlData(0);
			tlData2 = MallDataMgr.getInstance().getTlData(1);
			this.btnTili1.setVisible(true);
			this.btnJinbi1.setVisible(false);
			this.btnZuanshi1.setVisible(false);
			this.icon1.setTexture("wnd/sc_x_xin.png");
			this.icon2.setTexture("wnd/sc_x_xin.png");
			// setPrice must run before setUnitType, because MallBuyButton.setUnitTexture positions
			// the price from the width the new price gives it.
			this.setNumber(tlData1.mProNum, tlData2.mProNum);
			this.setPrice(tlData1.mProPrice, tlData2.mProPrice);
			// Stamina and gold are priced in diamonds (unit 2 in MallBuyButton's coding).
			this.setUnitType(2);
		}else if(type == 2)
		{
			MusicManager.playSound("audio/Mall_JINBI.mp3");
			tlData1 = MallDataMgr.getInstance().getJbData(0);
			tlData2 = MallDataMgr.getInstance().getJbData(1);
			this.btnTili1.setVisible(false);
			this.btnJinbi1.setVisible(true);
			this.btnZuanshi1.setVisible(false);
			this.icon1.setTexture("wnd/sc_x_jin.png");
			this.icon2.setTexture("wnd/sc_x_jin.png");
			this.setNumber(tlData1.mProNum, tlData2.mProNum);
			this.setPrice(tlData1.mProPrice, tlData2.mProPrice);
			this.setUnitType(2);
		}else if(type == 3)
		{
			MusicManager.playSound("audio/Mall_ZUANSHI.mp3");
			tlData1 = MallDataMgr.getInstance().getZsData(0);
			tlData2 = MallDataMgr.getInstance().getZsData(1);
			this.btnTili1.setVisible(false);
			this.btnJinbi1.setVisible(false);
			this.btnZuanshi1.setVisible(true);
			this.icon1.setTexture("wnd/sc_x_zuan.png");
			this.icon2.setTexture("wnd/sc_x_zuan.png");
			this.setNumber(tlData1.mProNum, tlData2.mProNum);
			this.setPrice(tlData1.mProPrice, tlData2.mProPrice);
			// Diamonds are priced in MallBuyButton's unit 1.
			this.setUnitType(1);
		}
	}
	
	//设置个数
	private void setNumber(int num1, int num2)
	{
		// The count and its prefix sprite are scaled down to 0.9 before being laid out.
		mNumber1.setScale(0.9f);
		mNumber2.setScale(0.9f);
		_mPubls1.setScale(0.9f);
		_mPubls2.setScale(0.9f);
		mNumber1.setDisplay(GameUtils.getAssetUrl(10, num1), -7);
		mNumber2.setDisplay(GameUtils.getAssetUrl(10, num2), -7);
		// Centres each count on x=235; a count 60 wide starts at x=205.
		this.mNumber1.setPosition(235-this.mNumber1.getWidth()/2, 333);
		this.mNumber2.setPosition(235-this.mNumber2.getWidth()/2, 175);
		
		// The prefix sprite ends 5 units inside the count's left edge and sits 5 units lower.
		this._mPubls1.setPosition(mNumber1.getX()-_mPubls1.getWidth()+5, this.mNumber1.getY()-5);
		this._mPubls2.setPosition(mNumber2.getX()-_mPubls2.getWidth()+5, this.mNumber2.getY()-5);
	}
	
	//设置价格
	private void setPrice(int price1, int price2)
	{
		this.mBuyBtn1.upadataPrice(price1);
		this.mBuyBtn2.upadataPrice(price2);
	}
	
	private void setUnitType(int type)
	{
		this.mBuyBtn1.setUnitTexture(type);
		this.mBuyBtn2.setUnitTexture(type);
		// Drops any actions still queued on the buy buttons.
		this.mBuyBtn1.clearActions();
		this.mBuyBtn2.clearActions();
	}
	
	public void updataData()
	{
		
	}
	
	@Override
	public void hide()
	{
		super.hide();
		// Listeners are detached after the parent hide, so a later show can add them again without
		// doubling them.
		this.removeEvent();
	}
	
	//@brief 购买回调   1: 第一个  2:第二个
	public void payCallBay(int num)
	{
		// A row number outside 1..2 is ignored. For categories 1 and 2 the selected product's
		// price is checked against GameValue.ZUANSHI: with 50 diamonds, a price of 60 only shows
		// the shortage text and returns, while a price of 30 leaves 20 and starts the fly effect.
		if(num > 2 || num < 1) return;
		
		if(this.type == 1)
		{
			if(num == 1)
			{
				if(GameValue.ZUANSHI < tlData1.mProPrice)
				{
					MallDataMgr.getInstance().flyText(RoleType.zuanshi);
					return;
				}
				else{
					GameValue.ZUANSHI -= tlData1.mProPrice;
					// The second row's call differs only in 285 instead of 445, following its
					// lower position; the fifth argument changes with the category.
					FlyGoods.getObj().fly(RoleType.tili, tlData1.mProNum, 88, 445, 0, 913);
				}
			}else
			{
				if(GameValue.ZUANSHI < tlData2.mProPrice)
				{
					MallDataMgr.getInstance().flyText(RoleType.zuanshi);
					return;
				}
				else{
					GameValue.ZUANSHI -= tlData2.mProPrice;
					FlyGoods.getObj().fly(RoleType.tili, tlData2.mProNum, 88, 285, 0, 913);
				}
			}
			// The top bar and saved preferences are refreshed only after a successful deduction,
			// since the shortage paths return early.
			MainTopUI.getInstance().freshZuanShiNum();
			GameValue.getInstance().savePreferencesData();
		}else if(this.type == 2)
		{
			if(num == 1)
			{
				if(GameValue.ZUANSHI < tlData1.mProPrice)
				{
					MallDataMgr.getInstance().flyText(RoleType.zuanshi);
					return;
				}
				else{
					GameValue.ZUANSHI -= tlData1.mProPrice;
					FlyGoods.getObj().fly(RoleType.jinbi, tlData1.mProNum, 88, 445, 175, 913);
				}
			}else
			{
				if(GameValue.ZUANSHI < tlData2.mProPrice)
				{
					MallDataMgr.getInstance().flyText(RoleType.zuanshi);
					return;
				}
				else{
					GameValue.ZUANSHI -= tlData2.mProPrice;
					FlyGoods.getObj().fly(RoleType.jinbi, tlData2.mProNum, 88, 285, 175, 913);
				}
			}
			
			MainTopUI.getInstance().freshZuanShiNum();
			GameValue.getInstance().savePreferencesData();
		}else if(this.type == 3)
		{
			// The touch handler sends category 3 to buyItem instead, so this branch runs only for
			// direct callers of this public method, and it starts the fly effect with the product
			// count alone.
			if(num == 1)
			{
				FlyGoods.getObj().fly(RoleType.zuanshi, tlData1.mProNum, 88, 445, 367, 913);
			}else
			{
				FlyGoods.getObj().fly(RoleType.zuanshi, tlData2.mProNum, 88, 285, 367, 913);
			}
		}
	}
	
	@Override
	public void show()
	{
		super.show();
		this.setBtnName();
		this.addEvent();
		
		// Places the two star effects at fixed window coordinates before playing them.
		this.setStar2(23f, 32f);
		this.setStar3(521f, 33f);
		this.playStar();
	}

	public void showType(int type)
	{
		// show must come first because setBtnName resets the first row to stamina; setListenerData
		// then applies the requested category on top.
		this.show();
		this.setListenerData(type);
	}
}
