/*
 * Pops up a purchase dialog for a single item id. showBuy pauses the fight, stores the id and
 * shows the dialog; init adds the background, the item icon, and the buy and close buttons each
 * time. Pressing buy grants 10 of the item and, if the fight start window is open, selects the
 * item there. Either button then hides the dialog, which detaches the pieces, refreshes any open
 * item windows, resumes the fight, and calls ItemShootMgr for the item when a purchase happened
 * during a game.
 */
package com.velnenor.zsxxl.ui.pay;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.fight.FightUIWnd;
import com.velnenor.zsxxl.item.ItemShootMgr;
import com.velnenor.zsxxl.role.RoleGrid;
import com.velnenor.zsxxl.ui.fStart.FightStartWnd;

/***
 * 道具购买弹出框
 * 
 */
public class ItemBuyWnd extends UISprite {
	private static ItemBuyWnd _mInstance;

	private Sprite_m _mBg;
	private Sprite_m _mRend;
	private Sprite_m _mBtnBuy;
	private Sprite_m _mBtnClose;
	private int _mId = 0;
	private Sprite_m _mTempTarget;
	//鼠标点击回调
	private IEventCallBack<TouchEvent> onTouchUp = new IEventCallBack<TouchEvent>() {
		// The pressed sprite is kept in a field so the delayed runnable can tell buy from close;
		// both buttons close the dialog after the scale animation.
		public void onEventCallBack(TouchEvent event) {
			_mTempTarget = (Sprite_m)event.getTarget();
			_mTempTarget.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f,
					0.1f),
					Actions.scaleTo(1f, 1f, 0.1f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							if(_mTempTarget.equals(_mBtnBuy))
								onBuy();
							hide();
						}
					})));
		}
	};
	

	
	/**
	 * Set by onBuy and reset in init, so only a purchase made in the current showing counts in
	 * shootItem.
	 */
	private boolean _mIsBuyed = false;
	public static ItemBuyWnd getInstance(){
		if(_mInstance == null)_mInstance = new ItemBuyWnd();
		return _mInstance;
	}

	/**
	 * The sprites are created once here; init adds them on each show and hide removes them.
	 */
	private ItemBuyWnd() {

		super(UIManager.getInstance().getCapLay(), "",
				UIShowType.ALPHA,UILayFixType.Custom,true);
		_mBg = Sprite_m.getSprite_m("wnd/djjs_bg.png");
		_mRend = Sprite_m.getSprite_m();
		_mBtnBuy = Sprite_m.getSprite_m("wnd/djjs_btn_qd.png");
		_mBtnClose = Sprite_m.getSprite_m("wnd/js_x.png");

	}
	/**
	 * 初始化资源
	 */
	private void init(){
		// The icon comes from RoleGrid.getColorParth(_mId) and is centred on the background, so
		// _mId must be set before show.
		this.addActor(_mBg);
		_mRend.setTexture(RoleGrid.getColorParth(_mId));
		_mRend.setPosition((_mBg.getWidth()-_mRend.getWidth())/2f, (_mBg.getHeight()-_mRend.getHeight())/2f);
		this.addActor(_mRend);
		_mBtnBuy.setPosition((_mBg.getWidth()-_mBtnBuy.getWidth())/2f, 10);
		this.addActor(_mBtnBuy);
		_mBtnBuy.addEventListener("touchUp", onTouchUp);
		_mBtnClose.setPosition(_mBg.getWidth()-_mBtnClose.getWidth()/2f-30, _mBg.getHeight()-_mBtnClose.getHeight()/2f-38);
		this.addActor(_mBtnClose);
		_mBtnClose.addEventListener("touchUp", onTouchUp);
		_mIsBuyed = false;
	}
	
	/**
	 * 购买道具监听
	 */
	private void onBuy(){
		// Adds 10 of the item to GameValue's stock, then selects it on the fight start window only
		// if that window is on stage.
		_mIsBuyed = true;
		GameValue.getInstance().addItemNumById(_mId, 10);
		if(FightStartWnd.getInstance().getParent()!=null){
			ItemShootMgr.setIsSelectedById(_mId, true);
			FightStartWnd.getInstance().refreshItem();
		}
	}
	
	private void removeAll(){
		_mBg.remove();
		_mRend.remove();
		_mBtnBuy.remove();
		_mBtnClose.remove();
	}
	
	private void shootItem(){
		// Runs only if the item was bought and a game is in progress.
		if(_mIsBuyed && FightManager.isGameing()){
			ItemShootMgr.getIsShootById(_mId);
		}
	}
	
	public void hide(){
		super.hide();
		removeAll();
		// Only windows currently on stage are refreshed, so open item counts show the new stock.
		if(FightUIWnd.getInstance().getParent()!=null){
			FightUIWnd.getInstance().refreshItem();
		}
		if(FightStartWnd.getInstance().getParent()!=null){
			FightStartWnd.getInstance().refreshItem();
		}
		FightManager.getInstance().continueGame();
		shootItem();
	}
	
	
	/**
	 * Centres the dialog on the point (270, 480) using its size after init.
	 */
	public void show(){
		super.show();
		init();
		setPosition(270f-this.getWidth()/2f, 480f-this.getHeight()/2f);
	}

	/**
	 * Entry point: the pause here is undone by continueGame in hide.
	 */
	public void showBuy(int id){
		FightManager.getInstance().pause();
		this._mId = id;
		this.show();
	}

}
