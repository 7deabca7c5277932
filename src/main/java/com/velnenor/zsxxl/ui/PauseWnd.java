/*
 * Pause overlay on the cap layer. show() pauses the fight and builds the sprites, but only while
 * FightManager.getCurrGameLeft() is above 2. Each button tap plays a press animation and then runs
 * that button's action: restart, or back to the world state. The tap then closes the guide and
 * product windows if they are open, and hides this window. hide() returns every sprite to ObjPool
 * and resumes the fight only when the tapped button was Continue. The static _mIsShow flag is
 * exposed through getIsShow().
 */
package com.velnenor.zsxxl.ui;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.velnenor.zsxxl.data.GuanDataMgr;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.gameState.WorldState;
import com.velnenor.zsxxl.phoneGame;
import com.velnenor.zsxxl.ui.guide.FightGuide;
import com.velnenor.zsxxl.ui.pay.ProductWnd;

public class PauseWnd extends UISprite {
	private static PauseWnd _mInstance;
	
	/**
	 * Static, so getIsShow() can report the state without getting the instance.
	 */
	private static boolean _mIsShow = false;

	private Sprite_m _mBg;
	private Sprite_m _mBtnContinueGame;
	private Sprite_m _mBtnRestStart;
	private Sprite_m _mBtnBackWorld;
	/**
	 * The last button whose action ran; hide() reads it to decide whether to resume.
	 */
	private Sprite_m _mBtnTemp;
	private Sprite_m _mTili_1;
	
	public PauseWnd() {
		super(UIManager.getInstance().getCapLay(), "", UIShowType.ALPHA, UILayFixType.Custom, true);
	}
	
	public static PauseWnd getInstance() {
		if(_mInstance == null) {
			_mInstance = new PauseWnd();
		}
		return _mInstance;
	}
	
	
	public static boolean getIsShow() {
		return _mIsShow;
	}
	
	/**
	 * Sprites are fetched again on every show, because removeAll() gives them back to the pool on
	 * hide. Buttons are centred on the background width: a 400-wide background and a 200-wide
	 * button give x = 100.
	 */
	private void init() {
		_mBg = Sprite_m.getSprite_m("wnd/zt_bg.png");
		this.addActor(_mBg);
		
		_mBtnContinueGame = Sprite_m.getSprite_m("wnd/zt_btn_jx.png");
		_mBtnContinueGame.setPosition((_mBg.getWidth() - _mBtnContinueGame.getWidth()) / 2, 330);
		this.addActor(_mBtnContinueGame);
		
		_mBtnRestStart = Sprite_m.getSprite_m("wnd/zt_btn_cx.png");
		_mBtnRestStart.setPosition((_mBg.getWidth() - _mBtnRestStart.getWidth()) / 2, 213);
		this.addActor(_mBtnRestStart);
		
		_mBtnBackWorld = Sprite_m.getSprite_m("wnd/zt_btn_fh.png");
		_mBtnBackWorld.setPosition((_mBg.getWidth() - _mBtnBackWorld.getWidth()) / 2, 95);
		this.addActor(_mBtnBackWorld);
		
		_mBtnContinueGame.addEventListener("touchUp", onTouchUp);
		_mBtnRestStart.addEventListener("touchUp", onTouchUp);
		_mBtnBackWorld.addEventListener("touchUp", onTouchUp);
		
		_mTili_1 = Sprite_m.getSprite_m("wnd/tili_1.png");
		// The icon sits 20 to the right of and 53 above the restart button, so it follows that
		// button's position.
		_mTili_1.setPosition(_mBtnRestStart.getX() + 20, _mBtnRestStart.getY() + 53);
		this.addActor(_mTili_1);
	}
	
	/**
	 * Undoes init(): it detaches and pools all five sprites and drops the three touch listeners
	 * that init() added.
	 */
	private void removeAll() {
		removeSprite(_mBg);
		removeSprite(_mBtnContinueGame);
		removeSprite(_mBtnRestStart);
		removeSprite(_mBtnBackWorld);
		removeSprite(_mTili_1);
		
		_mBtnContinueGame.removeEventListener("touchUp", onTouchUp);
		_mBtnRestStart.removeEventListener("touchUp", onTouchUp);
		_mBtnBackWorld.removeEventListener("touchUp", onTouchUp);
	}
	
	/**
	 * Pending actions are cleared before the sprite goes back to the pool, so a reused sprite does
	 * not inherit a running scale animation.
	 */
	private void removeSprite(Sprite_m spr) {
		spr.remove();
		spr.clearActions();
		ObjPool.getInstance().addPool(spr);
	}
	
	public  void hide() {
		super.hide();
		removeAll();	
		_mIsShow = false;
		// The game resumes only when the button whose action runs is Continue; restart and
		// back-to-world leave it paused here.
		if (_mBtnTemp != null && _mBtnTemp.equals(_mBtnContinueGame)) {
			FightManager.getInstance().continueGame();
		}
	}
	
	
	public void show() {
		// When 2 or fewer remain, show() does nothing: the fight is not paused and no sprites are
		// created.
		if(FightManager.getCurrGameLeft() > 2) {
			super.show();
			_mIsShow = true;
			FightManager.getInstance().pause();
			init();
			// Centres the window on the point (270, 480): a 300-wide window gets x = 120.
			this.setPosition(270 - this.getWidth() / 2, 480 - this.getHeight() / 2);
		}		
	}
	
	
	/** 按钮点击事件 */
	private IEventCallBack<TouchEvent> onTouchUp = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent event) {
			//回调函数
			final Sprite_m btn = (Sprite_m) event.getTarget();
			// Press animation: 0.1s down to 80%, 0.1s back, then the action runs, about 0.2s after
			// the tap. The first button's action hides the window, which drops a later tap's.
			btn.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f,0.1f),
					 Actions.scaleTo(1f, 1f,0.1f),
					 Actions.run(new Runnable() {
						 
						@Override
						public void run() {
							// Stored before the hide() below, which reads it.
							_mBtnTemp = btn;
							if (!_mBtnTemp.equals(_mBtnContinueGame)) {
								if (_mBtnTemp.equals(_mBtnRestStart)) {
									FightManager.getInstance().restStart();
								}else if (_mBtnTemp.equals(_mBtnBackWorld)) {
									// The flag is set before the state change to WorldState.
									GuanDataMgr.isGameBack = true;
									phoneGame.getInstance().setGameState(WorldState.getInstance());
								}
							}
							
							// The guide and product windows are hidden only if they are attached
							// to a parent.
							if(FightGuide.getInstance().getParent() != null) {
								FightGuide.getInstance().hide();
							}
							
							if(ProductWnd.getInsance().getParent() != null) {
								ProductWnd.getInsance().hide();
							}
							PauseWnd.this.hide();
						}
					})));
		}
	};
	
}
