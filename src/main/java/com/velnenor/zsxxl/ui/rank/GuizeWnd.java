/*
 * Shows a singleton rules window from the "guizeWnd" layout on the tip layer, scaled to 0.95, with
 * a close button added in code. While the window is shown, RankWnd's gesture handling is switched
 * off, and it is switched back on in hide, so swipes cannot reach the rank list underneath.
 */
package com.velnenor.zsxxl.ui.rank;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.velnenor.zsxxl.audio.MusicManager;

public class GuizeWnd extends UISprite
{
	private static GuizeWnd _mInstance;
	private Sprite_m btnClose;
	public static GuizeWnd getInstance()
	{
		if(_mInstance == null)
			_mInstance = new GuizeWnd();
		return _mInstance;
	}

	private GuizeWnd()
	{
		super(UIManager.getInstance().getTipLay(), "guizeWnd",UIShowType.NONE,UILayFixType.Custom,true);

		setScale(0.95f);
		setPosition(12,2);

		btnClose =  Sprite_m.getSprite_m("wnd/js_x.png");
		addActor(btnClose);
		btnClose.setPosition(480,820);
		// Attached once here rather than in show, so the listener persists across show and hide.
		btnClose.addEventListener("TouchDown", onTouchDown);
	}

	@Override
	public void hide() {
		super.hide();
		RankWnd.getInstance().addGestureEvent();
	}

	@Override
	public void show() {
		super.show();
		MusicManager.playSound("audio/dialog.mp3");
		RankWnd.getInstance().removeGestureEvent();
	}

	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent event) {
			// Hides the window only after the shrink-and-restore animation, via the run action.
			if(event.getTarget() == btnClose)
			{
				((Sprite_m)event.getTarget()).addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),Actions.run(new Runnable() {
					@Override
					public void run() {
						MusicManager.playSound("audio/click.mp3");
						hide();
					}
				})));
			}
		}
	};
}
