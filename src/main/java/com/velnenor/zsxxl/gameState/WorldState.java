/*
 * Main-menu state. Entering shows the world background and the main window and sets the pay
 * manager's scene flag. Exiting hides those windows and the rank window, then stops the world
 * background music. The back key closes the first attached window in a fixed chain of menu, shop
 * and pay windows, one per press, and quits the game only when none of them is open. Updates tick
 * the rank window only while it is attached.
 */
package com.velnenor.zsxxl.gameState;

import com.Velnenor.plugins.gameState.IGameState;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.phoneGame;
import com.velnenor.zsxxl.ui.exchange.ExchangeWnd;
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
import com.velnenor.zsxxl.ui.phone.ServicePhone;
import com.velnenor.zsxxl.ui.rank.RankWnd;
import com.velnenor.zsxxl.ui.set.SettingWnd;
import com.velnenor.zsxxl.ui.world.MainBg;
import com.velnenor.zsxxl.ui.world.MainWnd;
import com.velnenor.zsxxl.ui.world.ProductBrowseWnd;
import com.velnenor.zsxxl.ui.world.UnlockSecenNewWnd;

public class WorldState implements IGameState{
	
	private WorldState(){
	}

	private static WorldState _mInstance;
	
	public static WorldState getInstance(){
		if(_mInstance == null)
			_mInstance = new WorldState();
		
		return _mInstance;
	}

	@Override
	public void gameStateEnter() {
		MainBg.getInstance().show();
		MainWnd.getInstance().show();
		// FightState sets this flag back to false on its own enter.
		PayMrg.isSceneStage = true;
	}

	@Override
	public void gameStateEsc() {
		// The order of checks is the close priority. For example, with both the mall and the VIP
		// window open, the first press hides the mall and the second hides the VIP window.
		if(MallWnd.getInstance().getParent() != null){
			MallWnd.getInstance().hide();
		}else if(SettingWnd.getInstance().getParent()!= null){
			SettingWnd.getInstance().hide();
		}else if(RankWnd.getInstance().getParent()!= null){
			RankWnd.getInstance().hide();
		}else if(ServicePhone.getInstance().getParent() != null){
			ServicePhone.getInstance().hide();
		}else if(ExchangeWnd.getInstance().getParent() != null){
			ExchangeWnd.getInstance().hide();
		}else if(UnlockSecenNewWnd.getInstance().getParent() != null){
			UnlockSecenNewWnd.getInstance().hide();
		}else if(VipWnd.getInsance().getParent() != null){
			VipWnd.getInsance().hide();
		}else if(FinalBlowWnd.getInsance().getParent()!= null){
			FinalBlowWnd.getInsance().hide();
		}else if(LoginPackWnd.getInsance().getParent()!= null){
			LoginPackWnd.getInsance().hide();
		}else if(TiliWnd.getInsance().getParent()!= null){
			TiliWnd.getInsance().hide();
		}else if(JinBiWnd.getInsance().getParent()!= null){
			JinBiWnd.getInsance().hide();
		}else if(ZuanShiWnd.getInsance().getParent()!= null){
			ZuanShiWnd.getInsance().hide();
		}else if(ProductWnd.getInsance().getParent()!= null){
			ProductWnd.getInsance().hide();
		}else if(TongGuanWnd.getInsance().getParent()!= null){
			TongGuanWnd.getInsance().hide();
		}else if(UnlockBombWnd.getInsance().getParent() != null){
			UnlockBombWnd.getInsance().hide();
		}else if(UnlockFlameWnd.getInsance().getParent() != null){
			UnlockFlameWnd.getInsance().hide();
		}else if(UnlockRainbowWnd.getInsance().getParent() != null){
			UnlockRainbowWnd.getInsance().hide();
		}else if(ProductBrowseWnd.getInstance().getParent() != null){
			ProductBrowseWnd.getInstance().hide();
		}else{
			// Reached only when every listed window is detached, so back on the bare main screen
			// exits the game.
			phoneGame.getInstance().exit();
		}
	}

	@Override
	public void gameStateExit() {
		MainBg.getInstance().hide();
		MainWnd.getInstance().hide();
		// The rank window is hidden here without a parent check, unlike the esc path.
		RankWnd.getInstance().hide();
		MusicManager.stopWorldBgMusic();
	}

	@Override
	public void gameStateUpdate(int timeTick) {
		// The rank window receives the tick only while it is on stage.
		if(RankWnd.getInstance().getParent()!= null){
			RankWnd.getInstance().update(timeTick);
		}
	}

}
