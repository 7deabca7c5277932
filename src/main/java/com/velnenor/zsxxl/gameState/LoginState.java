/*
 * Loading and title state. On the first entry it reads a packed JSON resource and hands each named
 * section to its data manager. On every entry it then reloads saved preferences and shows the
 * welcome and loading windows. Updates tick the loading window only while it is attached, back
 * exits the game, and exit hides both windows.
 */
package com.velnenor.zsxxl.gameState;

import com.Velnenor.plugins.gameState.IGameState;
import com.Velnenor.plugins.utils.UtilRes;
import com.badlogic.gdx.utils.JsonValue;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.data.ExchangeDataMgr;
import com.velnenor.zsxxl.data.GuanDataMgr;
import com.velnenor.zsxxl.data.LoginDataMgr;
import com.velnenor.zsxxl.data.MallDataMgr;
import com.velnenor.zsxxl.data.PayDataMgr;
import com.velnenor.zsxxl.data.RankDataMgr;
import com.velnenor.zsxxl.data.RankReceiveMgr;
import com.velnenor.zsxxl.data.VipDataMgr;
import com.velnenor.zsxxl.data.XiaoChuDataMgr;
import com.velnenor.zsxxl.phoneGame;
import com.velnenor.zsxxl.ui.LoadingWnd;
import com.velnenor.zsxxl.ui.WelcomeWnd;

public class LoginState implements IGameState{
	
	private LoginState(){
	}

	private static LoginState _mInstance;
	
	public static LoginState getInstance(){
		if(_mInstance == null)
			_mInstance = new LoginState();
		
		return _mInstance;
	}
	
	/**
	 * Guards handleData so the resource is parsed only on the first gameStateEnter; later entries
	 * keep the managers as they were already initialised.
	 */
	private boolean _mIsFirst = true;
	
	/**
	 * Each manager receives the child stored under its own key. libGDX JsonValue.get returns null
	 * for a missing key, and that null is passed straight to initData.
	 */
	private void handleData(JsonValue data){
		GuanDataMgr.getInstance().initData(data.get("guanData"));
		RankDataMgr.getInstance().initData(data.get("rankData"));
		VipDataMgr.getInstance().initData(data.get("vipData"));
		MallDataMgr.getInstance().initData(data.get("mallData"));
		ExchangeDataMgr.getInstance().initData(data.get("exchangeData"));
		XiaoChuDataMgr.getInstance().initData(data.get("xiaochuData"));
		PayDataMgr.getInstance().initData(data.get("payData"));
		LoginDataMgr.getInstance().initData(data.get("loginData"));
		RankReceiveMgr.getInstance().initData(data.get("rankReceiveData"));
	}

	@Override
	public void gameStateEnter() {
		if(_mIsFirst){
			_mIsFirst = false;
			handleData(UtilRes.loadJsonByteFile("fy.fz"));
		}
    	// Unlike the table data, preferences are read again on every entry.
    	GameValue.getInstance().getPreferencesData();
		WelcomeWnd.getInstance().show();
		LoadingWnd.getInstance().show();
	}

	@Override
	public void gameStateEsc() {
		phoneGame.getInstance().exit();
	}

	@Override
	public void gameStateExit() {
		if(WelcomeWnd.getInstance().getParent() != null)
			WelcomeWnd.getInstance().hide();
		LoadingWnd.getInstance().hide();
	}

	@Override
	public void gameStateUpdate(int timeTick) {
		// The loading window is ticked only while it is on stage, because exit hides it.
		if(LoadingWnd.getInstance().getParent() != null)
			LoadingWnd.getInstance().update();
	}

}
