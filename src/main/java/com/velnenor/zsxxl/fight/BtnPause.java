/*
 * A singleton pause button on the fight UI layer that shows one of two sprites depending on a
 * paused flag. When tapped during play it plays a short press animation and then opens the pause
 * window. show resets it to the unpaused sprite and attaches the touch listener, and hide detaches
 * both, so show and hide are meant to alternate.
 */
package com.velnenor.zsxxl.fight;

import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.velnenor.zsxxl.ui.PauseWnd;

/**
 * 游戏界面的暂停按钮，点击后打开暂停窗口
 */
public class BtnPause extends UISprite {
		private static BtnPause _mInstance;
		private Sprite_m _mContinue;
		private Sprite_m _mPause;
		private boolean _mIsPuase = false;

		private BtnPause() {
				super(FightUIWnd.getInstance());
				_mContinue = Sprite_m.getSprite_m("wnd/bt_zanting.png");
				_mPause = Sprite_m.getSprite_m("wnd/bt_zanting.png");
		}

		public static BtnPause getInstance() {
				if (_mInstance == null) {
						_mInstance = new BtnPause();
				}
				return _mInstance;
		}

		/**
		 * show calls this every time, and hide removes the same listener, so it is never
		 * registered twice.
		 */
		private void init() {
				_mIsPuase = false;
				refresh();
				addEventListener("touchUp", onTouchUp);
		}



		/**
		 * Both sprites are detached first so exactly one is a child afterwards; centring the
		 * origin makes the press animation scale around the middle.
		 */
		private void refresh() {
				_mContinue.remove();
				_mPause.remove();
				if (_mIsPuase) {
						addActor(_mContinue);
				} else {
						addActor(_mPause);
				}
				setOrigin(getWidth() / 2, getHeight() / 2);
		}

		private void removeAll() {
				_mContinue.remove();
				_mPause.remove();
				removeEventListener("touchUp", onTouchUp);
		}

		/**
		 * 暂停之后的继续游戏
		 */
		void continueGame() {
				_mIsPuase = false;
				refresh();
		}

		public void hide() {
				super.hide();
				removeAll();
		}

		public void pause() {
				_mIsPuase = true;
				refresh();
		}

		public void show() {
				super.show();
				init();
				setPosition(270 - getWidth() / 2, 0);
		}

		private IEventCallBack<TouchEvent> onTouchUp = new IEventCallBack<TouchEvent>() {

				@Override
				public void onEventCallBack(TouchEvent event) {
						if (FightManager.isEndShowTime() || !FightManager.mIsGameInit) {
								return;
						}

						Actor target = event.getTarget();
						// The button shrinks to 80% over 0.1 s and grows back over 0.1 s; only
						// after that does the pause window open.
						target.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
								@Override
								public void run() {
										PauseWnd.getInstance().show();
								}
						})));
				}
		};
}
