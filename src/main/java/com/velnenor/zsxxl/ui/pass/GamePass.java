/*
 * Singleton pass screen on the UI top layer: a background sprite that hosts the result window.
 * show does its work only on the first call after a hide. It then plays the success sound,
 * attaches JieSuanWnd, pauses the fight and fills in the results.
 */
package com.velnenor.zsxxl.ui.pass;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.resource.ResourceManager;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.fight.FightManager;

public class GamePass extends UISprite {
	private Sprite_m _mBg;
	private static GamePass mInstance;
	private boolean isPlaySound=false;
	public GamePass(){
		super(UIManager.getInstance().getTopLay());
		_mBg=Sprite_m.getSprite_m("js_bg.jpg");
		addActor(_mBg);
	}
	public static GamePass getInstance(){
		if(mInstance==null){
			mInstance=new GamePass();
		}
		return mInstance;
	}
	@Override
	public void hide() {
		super.hide();
		isPlaySound=false;
		ResourceManager.getAudioM().getSoundFromAssets("audio/Success.mp3").stop();
		JieSuanWnd.getInstance().hide();
	}
	@Override
	public void show() {
		super.show();
		// isPlaySound stays true until hide, so repeated show calls do not replay the sound or
		// restart the result counts.
		if(!isPlaySound){
			MusicManager.playSound("audio/Success.mp3");
			addActor(JieSuanWnd.getInstance());
			FightManager.getInstance().pause();
			JieSuanWnd.getInstance().updataNum();
			isPlaySound=true;
		}
	}
}
