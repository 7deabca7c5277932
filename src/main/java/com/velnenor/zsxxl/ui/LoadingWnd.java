/*
 * Loading screen that preloads textures, audio and movie-clip data, then switches the game to the
 * world state. The constructor queues an AsynTask for sounds and clip data and loads the first
 * batch of textures. Each update() call loads another batch until none are left. update() calls
 * InGame() only once three things are true: the texture batches are done, the task has called
 * back, and WelcomeWnd.mLeftTime is set. onHide() clears and nulls the three name lists.
 */
package com.velnenor.zsxxl.ui;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.module.AsynTask;
import com.Velnenor.plugins.module.ModuleMag;
import com.Velnenor.plugins.resource.ResourceManager;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.gameState.WorldState;
import com.velnenor.zsxxl.phoneGame;

import java.util.ArrayList;

public class LoadingWnd extends UISprite {
	private static LoadingWnd _mInstance;
	private boolean _IsLoadTexEnd = false;
	private boolean _mIsCallBack = false;
	
	/**
	 * Textures requested per batch: with 24 names the index starts at 23, the first call lowers it
	 * to 3 and loads indices 23 down to 4, and the next call lowers it to -1.
	 */
	private static final int Load_Once = 20;
	private int _mTexIndex = -1;
	
	/**
	 * handle() does the loading; callBack() only raises the flag that update() polls, so the
	 * switch waits for it.
	 */
	private AsynTask task = new AsynTask(null) {
		@Override
		public void callBack() {
			_mIsCallBack = true;
		}

		@Override
		public void handle() {
			int i = 0;

			// Both loops walk their list from the last entry down to index 0.
			for (i = _mLoadFlashArr.size() - 1; i >= 0; i--) {
				MovieClipManager.getInstance().getMCXmlData(
						_mLoadFlashArr.get(i));
			}

			for (i = _mLoadAudioArr.size() - 1; i >= 0; i--) {
				ResourceManager.getAudioM().getSoundFromAssets(
						_mLoadAudioArr.get(i));
			}
		}
	};
	
	private ArrayList<String> _mLoadAudioArr = new ArrayList<String>();
	private ArrayList<String> _mLoadFlashArr;
	private ArrayList<String> _mLoadTextureArr;
	
	private LoadingWnd() {
		super(UIManager.getInstance().getBgLay());
			
		_mLoadAudioArr.add("audio/hit_01.mp3");
		_mLoadAudioArr.add("audio/combo_02.mp3");
		_mLoadAudioArr.add("audio/combo_03.mp3");
		_mLoadAudioArr.add("audio/combo_04.mp3");
		_mLoadAudioArr.add("audio/combo_05.mp3");
		_mLoadAudioArr.add("audio/combo_06.mp3");
		_mLoadAudioArr.add("audio/combo_07.mp3");
		_mLoadAudioArr.add("audio/combo_hit.mp3");
		
		_mLoadAudioArr.add("audio/Gameplay.mp3");
		_mLoadAudioArr.add("audio/Gameplay_bonusTime.mp3");
		_mLoadAudioArr.add("audio/shoot.mp3");
		_mLoadAudioArr.add("audio/cheers.mp3");
		_mLoadAudioArr.add("audio/bomb.mp3");
		_mLoadAudioArr.add("audio/feidielaile.mp3");
		_mLoadAudioArr.add("audio/baozhah.mp3");
		
		_mLoadFlashArr = new ArrayList<String>();
		_mLoadFlashArr.add("upgradeStarMc");
		_mLoadFlashArr.add("mcEffRageBg");
		_mLoadFlashArr.add("mcEffRage10");
		_mLoadFlashArr.add("mcEffDoubleHit");
		_mLoadFlashArr.add("kb10");
		_mLoadFlashArr.add("kb30");
		
		_mLoadTextureArr = new ArrayList<String>();
		String s;
		// Builds 24 texture names with a two-digit suffix: i = 5 gives "05", i = 12 gives "12".
		for(int i = 0; i < 24; i++) {
			s = i < 10 ? "0" + i : "" + i;
			_mLoadTextureArr.add("flash/flashRes_kb_000"+s+".jpg");
		}
		
		// The index starts at the last entry because lodingTexture() counts it down toward -1.
		_mTexIndex = _mLoadTextureArr.size() - 1;
		_IsLoadTexEnd = false;
		_mIsCallBack = false;
		// The first texture batch is requested here, before the audio and clip task is queued.
		lodingTexture();
		ModuleMag.getInstance().addAsynTask(task);
	}
	
	private void InGame(){
		hide();
		MusicManager.playSound("audio/click.mp3");
		phoneGame.getInstance().setGameState(WorldState.getInstance());
	}
	
	public static LoadingWnd getInstance() {
		if(_mInstance == null) {
			_mInstance = new LoadingWnd();
		}
		return _mInstance;
	}
	
	private void lodingTexture() {
		// Clamped at -1 so the loop below stops at index 0. Each call requests every name from the
		// end down to just above the new index, so the second call covers all 24.
		_mTexIndex = Math.max(_mTexIndex - Load_Once, -1);
		for(int i = _mLoadTextureArr.size() - 1; i > _mTexIndex; i--) {
			ResourceManager.getInstance().getTextureRegion(_mLoadTextureArr.get(i));
		}
	}
	
	@Override
	protected void onHide() {
		super.onHide();
		// The lists are cleared and then set to null, so any code that reads them after the window
		// hides gets null.
		if(_mLoadAudioArr != null)_mLoadAudioArr.clear();
		if(_mLoadFlashArr != null)_mLoadFlashArr.clear();
		if(_mLoadTextureArr != null)_mLoadTextureArr.clear();
		_mLoadTextureArr = null;
		_mLoadFlashArr = null;
		_mLoadAudioArr = null;
	}

	public void update() {
		// The textures-done flag is set on the tick after the last batch: the tick that drops the
		// index to -1 loads that batch, and the next tick sees -1 and sets the flag.
		if(_mTexIndex > -1 && !_IsLoadTexEnd) {
			lodingTexture();
		}else  {
			if(!_IsLoadTexEnd){
				_IsLoadTexEnd = true;
			}
		}
		// InGame() hides this window, plays the click sound and sets WorldState.
		if(_IsLoadTexEnd && _mIsCallBack && WelcomeWnd.mLeftTime) {
			InGame();
		}
	}
}
