/*
 * Runs a single settings window with a music slider, a sound slider and a close button. show()
 * attaches touch listeners to the two knobs and the close button and a pan listener to the window,
 * and hide() detaches that same set. A touch-down on a knob raises its flag. The pan handler then
 * moves whichever knob is flagged, masks its bar to the matching width and passes the 0 to 1
 * fraction to MusicManager.
 */
package com.velnenor.zsxxl.ui.set;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.GestureEventPan;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.ui.frame.FrameWnd;

public class SettingWnd extends FrameWnd
{
	private static SettingWnd _mInstance;
	private Sprite_m btnClose;
	private Sprite_m star1;
	private Sprite_m musicBar;
	private Sprite_m type1;
	private Sprite_m star2;
	private Sprite_m soundBar;
	private Sprite_m type2;
	/**
	 * True while the music knob star1 is held, and only then do pan gestures move it. tach2 does
	 * the same for star2.
	 */
	private boolean tach=false;
	private boolean tach2=false;
	/**
	 * A TouchDown on a knob sets its flag and any other event type on that knob clears it, which
	 * ends the drag.
	 */
	private IEventCallBack<TouchEvent> onListener=new IEventCallBack<TouchEvent>()
	{

		@Override
		public void onEventCallBack(TouchEvent event)
		{
			if(event.getTarget()==star1)
			{
				if(event.getType()=="TouchDown")
				{
					tach=true;
				}
				else
				{
					tach=false;
				}
			}else if(event.getTarget()==star2)
			{
				if(event.getType()=="TouchDown")
				{
					tach2=true;
				}
				else
				{
					tach2=false;
				}
			}else if(event.getTarget()==btnClose)
			{
				// The button shrinks to 0.8 and back over 0.2 s, and only then plays the click and
				// hides the window.
				event.getTarget().addAction(
						Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f),
								Actions.scaleTo(1f, 1f, 0.1f),Actions.run(new Runnable()
								{
									@Override
									public void run()
									{
										MusicManager.playSound("audio/click.mp3");
										hide();
									}
							    })));
				
			}
		}
	};
	private IEventCallBack<GestureEventPan> ICOnPan=new IEventCallBack<GestureEventPan>()
	{

		@Override
		public void onEventCallBack(GestureEventPan pan)
		{
			if(tach){
				float dx=star1.getX()+pan.getDeltaX();
				// Knob x must stay strictly between 100 and 358. A pan step that would leave that
				// range is dropped whole, so the knob stays where it was.
				if(dx<=100||dx>=358)return;
				if(dx<=101)
				{
					type1.setTexture("wnd/sz_02.png");
				}else{
					type1.setTexture("wnd/sz_01.png");
				}
				// For example, dx 229.5 gives (229.5-101)/257 = 0.5, so a 200-wide bar is masked
				// to 100 px. Between 100 and 101 the fraction clamps to 0 and the bar is hidden.
				float scale=Math.max(0, (dx-101)/257);
				musicBar.setOrigin(0, 0);
				int barValue=(int)(scale*musicBar.getWidth());
				if(barValue<=0)
					musicBar.setVisible(false);
				else
					musicBar.setVisible(true);
				musicBar.setMask(0, 0, barValue,50);
				star1.setX(dx);
				MusicManager.setMusicVolume(scale);
			}else if(tach2){
				float dx=star2.getX()+pan.getDeltaX();
				if(dx<=100||dx>=358)return;
				if(dx<=101)
				{
					type2.setTexture("wnd/sz_02.png");
				}else{
					type2.setTexture("wnd/sz_01.png");
				}
				soundBar.setOrigin(0, 0);
				float scale=Math.max(0, (dx-101)/257);
				int  barValue=(int)(scale*soundBar.getWidth());
				if(barValue<=0)
					soundBar.setVisible(false);
				else
					soundBar.setVisible(true);
				soundBar.setMask(0, 0,barValue,50);
				star2.setX(dx);
				MusicManager.setSoundVolume(scale);
			}
		}
	};
	private SettingWnd()
	{
		super(UIManager.getInstance().getCapLay(), "SetWnd", UIShowType.NONE, UILayFixType.Custom, true);
		setPosition(48, 225);
		
		btnClose = (Sprite_m) findActor("btnClose");
		
		star1 = (Sprite_m) findActor("star1");
		musicBar = (Sprite_m) findActor("musicBar");
		type1 = (Sprite_m) findActor("type1");
		star2 = (Sprite_m) findActor("star2");
		soundBar = (Sprite_m) findActor("soundBar");
		type2 = (Sprite_m) findActor("type2");
	}

	public static SettingWnd getInstance()
	{
		if (_mInstance == null)
		{
			_mInstance = new SettingWnd();
		}
		return _mInstance;
	}

	@Override
	public void hide()
	{
		super.hide();
		btnClose.removeEventListener("TouchDown", onListener);
		star1.removeEventListener("TouchDown", onListener);
		star1.removeEventListener("touchUp", onListener);
		star2.removeEventListener("TouchDown", onListener);
		star2.removeEventListener("touchUp", onListener);
		removeEventListener("GestureEventPan", ICOnPan);
	}

	@Override
	public void show()
	{
		super.show();
		MusicManager.playSound("audio/dialog.mp3");
		btnClose.addEventListener("TouchDown", onListener);
		addEventListener("GestureEventPan", ICOnPan);
		star1.addEventListener("TouchDown", onListener);
		star1.addEventListener("touchUp", onListener);
		star2.addEventListener("TouchDown", onListener);
		star2.addEventListener("touchUp", onListener);
		// Clears any drag flag left over from the last time the window was open, so a pan cannot
		// move a knob until it is pressed again.
		tach=false;
		tach2=false;
		setStar2(31,33);
		setStar3(414,33);
		playStar();
		setEdgeAction(3);
	}
	
}
