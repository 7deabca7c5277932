/*
 * Builds a singleton pop-up menu of gift buttons and toggles it open or shut. showMenu first calls
 * updateShowList, which drops the ids already bought according to the GameValue flags and copies
 * the remaining ids of mGiftMap into _mShowGiftArr. It then lays out one reusable ActBtn per id.
 * Tapping a button plays a press animation, opens the window matching its id and closes the menu,
 * while tapping mBtnPack just closes it. The static _mIsOpen flag records the open state for both
 * the instance and isOpenPack.
 */
package com.velnenor.zsxxl.ui.pay.menu;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.ui.pay.JinBiWnd;
import com.velnenor.zsxxl.ui.pay.LoginPackWnd;
import com.velnenor.zsxxl.ui.pay.ProductWnd;
import com.velnenor.zsxxl.ui.pay.TiliWnd;
import com.velnenor.zsxxl.ui.pay.TongGuanWnd;
import com.velnenor.zsxxl.ui.pay.UnlockBombWnd;
import com.velnenor.zsxxl.ui.pay.UnlockFlameWnd;
import com.velnenor.zsxxl.ui.pay.UnlockRainbowWnd;
import com.velnenor.zsxxl.ui.pay.ZuanShiWnd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class ActivityMenu extends DisplayObjectContainer
{
	private static ActivityMenu mInstance;

	private ArrayList<ActBtn> _mBtnArr;
	private ArrayList<Integer> _mShowGiftArr;
	/**
	 * Static so isOpenPack can report the state without an instance; showMenu, hideMenu and
	 * hideOrShow all write it.
	 */
	private static boolean _mIsOpen;

	/**
	 * Maps gift id to its icon path. It is rebuilt by each constructor call and shrunk by
	 * updateShowList, so ids removed after a purchase stay removed until the map is rebuilt.
	 */
	public static HashMap<Integer,String> mGiftMap;

	private Sprite_m _mBg;
	private Sprite_m mBtnPack;

	public static ActivityMenu getInstance()
	{
		if (mInstance == null)
			mInstance = new ActivityMenu();
		return mInstance;
	}

	public static boolean isOpenPack()
	{
		return _mIsOpen;
	}

	public ActivityMenu()
	{
		_mBg = Sprite_m.getSprite_m("wnd/db_zjmlb.png");
		addActor(_mBg);
		// Places the background up and to the left of the container origin, which hideOrShow moves
		// to (540,843).
		_mBg.setPosition(-_mBg.getWidth() - 309, -_mBg.getHeight() - 220);
		_mBg.setOrigin(30, 30);
		_mBg.setTouchable(Touchable.enabled);

		mBtnPack = Sprite_m.getSprite_m("wnd/tb_phb.png");

		mGiftMap = new HashMap<>();
		mGiftMap.put(1012,"wnd/zj_tb_djlb.png");
		mGiftMap.put(1011,"wnd/zj_tb_dlhl.png");
		mGiftMap.put(1009,"wnd/zj_tb_jblb.png");
		mGiftMap.put(1015,"wnd/zj_tb_jmhl.png");
		mGiftMap.put(1004,"wnd/zj_tb_jshy.png");
		mGiftMap.put(1005,"wnd/zj_tb_jssd.png");
		mGiftMap.put(1003,"wnd/zj_tb_jszd.png");
		mGiftMap.put(1008,"wnd/zj_tb_tllb.png");
		mGiftMap.put(1014,"wnd/zj_tb_zslb.png");
		mGiftMap.put(1013,"wnd/zj_tb_tglb.png");

		_mShowGiftArr = new ArrayList<>();
		_mBtnArr = new ArrayList<>();
	}

	private void showMenu()
	{

		_mBg.addAction(Actions.scaleTo(1, 1,0.1f));
		// Must run before the loop so _mShowGiftArr reflects the current purchases.
		updateShowList();

		// Detaches every old button first, so a list that shrank leaves no stale buttons on
		// screen; the ActBtn objects are kept for reuse.
		for(int i=0;i<_mBtnArr.size();i++)
		{
			_mBtnArr.get(i).remove();
		}

		for(int i=0;i<_mShowGiftArr.size();i++)
		{
			// Creates a button and its listener only when the list is longer than any seen before,
			// so each ActBtn gets the listener once.
			if(i>=_mBtnArr.size())
			{
				ActBtn btn = new ActBtn();
				_mBtnArr.add(btn);
				btn.addEventListener("TouchDown", onTouch);
			}
			_mBtnArr.get(i).setBtn(_mShowGiftArr.get(i));
			// Lays buttons out in columns of five. For example, i=7 lands in column 1 and row 2,
			// giving x = 110-433 = -323 and y = -235-210 = -445.
			_mBtnArr.get(i).setPosition(i/5*110-433, -235-i%5*105);
			addActor(_mBtnArr.get(i));
		}
		_mIsOpen = true;
		addActor(mBtnPack);
		mBtnPack.setPosition(-525,-836);
		mBtnPack.addEventListener("TouchDown", onTouch);
	}

	/**
	 * The 1004, 1003 and 1005 entries are removed once their flag equals 1.
	 */
	private void updateShowList()
	{
		if(GameValue.mBuyFlame == 1)
		{
			mGiftMap.remove(1004);
		}
		if(GameValue.mBuyBomb == 1)
		{
			mGiftMap.remove(1003);
		}
		if(GameValue.mBuyRainbow == 1)
		{
			mGiftMap.remove(1005);
		}
		_mShowGiftArr.clear();
		// The display order follows HashMap key iteration, not the order of the put calls in the
		// constructor.
		Set<Integer> keySet = mGiftMap.keySet();
		for(int keyVal:keySet)
		{
			_mShowGiftArr.add(keyVal);
		}
	}

	public void hide()
	{
		// Detaches the whole menu from its layer as well as collapsing its contents.
		this.remove();
		hideMenu();
	}

	public void hideMenu()
	{
		_mBg.addAction(Actions.scaleTo(0, 0,0.1f));
		for(int i=0;i<_mBtnArr.size();i++)
		{
			_mBtnArr.get(i).remove();
		}
		mBtnPack.remove();
		_mIsOpen = false;
	}

	public void hideOrShow()
	{
		if(_mIsOpen)
		{
			_mIsOpen = false;
			hideMenu();
		}
		else
		{
			// Inserts the menu at index 9 of the tip layer and sets its position before the
			// contents are built.
			UIManager.getInstance().getTipLay().addActorAt(9,this);
			setPosition(540,843);
			_mIsOpen = true;

			// Starts the background at scale zero so the scaleTo(1,1) in showMenu animates it
			// growing in.
			_mBg.setScale(0);
			showMenu();
		}
	}

	private IEventCallBack<TouchEvent> onTouch = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent event) {
			// Stops other listeners from also handling the same touch.
			event.stopImmediatePropagation();
			if(event.getListenerTarget() instanceof ActBtn)
			{
				final ActBtn btn = (ActBtn)event.getListenerTarget();
				btn.setOrigin(-btn.getWidth()*0.5f, -btn.getHeight()*0.5f);
				btn.addAction(Actions.sequence(Actions.scaleTo(0.8f,
						0.8f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f),Actions.run(new Runnable() {
					@Override
					public void run() {
						// Picks the window from the button's mId: 1011 and 1015 both open
						// LoginPackWnd, passing the id through, and an id with no branch opens
						// nothing. In every case the menu is then closed.
						if(btn.mId == 1012)
						{
							ProductWnd.getInsance().showWnd();
						}
						else if(btn.mId == 1011)
						{
							LoginPackWnd.getInsance().showLogin(1011);
						}
						else if(btn.mId == 1009)
						{
							JinBiWnd.getInsance().showWnd();
						}
						else if(btn.mId == 1015)
						{
							LoginPackWnd.getInsance().showLogin(1015);
						}
						else if(btn.mId == 1004)
						{
							UnlockFlameWnd.getInsance().showWnd();
						}
						else if(btn.mId == 1005)
						{
							UnlockRainbowWnd.getInsance().showWnd();
						}
						else if(btn.mId == 1003)
						{
							UnlockBombWnd.getInsance().showWnd();
						}
						else if(btn.mId == 1008)
						{
							TiliWnd.getInsance().showWnd();
						}
						else if(btn.mId == 1014)
						{
							ZuanShiWnd.getInsance().showWnd();
						}
						else if(btn.mId == 1013)
						{
							TongGuanWnd.getInsance().showWnd();
						}
						hideMenu();
					}
				})));
			}
			else if(event.getListenerTarget() == mBtnPack)
			{
				// Animates the touched target rather than the listener target, then closes the
				// menu once the press animation ends.
				event.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8f,
								0.8f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f),Actions.run(new Runnable() {
					@Override
					public void run() {
						hideMenu();
					}
				})));
			}
		}
	};
}
