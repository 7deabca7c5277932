/*
 * One item slot in the pre-fight window, showing the item picture, its stock, a check box and
 * either a cost group or a lock. Whether the item is selected is stored in ItemShootMgr by item
 * id. update re-reads that state and rebuilds the lock, tick and numbers. A touch on a locked slot
 * opens a VIP or pay window. A touch on the check box toggles the selection, charging or refunding
 * the price in FightStartMgr's temporary balances when the item is out of stock. A touch elsewhere
 * opens the product window.
 */
package com.velnenor.zsxxl.ui.fStart;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.velnenor.zsxxl.GameUtils;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.data.GuanData;
import com.velnenor.zsxxl.data.GuanDataMgr;
import com.velnenor.zsxxl.data.MallData;
import com.velnenor.zsxxl.data.MallDataMgr;
import com.velnenor.zsxxl.data.VipDataMgr;
import com.velnenor.zsxxl.item.ItemShootMgr;
import com.velnenor.zsxxl.role.RoleGrid;
import com.velnenor.zsxxl.role.RoleType;
import com.velnenor.zsxxl.ui.pay.JinBiWnd;
import com.velnenor.zsxxl.ui.pay.PayMrg;
import com.velnenor.zsxxl.ui.pay.ProductWnd;
import com.velnenor.zsxxl.ui.pay.VipWnd;
import com.velnenor.zsxxl.ui.pay.ZuanShiWnd;

public class ItemSelect extends DisplayObjectContainer {
	private int _mId = 0;
	private boolean _mIsLock = false;
	private boolean _mSelected = false;// 是否已选中选项
	private boolean _mIsGou = false;// 点击位置是否是勾
	/**
	 * Mall entry for this item, refreshed in booLock and touchDown. updateNumbers reads its use
	 * type.
	 */
	private MallData mData;
	private Sprite_m _mBg;
	private Sprite_m _mRend;
	private Sprite_m _mSubzuan;
	private Sprite_m _mK;
	private Sprite_m _mSubX;
	private Sprite_m _mGaoL;
	private Sprite_m _mGouBg;
	private Sprite_m _mGou;
	private Sprite_m _mLock;

	private SeriesSprite _mCostNum;
	private SeriesSprite _mItemNums;

	/**
	 * The same callback is registered on the slot, the check-box frame and the tick. The event
	 * target decides whether the touch counts as a check-box touch.
	 */
	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent event) {
			event.stopImmediatePropagation();
			_mIsGou = false;
			if (event.getTarget().equals(_mGouBg)
					|| event.getTarget().equals(_mGou)) {
				_mIsGou = true;
			}
			touchDown();
		}
	};
	/**
	 * Groups the currency icon, the "x", the cost digits and the thousands suffix, so they move
	 * and scale together, at 0.85.
	 */
	private DisplayObjectContainer _mDsCost = new DisplayObjectContainer();

	public ItemSelect() {
		this._mDsCost.setScale(0.85f);
		_mBg = Sprite_m.getSprite_m("wnd/zd_djk.png");
		_mRend = Sprite_m.getSprite_m();
		_mSubzuan = Sprite_m.getSprite_m("wnd/zd_zuan.png");
		_mK = Sprite_m.getSprite_m("numbers/zd_zs_k.png");
		_mSubX = Sprite_m.getSprite_m("wnd/zd_zs_x.png");
		_mGaoL = Sprite_m.getSprite_m("wnd/fx_gl.png");
		_mGouBg = Sprite_m.getSprite_m("wnd/zd_zddl_k.png");
		_mGou = Sprite_m.getSprite_m("wnd/zd_zddl_gou.png");
		_mLock = Sprite_m.getSprite_m("wnd/zd_js_s.png");
	}

	/**
	 * The tick is removed before it may be re-added, so it is never added twice.
	 */
	private void beSelected() {
		this._mSelected = ItemShootMgr.getIsSelectedById(this._mId);
		if (_mGou.getParent() != null) {
			this.removeActor(_mGou);
		}
		if (this._mSelected) {
			this.addActor(_mGou);
		}
	}

	/**
	 * The VIP item is locked while the VIP level is zero or below. Any other item is locked when
	 * getLockGuan returns zero or below for its level, and level id 0 is used when the item has no
	 * level data. A locked slot shows the lock and hides the cost parts.
	 */
	private void booLock() {
		GuanData guanData = GuanDataMgr.getInstance().getGuanDataByPropId(_mId);
		mData = MallDataMgr.getInstance().getBuyProType(_mId);
		int guanId = 0;
		if(guanData!=null){
			guanId = guanData.guanId;
		}
		if(this._mId == VipDataMgr.getInstance().getVipData().propId){
			_mIsLock = GameValue.mVipLv<=0;
		}else{
			_mIsLock = GuanDataMgr.getInstance().getLockGuan(guanId)<=0;
		}
		if (_mLock.getParent()!= null) {
			this.removeActor(_mLock);
		}
		if (_mIsLock == true) {
			this.addActor(_mLock);
			_mSubzuan.setVisible(false);
			_mCostNum.setVisible(false);
			_mSubX.setVisible(false);
			_mK.setVisible(false);
		} else {
			_mSubzuan.setVisible(true);
			_mCostNum.setVisible(true);
			_mSubX.setVisible(true);
			// Prices of 1000 or more are shown in thousands followed by the suffix sprite. Integer
			// division drops the rest, so a price of 2500 shows as 2 with the suffix.
			if (mData.mProPrice >= 1000) {
				_mCostNum.setDisplay(
						GameUtils.getAssetUrl(11, mData.mProPrice / 1000), -11);
				_mCostNum
				.setPosition(_mSubX.getX() + _mSubX.getWidth() - 8, 0);
				// The suffix is placed after the digits, whose width depends on how many there
				// are.
				_mK.setPosition(_mCostNum.getWidth() + 50, -2);
				_mK.setVisible(true);
			} else {
				_mCostNum.setDisplay(
						GameUtils.getAssetUrl(11, mData.mProPrice), -11);
				_mCostNum
				.setPosition(_mSubX.getX() + _mSubX.getWidth() - 8, 0);
				_mK.setPosition(_mCostNum.getWidth() + 50, -2);
				_mK.setVisible(false);
			}
		}
	}

	private static String getRendParth(int id) {
		return RoleGrid.getColorParth(id);
	}

	private void removeSprite(Sprite_m sp) {
		sp.remove();
	}

	/**
	 * A locked item opens a VIP or pay window. A check box touch on an unlocked item with no stock
	 * updates the temporary balance before the check: unselected charges the price, selected
	 * refunds it, and a refused pick gives its charge back.
	 */
	private void touchDown() {
		// The selection is read before toggling, so _mSelected holds the state before this touch.
		_mSelected = ItemShootMgr.getIsSelectedById(_mId);
		if (_mIsLock == true) {
			if(this._mId ==VipDataMgr.getInstance().getVipData().propId){
				VipWnd.getInsance().show();
			}else if(this._mId==RoleType.Type_xRound){
				PayMrg.getInstance().showPayUI(11);
			}else if(this._mId==RoleType.Type_xiao10zi){
				PayMrg.getInstance().showPayUI(12);
			}else if(this._mId==RoleType.Type_xiao5se){
				PayMrg.getInstance().showPayUI(13);
			}
		} else {
			int itemNum = GameValue.getInstance().getItemNumById(_mId);
			if (itemNum <= 0 && _mIsGou) {
				mData = MallDataMgr.getInstance().getBuyProType(_mId);
				if(mData==null){
					return;
				}
				// Charges the price if the item was unselected, or refunds it if it was selected,
				// before the result is checked.
				FightStartMgr.countMoney(_mSelected, mData);
				if (mData.mUseType == 2) {
					// Only a new pick can fail. If the charge brings the temporary balance to zero
					// or below, the highlight is cleared, countMoney(true) gives the charge back
					// and the selection stays unchanged. Example: balance 50 and price 100 give
					// -50, so it refunds back to 50.
					if (FightStartMgr.getTempJinBi() <= 0 && _mSelected == false) {
						this.setGouLight(false);
						FightStartMgr.countMoney(true, mData);
						if(PayMrg.shenHe==1){
							MallDataMgr.getInstance().flyText(RoleType.jinbi);
							return;
						}
						JinBiWnd.getInsance().show();
						return;
					}
				} else if (mData.mUseType == 3) {
					if (FightStartMgr.getTempZuanShi() <= 0 && _mSelected == false) {
						this.setGouLight(false);
						FightStartMgr.countMoney(true, mData);
						if(PayMrg.shenHe==1){
							MallDataMgr.getInstance().flyText(RoleType.zuanshi);
							return ;
						}
						ZuanShiWnd.getInsance().show();
						return;
					}
				}
			}
			// This point is reached only if the balance check passed or was not needed. The
			// highlight follows the selection only for items that are out of stock.
			if(_mIsLock==false && _mIsGou==true){
				this._mSelected = !this._mSelected;
				ItemShootMgr.setIsSelectedById(this._mId, this._mSelected);
				if (itemNum <= 0) {
					setGouLight(this._mSelected);
				}
			}
			
			if(_mIsGou==false){
				ProductWnd.getInsance().showWnd();
			}
			update();
		}
	}

	/**
	 * A selected item shows one unit fewer, because start uses one up. Example: stock 3 shows 2.
	 * Stock 0 while selected gives -1, which is not shown.
	 */
	private void updateNumbers() {
		this._mSelected = ItemShootMgr.getIsSelectedById(this._mId);
		int itemNum = GameValue.getInstance().getItemNumById(_mId);
		if (this._mSelected) {
			itemNum -= 1;
		}
		this._mItemNums.setDisplay(GameUtils.getAssetUrl(11, itemNum), -13);
		this._mItemNums.setPosition(70 - (this._mItemNums.getWidth() / 2), 15);

		if (this._mDsCost != null && this._mDsCost.getParent() != null) {
			this.removeActor(_mDsCost);
		}
		if (this._mItemNums != null && this._mItemNums.getParent() != null) {
			this.removeActor(this._mItemNums);
		}
		if (itemNum >= 0) {
			this.addActor(_mItemNums);
		}
		// With no stock, the count is replaced by the cost group. Its icon is chosen by use type.
		if (GameValue.getInstance().getItemNumById(this._mId) <= 0) {
			if (this._mItemNums != null && this._mItemNums.getParent() != null) {
				this.removeActor(this._mItemNums);
			}
			this._mSubzuan.setTexture(this.useType(mData.mUseType));
			this.addActor(_mDsCost);
		}
	}

	/**
	 * Use type 2 gets the JinBi icon. Every other value gets the ZuanShi icon.
	 */
	private String useType(int num) {
		String str = "";
		if (num == 2) {
			str = "wnd/zd_jin.png";
		} else {
			str = "wnd/zd_zuan.png";
		}
		return str;
	}

	public void cleanGou() {
		ItemShootMgr.setIsSelectedById(this._mId, false);
	}

	public int getId() {
		return _mId;
	}

	/**
	 * Called on each show. The number sprites are taken from SeriesSprite.getObj once and then
	 * reused. The cost parts stay inside _mDsCost between shows, so the parent checks add them
	 * only the first time. The starting cost digits are overwritten by booLock when update runs at
	 * the end.
	 */
	public void init(int id) {
		this._mId = id;
		this._mRend.setTexture(getRendParth(this._mId));
		this._mRend.setPosition(
				(_mBg.getWidth() - _mRend.getWidth()) / 2,
				(this._mBg.getHeight() - this._mRend.getHeight()) / 2);
		this.addActor(_mBg);
		this.addActor(_mRend);

		this._mSubzuan.setX(-10);

		this._mSubX.setPosition(_mSubzuan.getX() + _mSubzuan.getWidth() - 8, 0);
		if (this._mSubzuan.getParent() == null) {
			this._mDsCost.addActor(_mSubzuan);
		}
		if (this._mSubX.getParent() == null) {
			this._mDsCost.addActor(_mSubX);
		}
		if (_mCostNum == null) {
			this._mCostNum = SeriesSprite.getObj();
		}
		if(_mCostNum.getParent() == null){
			_mCostNum.setDisplay(GameUtils.getAssetUrl(11, 5),-5);
			_mCostNum.setPosition(_mSubX.getX() + _mSubX.getWidth() - 8, 0);
			this._mDsCost.addActor(_mCostNum);
		}
		if(_mK.getParent() == null){
			_mK.setPosition(_mCostNum.getX()+42, -2);
			this._mDsCost.addActor(_mK);
		}
		// Centres the cost group on the background and then shifts it 28 to the right.
		this._mDsCost.setPosition(
				(this._mBg.getWidth() - this._mDsCost.getWidth()) / 2 + 28, 0);

		_mGouBg.setPosition((_mBg.getWidth() - _mGouBg.getWidth()) / 2, -65);
		_mGaoL.setPosition(_mGouBg.getX() + 3, _mGouBg.getY() + 6);
		this.addActor(this._mGaoL);
		this.addActor(this._mGouBg);
		this._mGaoL.setVisible(false);
		_mGou.setPosition((_mBg.getWidth() - this._mGou.getWidth()) / 2 + 6,this._mGouBg.getY() + 25);
		this._mLock.setPosition(30, this._mGouBg.getY() + 22);
		if (this._mItemNums == null) {
			this._mItemNums = SeriesSprite.getObj();
		}
		this.addActor(_mItemNums);
		this._mItemNums.setScale(0.8f);

		// The listeners added here are taken off again in removeAll, so repeated shows do not
		// stack them.
		this.addEventListener("TouchDown", onTouchDown);
		_mGouBg.addEventListener("TouchDown", onTouchDown);
		_mGou.addEventListener("TouchDown", onTouchDown);

		this.update();
	}

	/**
	 * The cost parts stay inside _mDsCost, and the count is detached as well. That way init can
	 * add everything back the next time the window opens.
	 */
	public void removeAll() {
		removeSprite(this._mBg);
		removeSprite(this._mLock);
		removeSprite(_mRend);
		removeSprite(this._mSubX);
		removeSprite(this._mSubzuan);
		removeSprite(this._mGou);
		removeSprite(this._mGouBg);
		this.removeActor(this._mItemNums);

		this.removeEventListener("TouchDown", onTouchDown);
		_mGouBg.removeEventListener("TouchDown", onTouchDown);
		_mGou.removeEventListener("TouchDown", onTouchDown);

		if (this.getParent() != null) {
			this.getParent().removeActor(this);
		}
	}

	public void setGouLight(boolean is) {
		this._mGaoL.setVisible(is);
	}

	/**
	 * Order matters: booLock refreshes mData, which updateNumbers then reads for the currency
	 * icon.
	 */
	public void update() {
		this._mSelected = ItemShootMgr.getIsSelectedById(this._mId);
		this.booLock();
		beSelected();
		this.updateNumbers();
	}

}
