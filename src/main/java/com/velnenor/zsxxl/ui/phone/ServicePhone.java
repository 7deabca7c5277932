/*
 * Shows a singleton frame window on the cap layer, built from the "serviceUI" layout, with the
 * kfdh image centred horizontally. show plays a sound, attaches the close listener, places three
 * stars and starts the edge effect, and hide detaches the listener, so the close button responds
 * only while the window is shown.
 */
package com.velnenor.zsxxl.ui.phone;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.ui.frame.FrameWnd;

public class ServicePhone extends FrameWnd
{
	private Sprite_m btnClose;
	private Sprite_m mKefu;

	private static ServicePhone _mInstance;
	public static ServicePhone getInstance()
	{
		if(_mInstance == null)
			_mInstance = new ServicePhone();
		return _mInstance;
	}

	private ServicePhone()
	{
		super(UIManager.getInstance().getCapLay(), "serviceUI",UIShowType.NONE,UILayFixType.Custom,true);

		setPosition(48,276);

		// Looks the close button up by name in the layout, so the layout must contain an actor
		// called "btnClose".
		btnClose = (Sprite_m) findActor("btnClose");

		mKefu = Sprite_m.getSprite_m("wnd/kfdh.png");
		// Centres the image in the window, for example (500-300)*0.5 = 100 for a 500-wide window
		// and a 300-wide image.
		mKefu.setPosition((getWidth()-mKefu.getWidth())*0.5f,190);
		addActor(mKefu);
	}

	@Override
	public void hide() {
		super.hide();
		btnClose.removeEventListener("TouchDown", onListener);
	}

	@Override
	public void show() {
		super.show();
		MusicManager.playSound("audio/dialog.mp3");
		btnClose.addEventListener("TouchDown", onListener);
		setStar1(28, 378);
		setStar2(28, 31);
		setStar3(413, 31);
		playStar();
		setEdgeAction(4);
	}

	private IEventCallBack<TouchEvent> onListener = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(final TouchEvent e) {
			// Any touched target gets the press animation, but only btnClose plays the click sound
			// and hides the window once it finishes.
			e.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f), 
					Actions.scaleTo(1f, 1f, 0.1f),Actions.run(new Runnable() {
						
						@Override
						public void run() {
							if(e.getTarget() == btnClose)
							{
								MusicManager.playSound("audio/click.mp3");
								hide();
							}
						}
					})));
		}
	};
}
