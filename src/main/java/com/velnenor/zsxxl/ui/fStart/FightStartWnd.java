/*
 * Singleton pre-fight window on the top layer with five ItemSelect slots, one for each
 * ItemShootMgr index. show pauses the fight, resets the temporary balances through FightStartMgr
 * and lays out the sprites. The start button pulses and then calls start. That re-checks the real
 * balances against every selected item that is out of stock, buys and uses up items, starts the
 * fight and hides the window. hide removes the sprites and each slot's content, so the next show
 * rebuilds them.
 */
package com.velnenor.zsxxl.ui.fStart;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.data.MallData;
import com.velnenor.zsxxl.data.MallDataMgr;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.item.ItemShootMgr;
import com.velnenor.zsxxl.role.RoleType;
import com.velnenor.zsxxl.ui.guide.ProductGuide;
import com.velnenor.zsxxl.ui.guide.SceneGuide;
import com.velnenor.zsxxl.ui.pay.JinBiWnd;
import com.velnenor.zsxxl.ui.pay.PayMrg;
import com.velnenor.zsxxl.ui.pay.ZuanShiWnd;
import com.velnenor.zsxxl.ui.world.MainTopUI;

import java.util.ArrayList;

public class FightStartWnd extends UISprite {
	private static FightStartWnd _mInstance;

	private Sprite_m _mBg;
	private Sprite_m _mTitle;
	private Sprite_m _mBtnGameStart;

	public static boolean mIsRemindBuy = true;

	/**
	 * The start runs only after the scale-down and scale-up actions finish, about 0.2 seconds
	 * after the touch ends.
	 */
	private IEventCallBack<TouchEvent> onTouchUp = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent event) {
			_mBtnGameStart.addAction(Actions.sequence(
					Actions.scaleTo(0.8f, 0.8f, 0.1f),
					Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
						@Override
						public void run() {
							start();
						}
					})));

		}
	};

	private ArrayList<ItemSelect> _mItemList = new ArrayList<ItemSelect>();

	/**
	 * The five slots are created once here and reused. init only repositions and re-initialises
	 * them.
	 */
	private FightStartWnd() {
		super(UIManager.getInstance().getTopLay(), "", UIShowType.ALPHA,
				UILayFixType.Custom, true);

		for (int i = 0; i < 5; i++) {
			ItemSelect item = new ItemSelect();
			_mItemList.add(item);
		}
		this.setMaskAlpha(0.85f);
		_mBg = Sprite_m.getSprite_m("wnd/zdzb_k.png");
		_mTitle = Sprite_m.getSprite_m("wnd/zd_zddl.png");
		_mBtnGameStart = Sprite_m.getSprite_m("wnd/zd_ks.png");
	}

	public static FightStartWnd getInstance() {
		if (_mInstance == null) {
			_mInstance = new FightStartWnd();
		}
		return _mInstance;
	}

	/**
	 * Runs on every show. Buy reminders are switched back on and the temporary balances are
	 * recopied from GameValue, so picks from an earlier opening do not carry over.
	 */
	private void init() {
		mIsRemindBuy = true;
		FightStartMgr.initTempMoney();
		addActor(_mBg);
		_mTitle.setPosition((this._mBg.getWidth() - this._mTitle.getWidth())/ 2, 345);
		addActor(_mTitle);
		_mBtnGameStart.setPosition(					
				(this._mBg.getWidth() - this._mBtnGameStart.getWidth()) / 2, -36);
		addActor(_mBtnGameStart);
		_mBtnGameStart.addEventListener("touchUp", onTouchUp);
		initItems();
	}

	private void initItems() {
		for (int i = 0; i < 5; i++) {
			ItemSelect item = _mItemList.get(i);
			item.init(ItemShootMgr.getItemIdByIndex(i));
			item.setPosition(22 + i * 98, 200);
			this.addActor(item);
		}
		// The product guide appears only on the first game, and only while the scene guide is not
		// showing.
		if (GameValue.mIsFirstGame == true&&SceneGuide.isShow==false) {
			ProductGuide.getInstance().show();
		}
	}

	private void removeAll() {
		_mBg.remove();
		_mTitle.remove();
		_mBtnGameStart.remove();
		for (ItemSelect i : _mItemList) {
			i.removeAll();
		}
		ProductGuide.getInstance().hide();
	}

	/**
	 * Checks the real balances against the purchases start would make. Each selected item with no
	 * stock subtracts its price from a local copy, and the check fails once a copy reaches zero or
	 * below. Example: JINBI 300 and two items priced 150 give 150, then 0, so it fails. On failure
	 * it opens the matching pay window, or when PayMrg.shenHe is 1 it shows fly text instead.
	 */
	private boolean selectedClickCallBack() {
		int jinMon = GameValue.JINBI;
		int zuanMon = GameValue.ZUANSHI;

		for (int i = 0; i < 5; i++) {
			int itemId = ItemShootMgr.getItemIdByIndex(i);
			boolean isSelected = ItemShootMgr.getIsSelectedById(itemId);
			int itemNum = GameValue.getInstance().getItemNumById(itemId);
			if (isSelected && itemNum <= 0) {
				MallData data = MallDataMgr.getInstance().getBuyProType(itemId);
				if (data.mUseType == 2) {
					jinMon -= data.mProPrice;
					if (jinMon <= 0) {
						if(PayMrg.shenHe==1){
							MallDataMgr.getInstance().flyText(RoleType.jinbi);
							return false;
						}
						JinBiWnd.getInsance().show();
						return false;
					}
				} else if (data.mUseType == 3) {
					zuanMon -= data.mProPrice;
					if (zuanMon <= 0) {
						if(PayMrg.shenHe==1){
							MallDataMgr.getInstance().flyText(RoleType.zuanshi);
							return false;
						}
						ZuanShiWnd.getInsance().show();
						return false;
					}
				}
			}
		}
		return true;

	}

	/** 判断是否购买 */
	private void start() {
		// The scene guide is marked shown before the purchase check, so it is set even when the
		// check fails and the window stays open.
		SceneGuide.isShow = true;
		// An empty branch leaves the window open after a failed check. With reminders turned off,
		// the check is skipped entirely.
		if (mIsRemindBuy == true && !selectedClickCallBack()) {
		} else {
			startSubItem();
			// The fight is started and then paused at once.
			FightManager.getInstance().start();
			FightManager.getInstance().pause();
			hide();
		}
	}

	/**
	 * Order matters for each slot. First it tries to buy a selected item that is out of stock. If
	 * the stock is still zero because the purchase was refused, it deselects the item. It then
	 * uses up one unit of each item that is still selected.
	 */
	private void startSubItem() {
		for (int i = 0; i < 5; i++) {
			int itemId = ItemShootMgr.getItemIdByIndex(i);
			boolean isSelected = ItemShootMgr.getIsSelectedById(itemId);
			if (isSelected && GameValue.getInstance().getItemNumById(itemId) <= 0) {
				reducePro(itemId);
			}
			if (isSelected && GameValue.getInstance().getItemNumById(itemId) <= 0) {
				ItemShootMgr.setIsSelectedById(itemId, false);
			}
			if (ItemShootMgr.getIsSelectedById(itemId)){
				GameValue.getInstance().subItemNumById(itemId, 1);
			}
		}
	}

	@Override
	public void hide() {
		super.hide();
		this.removeAll();
	}

	/** 减去购买的道具,判断钻石 */
	public void reducePro(int id) {
		MallData mData = MallDataMgr.getInstance().getBuyProType(id);
		if (mData != null) {
			if (mData.mUseType == 2) {
				if (GameValue.JINBI - mData.mProPrice <= 0) {
					return;
				}
				GameValue.JINBI -= mData.mProPrice;
			} else if (mData.mUseType == 3) {
				if (GameValue.ZUANSHI - mData.mProPrice <= 0) {
					return;
				}

				GameValue.ZUANSHI -= mData.mProPrice;
			}
			
			switch (id) {
		
			default:
				int mPorId =0;
				// mPorId is always 0, so exactly mProNum units are added.
				int num = mPorId + mData.mProNum; // 道具数量
				GameValue.getInstance().addItemNumById(id, num);
				break;
			}
			
			// Both counters in the top bar are refreshed whichever currency was spent.
			MainTopUI.getInstance().freshJinBiNum();
			MainTopUI.getInstance().freshZuanShiNum();
		}
	}

	public void refreshItem() {
		for (ItemSelect i : _mItemList) {
			i.update();
		}
	}

	@Override
	public void show() {
		super.show();
		FightManager.getInstance().pause();
		this.init();
		// Centres the window on the point (270, 480) after init, which adds the children that set
		// its size.
		this.setPosition(270 - this.getWidth() / 2, 480 - this.getHeight() / 2);
	}
}
