package com.Velnenor.plugins.UI;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.eventHandle.GestureEventFling;
import com.Velnenor.plugins.eventHandle.GestureEventPan;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * The four UI layers of the 540x960 stage, bottom to top: Bg < Top < Tip < Cap.
 */
public class UIManager {
	public static final int UILayWidth = 540;
	public static final int UILayHeight = 960;

	private static UIManager _mInstance = null;

	private final Group _mBgLay = new Group();
	private final Group _mTopLay = new Group();
	private final Group _mTipLay = new Group();
	private final Group _mCapLay = new Group();

	/**
	 * Hands pans and flings to the "GestureEventPan"/"GestureEventFling" listeners wherever the
	 * finger is. Every method returns false, so the stage still gets the touches.
	 */
	private final GestureDetector.GestureListener _mGestureListener = new GestureDetector.GestureAdapter() {
		@Override
		public boolean pan(float x, float y, float deltaX, float deltaY) {
			GestureEventPan evt = GestureEventPan.getObj(x, y, deltaX, deltaY);
			DisplayObjectContainer.dispatchGesture(evt);
			ObjPool.getInstance().addPool(evt);
			return false;
		}

		@Override
		public boolean fling(float velocityX, float velocityY, int button) {
			GestureEventFling evt = GestureEventFling.getObj(velocityX, velocityY, button);
			DisplayObjectContainer.dispatchGesture(evt);
			ObjPool.getInstance().addPool(evt);
			return false;
		}
	};

	private UIManager() {
	}

	public static UIManager getInstance() {
		if (_mInstance == null) {
			_mInstance = new UIManager();
		}
		return _mInstance;
	}

	/**
	 * Adds the layers to the stage. They exist before, so windows can be built first.
	 */
	public void init(Stage stage) {
		stage.addActor(_mBgLay);
		stage.addActor(_mTopLay);
		stage.addActor(_mTipLay);
		stage.addActor(_mCapLay);
	}

	public Group getBgLay() {
		return _mBgLay;
	}

	public Group getCapLay() {
		return _mCapLay;
	}

	public GestureDetector.GestureListener getGestureListener() {
		return _mGestureListener;
	}

	public Group getTipLay() {
		return _mTipLay;
	}

	public Group getTopLay() {
		return _mTopLay;
	}
}
