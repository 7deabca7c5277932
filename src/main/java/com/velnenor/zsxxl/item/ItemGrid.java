/*
 * An in-fight item slot. init binds the slot to an item id, lays out the background, item icon,
 * lock and diamond cost row, and registers a touch handler; update recomputes the lock state.
 * Touching an unlocked slot with no stock opens the buy window. Otherwise the touch consumes one
 * item and fires it through ItemShootMgr when item use is enabled. Touching a locked slot opens
 * the VIP or pay window tied to that item, and removeAll detaches the sprites and the touch
 * listener.
 */
package com.velnenor.zsxxl.item;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.velnenor.zsxxl.GameUtils;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.data.GuanData;
import com.velnenor.zsxxl.data.GuanDataMgr;
import com.velnenor.zsxxl.data.VipDataMgr;
import com.velnenor.zsxxl.role.RoleGrid;
import com.velnenor.zsxxl.role.RoleType;
import com.velnenor.zsxxl.ui.pay.ItemBuyWnd;
import com.velnenor.zsxxl.ui.pay.PayMrg;
import com.velnenor.zsxxl.ui.pay.VipWnd;

public class ItemGrid extends DisplayObjectContainer{
	
	private SeriesSprite _mCostNum;
	private SeriesSprite _mItemNums;
	
	/**
	 * The item id this slot shows; it is also the key for the stock, lock and pay lookups.
	 */
	private int _mId = 0;
	private boolean _mIsLock = false;
	
	/**
	 * Kept in a field so that removeAll can unregister the same callback instance that init added.
	 */
	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
		
		@Override
		public void onEventCallBack(TouchEvent evt) {
			touchDown();
		}
	};
	
	private DisplayObjectContainer _mDsCost = new DisplayObjectContainer();
	private Sprite_m _mUnlockConti = Sprite_m.getSprite_m();
	private Sprite_m _mBg = Sprite_m.getSprite_m("wnd/zd_djk.png");
	private Sprite_m _mRend = Sprite_m.getSprite_m();
	private Sprite_m _mLock = Sprite_m.getSprite_m("wnd/zd_js_s.png");
	
	private Sprite_m _mSubzuan = Sprite_m.getSprite_m("wnd/zd_zuan.png");
	private Sprite_m _mSubX = Sprite_m.getSprite_m("wnd/zd_zs_x.png");
	
	public ItemGrid() {
		setScale(0.8f);
	}
	
	/**
	 * The VIP item is locked while mVipLv is 0 or less. Any other item is locked while getLockGuan
	 * returns 0 or less for the stage that grants it, and stage 0 is used when no stage data names
	 * the item.
	 */
	private void booLock() {
		GuanData gd = GuanDataMgr.getInstance().getGuanDataByPropId(_mId);
		int guan = 0;
		if(gd != null)
			guan = gd.guanId;
		
		if(_mId == VipDataMgr.getInstance().getVipData().propId)
			_mIsLock = GameValue.mVipLv <= 0;
		else
			_mIsLock = GuanDataMgr.getInstance().getLockGuan(guan) <= 0;
		
		// Both lock sprites are detached first so that repeated calls never stack them; they are
		// added back only when the slot is locked.
		if(_mLock.getParent() != null)
			removeActor(_mLock);
		
		if(_mUnlockConti.getParent() != null)
			removeActor(_mUnlockConti);
		
		if(_mIsLock){
			addActor(_mLock);
			
			if(_mId == VipDataMgr.getInstance().getVipData().propId)
				_mUnlockConti.setTexture("wnd/zd_js_v.png");
			else
				_mUnlockConti.setTexture("wnd/zd_js_z.png");
			
			// Centres the unlock hint horizontally over the background, 5 units below the slot's
			// origin.
			_mUnlockConti.setPosition((_mBg.getWidth() - _mUnlockConti.getWidth())/2f, -5f);
			addActor(_mUnlockConti);
			
			// A locked slot always shows its icon. An unlocked slot shows it only while the item
			// is selected and not yet shot.
			_mRend.setVisible(true);
		}else{
			_mRend.setVisible(ItemShootMgr.getIsSelectedById(_mId) && !ItemShootMgr.getIsShootById(_mId));
		}
	}
	
	private static String getRendParth(int id){
		return RoleGrid.getColorParth(id);
	}
	
	private void removeSprite(Sprite_m s){
		s.remove();
	}
	
	private void touchDown() {
		if(!_mIsLock){
			// With zero stock the touch only offers a purchase, and update is not called on this
			// branch.
			if(GameValue.getInstance().getItemNumById(_mId) <= 0){
				ItemBuyWnd.getInstance().showBuy(_mId);
			}else{
				// Stock is checked again together with mIsUseItem. When that flag is false, the
				// touch only refreshes the slot.
				if(GameValue.mIsUseItem && GameValue.getInstance().getItemNumById(_mId) > 0){
					GameValue.getInstance().subItemNumById(_mId, 1);
					ItemShootMgr.getInstance().shootItemById(_mId);
				}
				update();
			}
		}else{
			if(_mId == VipDataMgr.getInstance().getVipData().propId){
				VipWnd.getInsance().show();
			}else if(_mId == RoleType.Type_xRound){
				PayMrg.getInstance().showPayUI(11);
			}else if(_mId == RoleType.Type_xiao10zi){
				PayMrg.getInstance().showPayUI(12);
			}else if(_mId == RoleType.Type_xiao5se){
				PayMrg.getInstance().showPayUI(13);
			}
		}
	}
	
	private void updateNumbers() {
	}
	
	public int getId() {
		return _mId;
	}
	
	/**
	 * Sets the id that every later lookup uses and ends by calling update, so the lock state is
	 * applied before the slot is shown.
	 */
	public void init(int id){
		_mId = id;
		_mRend.setTexture(getRendParth(_mId));
		_mRend.setPosition((_mBg.getWidth() - _mRend.getWidth())/2f, (_mBg.getHeight() - _mRend.getHeight())/2f);
		addActor(_mBg);
		addActor(_mRend);
		_mLock.setY(15f);
		
		_mSubzuan.setX(-10f);
		_mSubX.setPosition(_mSubzuan.getX() + _mSubzuan.getWidth() - 8f, 0f);
		
		
		// The parent checks let init run again on a reused grid without adding the cost sprites a
		// second time.
		if(_mSubzuan.getParent() == null)
			_mDsCost.addActor(_mSubzuan);
		
		if(_mSubX.getParent() == null)
			_mDsCost.addActor(_mSubX);
		
		if(_mCostNum == null)
			_mCostNum = SeriesSprite.getObj();
		
		if(_mCostNum.getParent() == null){
			_mCostNum.setDisplay(GameUtils.getAssetUrl(11, 5), -5);
			_mCostNum.setPosition(_mSubX.getX() + _mSubX.getWidth() - 8f, 0f);
			_mDsCost.addActor(_mCostNum);
		}
		
		// Centres the cost row under the background, then shifts it 8 units left.
		_mDsCost.setPosition((_mBg.getWidth() - _mDsCost.getWidth())/2f - 8f, 0f);
		addEventListener("TouchDown", onTouchDown);
		update();
	}
	
	public void removeAll() {
		
		removeSprite(_mBg);
		removeSprite(_mLock);
		removeSprite(_mRend);
		removeSprite(_mSubX);
		removeSprite(_mSubzuan);

		removeActor(_mItemNums);
		removeEventListener("TouchDown", onTouchDown);
		
		remove();
	}

	public void update() {
		updateNumbers();
		booLock();
	}
}
