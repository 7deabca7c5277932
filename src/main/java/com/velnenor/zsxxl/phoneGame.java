package com.velnenor.zsxxl;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.TextFieldMag;
import com.Velnenor.plugins.gameState.IGameState;
import com.Velnenor.plugins.module.ModuleMag;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.velnenor.zsxxl.gameState.LoginState;
import com.velnenor.zsxxl.ui.pay.PayMrg;

/**
 * The libGDX listener: owns the stage and the frame loop, drives the current game state and hands
 * the game's platform requests on to the launcher's bridge.
 */
public class phoneGame implements ApplicationListener {
	private static phoneGame _mInstance;

	private final AbsGdxGameInterface _mGame;
	private Stage _mStage;
	private IGameState _mCurrState;

	/**
	 * Set as the instance at once: Android callbacks may arrive before create().
	 */
	public phoneGame(AbsGdxGameInterface game) {
		_mGame = game;
		_mInstance = this;
	}

	public static phoneGame getInstance() {
		return _mInstance;
	}

	/**
	 * The state that gets the frames and the Back key.
	 */
	public IGameState getGameState() {
		return _mCurrState;
	}

	/**
	 * Exits the old state before entering the new one.
	 */
	public void setGameState(IGameState state) {
		if (_mCurrState != null) {
			_mCurrState.gameStateExit();
		}
		_mCurrState = state;
		state.gameStateEnter();
	}

	@Override
	public void create() {
		_mStage = new Stage(new StretchViewport(UIManager.UILayWidth, UIManager.UILayHeight));
		UIManager.getInstance().init(_mStage);

		// Index 1 serves every layout text, index 2 the rank and exchange windows.
		TextFieldMag.getInstance().init("font/font.fnt", "font/font.png", 15, 1);
		TextFieldMag.getInstance().init("font/font.fnt", "font/font.png", 15, 2);

		// The loading window's task and every server reply come back through ModuleMag.updata.
		ModuleMag.getInstance().init(true, false);
		// The packs are open unless a channel config closes them; nothing else fills this list.
		PayMrg.getInstance().DefPayData();

		// Back (Esc on a desktop) goes to the current state, never straight to Android.
		Gdx.input.setCatchKey(Keys.BACK, true);
		InputAdapter keys = new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				if ((keycode == Keys.BACK || keycode == Keys.ESCAPE) && _mCurrState != null) {
					_mCurrState.gameStateEsc();
					return true;
				}
				return false;
			}
		};
		Gdx.input.setInputProcessor(new InputMultiplexer(keys,
				new GestureDetector(UIManager.getInstance().getGestureListener()), _mStage));

		setGameState(LoginState.getInstance());
	}

	@Override
	public void render() {
		int tick = TimerManager.getInstance().update();
		ModuleMag.getInstance().updata();
		// Purchases reported by the launcher are granted here, on the GL thread.
		_mGame.updata();
		if (_mCurrState != null) {
			_mCurrState.gameStateUpdate(tick);
		}
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		_mStage.act(Gdx.graphics.getDeltaTime());
		_mStage.draw();
	}

	@Override
	public void resize(int width, int height) {
		_mStage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		_mStage.dispose();
	}

	public void buyItem(int payId) {
		_mGame.buyItem(payId);
	}

	/**
	 * state 1: the pay window's close was pressed, 2: its buy button.
	 */
	public void getHandle(int payId, int state) {
		_mGame.buyHandle(payId, state);
	}

	public void getGuideLog(int type, int num, int time) {
		_mGame.guideLog(type, num, time);
	}

	public void getFightLog(int type, int guan, String sceneName, int isUseItem, int lv) {
		_mGame.fightLog(type, guan, sceneName, isUseItem, lv);
	}

	public void exit() {
		_mGame.exitGame();
	}

	public void getMoreGame() {
		_mGame.getMoreGame();
	}

	public String getIMEIStr() {
		return _mGame.getIMEIStr();
	}

	public String getExchange(String code) {
		return _mGame.getExchange(code);
	}

	public void getContent() {
		_mGame.getContent();
	}
}
