/*
 * Bridges the host platform and the game: the host reports purchase results through notifyRes, and
 * each updata call from the game loop turns one queued result into rewards, window callbacks and a
 * save. Both methods lock the same instance, so ids can be queued from another thread while updata
 * drains them. The other hooks either pass settings into GameValue and PayHandle or are empty for
 * subclasses to override, while buyItem, exitGame, getIMEIStr and getMoreGame must come from the
 * platform subclass.
 */
package com.velnenor.zsxxl;

import com.velnenor.zsxxl.ui.WelcomeWnd;
import com.velnenor.zsxxl.ui.loginReward.LoginReward;
import com.velnenor.zsxxl.ui.mall.MallWnd;
import com.velnenor.zsxxl.ui.pay.FinalBlowWnd;
import com.velnenor.zsxxl.ui.pay.JinBiWnd;
import com.velnenor.zsxxl.ui.pay.LoginPackWnd;
import com.velnenor.zsxxl.ui.pay.PayMrg;
import com.velnenor.zsxxl.ui.pay.ProductWnd;
import com.velnenor.zsxxl.ui.pay.TiliWnd;
import com.velnenor.zsxxl.ui.pay.TongGuanWnd;
import com.velnenor.zsxxl.ui.pay.UnlockBombWnd;
import com.velnenor.zsxxl.ui.pay.UnlockFlameWnd;
import com.velnenor.zsxxl.ui.pay.UnlockRainbowWnd;
import com.velnenor.zsxxl.ui.pay.VipWnd;
import com.velnenor.zsxxl.ui.pay.ZuanShiWnd;

import java.util.ArrayList;

public abstract class AbsGdxGameInterface
{
	/**
	 * Pending purchase ids from notifyRes, removed from the end of the list by updata, so the
	 * newest id is handled first.
	 */
	private ArrayList<Integer> _mResArr = new ArrayList<Integer>();
	
	public AbsGdxGameInterface()
	{
	}
	
	public void buyHandle(int _id, int _state)
	{
	}
	
	/**
	 * Marks the given pay type as closed by storing 0 for it in the pay manager's open table.
	 */
	public void ClosePay(int _payType)
	{
		PayMrg.getInstance().payOpenList.put(_payType, 0);
	}
	
	protected abstract void buyItem(int _id);
	
	/**
	 * 退出游戏
	 */
	public abstract void exitGame(); 
	
	public void fightLog(int type,int diff,String name,int isUseItem,int time)
	{
	}
	
	public void getContent()
	{
		
	}
	
	public String getExchange(String url)
	{
		return null;
	}
	
	public abstract String getIMEIStr();
	
	/**
	 * 拉取更多游戏
	 */
	public abstract void getMoreGame() ;
	
	public void guideLog(int type,int num,int time)
	{
		
	}
	
	/**
	 * Only ids flagged as new are queued; a report with _isNew false is dropped.
	 */
	public final synchronized void notifyRes(int _resid,boolean _isNew)
	{
		if(_isNew)
			_mResArr.add(_resid);
	}
	
	
	public void setChannel(String channel) 
	{
		GameValue.channelId = channel;
	}
	
	
	public final void setChannelCfg(String channelCfg)
	{
		PayHandle.readChannelCfg(channelCfg);
		
	}
	
	public void setShowBtn(boolean isShow)
	{
		GameValue.IsShowAbout=isShow;
	}
	
	/**
	 * 帧刷新，检测并更新所有的后台操作申请
	 */
	public synchronized void updata()
	{
		// Handles a single id per call, so three queued ids need three calls.
		if (_mResArr.size() > 0)
		{
			int buyId = _mResArr.remove(_mResArr.size() - 1);
			System.out.println("buyId-" + buyId);
			switch (buyId)
			{
				// Id 1001 passes 1 to the mall callback and 1002 passes 2.
				case 1001:
				case 1002:
					// 商城购买的回调
					MallWnd.getInstance().payCallBay(buyId == 1001 ? 1 : 2);
					break;
				case 1003: // 炸弹
					GameValue.mBuyBomb = 1;
					PayMrg.getInstance().grantProduct(buyId);
					break;
				case 1004: // 火焰包
					GameValue.mBuyFlame = 1;
					PayMrg.getInstance().grantProduct(buyId);
					break;
				case 1005: // 彩球包
					GameValue.mBuyRainbow = 1;
					PayMrg.getInstance().grantProduct(buyId);
					break;
				
				case 1006:
				case 1007:
					FinalBlowWnd.getInsance().buyCallBack();
					break;
				case 1010: // vip
					VipWnd.getInsance().buyCallBack();
					break;
				// Only the first open window among the login pack, login reward and welcome
				// windows gets the callback; if none is open, the id is consumed with no grant.
				case 1011:
				case 1015:
					if (LoginPackWnd.getInsance().getParent() != null) 		//登录礼包界面的回调
					{
						LoginPackWnd.getInsance().buyCallBack();
					}
					else if (LoginReward.getInstance().getParent() != null)	 //登录奖励界面的回调
					{
						LoginReward.getInstance().buyCallBack();
					}
					else if (WelcomeWnd.getInstance().getParent() != null)	 //欢迎界面的回调
					{
						WelcomeWnd.getInstance().callBack();
					}
					break;
				// Turns on all three unlock flags before granting.
				case 1012:
					GameValue.mBuyBomb = 1;
					GameValue.mBuyFlame = 1;
					GameValue.mBuyRainbow = 1;
					PayMrg.getInstance().grantProduct(buyId);
					break;
				
				default:
					PayMrg.getInstance().grantProduct(buyId);
					break;
			}
			
			// 支付成功后，把以弹出界面移除
			if (JinBiWnd.getInsance().getParent() != null)
			{
				JinBiWnd.getInsance().hide();
			}
			if (ZuanShiWnd.getInsance().getParent() != null)
			{
				ZuanShiWnd.getInsance().hide();
			}
			if (TiliWnd.getInsance().getParent() != null)
			{
				TiliWnd.getInsance().hide();
			}
			if (ProductWnd.getInsance().getParent() != null)
			{
				ProductWnd.getInsance().hide();
			}
			
			if (TongGuanWnd.getInsance().getParent() != null)
			{
				TongGuanWnd.getInsance().hide();
			}
			if (UnlockBombWnd.getInsance().getParent() != null)
			{
				UnlockBombWnd.getInsance().hide();
			}
			
			if (UnlockFlameWnd.getInsance().getParent() != null)
			{
				UnlockFlameWnd.getInsance().hide();
			}
			if (UnlockRainbowWnd.getInsance().getParent() != null)
			{
				UnlockRainbowWnd.getInsance().hide();
			}
			
			// Writes the new flags and currencies at once instead of waiting for the one-minute
			// save timer in GameValue.
			GameValue.getInstance().savePreferencesData();
			
		}
	}
}
