/*
 * Draws a top bar with three counters read from GameValue (TiLi, JinBi, ZuanShi), three buttons
 * that open MallWnd on types 1, 2 or 3, and a countdown while TiLi is under 5. freshTiLiNum()
 * calls beginTime(), which starts the countdown only when TILI < 5 and none is running. When the
 * countdown reaches zero, the tick handler grants a point, refreshes the counter and restarts
 * through that same path. A touch on the bar closes the ActivityMenu pack when it is open.
 */
package com.velnenor.zsxxl.ui.world;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.velnenor.zsxxl.GameUtils;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.ui.mall.MallWnd;
import com.velnenor.zsxxl.ui.pay.menu.ActivityMenu;

public class MainTopUI extends UISprite
{
	private static MainTopUI _mInstance;
	private Sprite_m _mTiLiBnt;
	private Sprite_m _mJinBiBnt;
	private Sprite_m _mZuanShiBnt;
	private SeriesSprite _mTiLiNum;
	private SeriesSprite _mJinBiNum;
	private SeriesSprite _mZuanShiNum;
	private DisplayObjectContainer _mTiliCountTime=new DisplayObjectContainer();
	private SeriesSprite _mTiliCountMini;
	private SeriesSprite _mTiliCountSecn;
	private Sprite_m _mDoublePoint;
	/**
	 * Guards timeRun() so that a second countdown timer is not added while one runs. timeOver()
	 * clears it.
	 */
	private boolean _mIsTimeRuning = false;
	private int _mCountSecn = 60;
	private int _mCountMini = 0;
	/**
	 * Countdown length in seconds. beginTime() replaces the starting 480 with
	 * GameValue.mTiliRecoverTime.
	 */
	int intervalTime=480;
	private ITimerTaskHandle iTimerHandle = new ITimerTaskHandle()
	{

		@Override
		public void onTimerHandle(TaskData task)
		{
			// Seconds drop first, then wrap, then the display updates. When minutes and seconds both
			// reach 0, one TiLi is granted if TILI is still below 5, and the countdown restarts if
			// it stays below 5.
			_mCountSecn--;
			if (_mCountMini <= 0 && _mCountSecn <= 0)
			{
				// Resets the stored recovery time to the full mRecoverTime before beginTime()
				// reads it into intervalTime.
				GameValue.mTiliRecoverTime=GameValue.mRecoverTime;
				// Stopping first clears _mIsTimeRuning, so the beginTime() inside freshTiLiNum()
				// can start a new countdown. The beginTime() after it then finds one running and
				// does nothing.
				timeOver();
				if (GameValue.TILI < 5)
					++GameValue.TILI;
				
				freshTiLiNum();
				
				beginTime();
			}
			// Seconds wrap from below 0 to 59 and take one minute off.
			if (_mCountSecn < 0)
			{
				_mCountSecn = 59;
				_mCountMini--;
			}
			updateTime();
		}
	};
	private IEventCallBack<TouchEvent> mOnClickListener = new IEventCallBack<TouchEvent>()
	{

		@Override
		public void onEventCallBack(TouchEvent event)
		{
			if (ActivityMenu.isOpenPack())
			{
				ActivityMenu.getInstance().hideOrShow();
			}

		}
	};

	private void timeOver()
	{
		TimerManager.getInstance().removeTime("timeCountTTTTT");
		_mIsTimeRuning = false;
		_mTiliCountTime.setVisible(false);
	}

	private void timeRun()
	{
		if (!_mIsTimeRuning)
		{
			_mIsTimeRuning = true;
			 _mTiliCountTime.setVisible(true);
			// Splits the seconds into minutes and seconds: 480 gives 8:00 and 125 gives 2:05. From
			// 8:00, the first tick drops the seconds to -1, which wraps to 7:59.
			_mCountSecn = intervalTime % 60;
			_mCountMini = intervalTime / 60;
			// Registered under the same name that timeOver() removes.
			TimerManager.getInstance().addTimer("timeCountTTTTT", iTimerHandle, intervalTime, 1000);
		}
	}

	private IEventCallBack<TouchEvent> onTouchUp = new IEventCallBack<TouchEvent>()
	{
		@Override
		public void onEventCallBack(final TouchEvent e)
		{
			// Each button shrinks to 0.8 and back over 0.2 s, then opens the mall type for that
			// button.
			e.getTarget().addAction(
					Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable()
					{
						@Override
						public void run()
						{
							if (e.getTarget() == _mTiLiBnt)
								MallWnd.getInstance().showType(1);
							else if (e.getTarget() == _mJinBiBnt)
								MallWnd.getInstance().showType(2);
							else if (e.getTarget() == _mZuanShiBnt)
								MallWnd.getInstance().showType(3);
						}
					})));
		}
	};

	private MainTopUI()
	{
		super(UIManager.getInstance().getCapLay(), "MainTopUI");
		setPosition(0, 960);
		_mTiLiBnt = (Sprite_m) findActor("TiLiBnt");
		_mJinBiBnt = (Sprite_m) findActor("JinBiBnt");
		_mZuanShiBnt = (Sprite_m) findActor("ZuanShiBnt");

		// These listeners are added once, at construction, and not on each show().
		_mTiLiBnt.addEventListener("TouchDown", onTouchUp);
		_mJinBiBnt.addEventListener("TouchDown", onTouchUp);
		_mZuanShiBnt.addEventListener("TouchDown", onTouchUp);

		addActor(_mTiLiNum = SeriesSprite.getObj());
		addActor(_mJinBiNum = SeriesSprite.getObj());
		addActor(_mZuanShiNum = SeriesSprite.getObj());
		
		 // The digits and the colon sit in _mTiliCountTime, so a single setVisible or setPosition
		 // on it acts on the whole timer.
		 _mTiliCountMini=SeriesSprite.getObj();
		 _mTiliCountSecn=SeriesSprite.getObj();
		_mDoublePoint=Sprite_m.getSprite_m("wnd/maoh.png");
		_mTiliCountTime.addActor(_mTiliCountSecn);
		_mTiliCountTime.addActor(_mTiliCountMini);
		_mTiliCountTime.addActor(_mDoublePoint);
		addActor(_mTiliCountTime);
		
		
		addEventListener("TouchDown", mOnClickListener);
	}

	private void beginTime()
	{
		// A countdown never starts at 5 or more TiLi.
		if(GameValue.TILI<5){
		intervalTime=GameValue.mTiliRecoverTime;
		timeRun();
		}
	}



	public static MainTopUI getInstance()
	{
		if (_mInstance == null)
		{
			_mInstance = new MainTopUI();
		}
		return _mInstance;
	}

	private void updateTime()
	{
		_mTiliCountMini.setDisplay(GameUtils.getAssetUrl(5, _mCountMini), -3);
		_mTiliCountSecn.setDisplay(GameUtils.getAssetUrl(5, _mCountSecn), -3);
		 // Places the seconds and the colon from the minutes' width, then centres the group on
		 // x=75, so a 60-wide group lands at x=45.
		 _mTiliCountSecn.setX(_mTiliCountMini.getWidth()+8);
        _mDoublePoint.setX(_mTiliCountMini.getWidth()-1);
        _mTiliCountTime.setPosition(75-_mTiliCountTime.getWidth()*0.5f, -80);
	}

	public void freshJinBiNum()
	{
		_mJinBiNum.setDisplay(GameUtils.getAssetUrl(2, GameValue.JINBI), -2);
		_mJinBiNum.setPosition(267 - _mJinBiNum.getWidth() * 0.5f, -36);
		// Clearing earlier actions keeps repeated refreshes from stacking bounces, and the centre
		// origin makes the number scale in place.
		_mJinBiNum.clearActions();
		_mJinBiNum.setOrigin(_mJinBiNum.getWidth() * 0.5f, _mJinBiNum.getHeight() * 0.5f);
		_mJinBiNum.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
	}

	public void freshTiLiNum()
	{
		beginTime();
		_mTiLiNum.setDisplay(GameUtils.getAssetUrl(2, GameValue.TILI), -2);
		_mTiLiNum.setPosition(81 - _mTiLiNum.getWidth() * 0.5f, -36);
		// Each TiLi refresh also saves preferences, so the tick that grants a point stores it.
		GameValue.getInstance().savePreferencesData();
		_mTiLiNum.clearActions();
		_mTiLiNum.setOrigin(_mTiLiNum.getWidth() * 0.5f, _mTiLiNum.getHeight() * 0.5f);
		_mTiLiNum.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
	
	}

	public void freshZuanShiNum()
	{
		_mZuanShiNum.setDisplay(GameUtils.getAssetUrl(2, GameValue.ZUANSHI), -2);

		_mZuanShiNum.setPosition(451 - _mZuanShiNum.getWidth() * 0.5f, -36);
		_mZuanShiNum.clearActions();
		_mZuanShiNum.setOrigin(_mZuanShiNum.getWidth() * 0.5f, _mZuanShiNum.getHeight() * 0.5f);
		_mZuanShiNum.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
	}

	public void hide()
	{
		super.hide();
	}

	public void show()
	{
		super.show();
		// Refreshing TiLi here also starts the countdown when TILI is below 5.
		updateNums();
	}

	public void updateNums()
	{
		freshTiLiNum();
		freshJinBiNum();
		freshZuanShiNum();
	}
}
