/*
 * A single dialog, built on first request on the caption layer and centred from the size of its
 * "aboutWnd" layout. Its close sprite plays the click sound and hides it, and each show plays the
 * dialog sound after the base show.
 */
package com.velnenor.zsxxl.ui.world;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.ui.frame.FrameWnd;

/**
 * The "about" dialog of the world screen; its text is part of the layout's art.
 */
public class AboutWnd extends FrameWnd {
	private static AboutWnd _mInstance;

	private Sprite_m btnClose;

	public static AboutWnd getInstance() {
		if (_mInstance == null)
			_mInstance = new AboutWnd();
		return _mInstance;
	}

	private AboutWnd() {
		super(UIManager.getInstance().getCapLay(), "aboutWnd", UIShowType.SCALE, UILayFixType.Custom, true);
		setPosition((UIManager.UILayWidth - getWidth()) * 0.5f, (UIManager.UILayHeight - getHeight()) * 0.5f);

		btnClose = (Sprite_m) findActor("btnClose");
		btnClose.addEventListener("TouchDown", onListener);
	}

	/**
	 * Field initializers run right after the super call and before the constructor body, so this
	 * listener is already set when the constructor registers it on the close sprite.
	 */
	private IEventCallBack<TouchEvent> onListener = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			MusicManager.playSound("audio/click.mp3");
			hide();
		}
	};

	@Override
	public void show() {
		super.show();
		MusicManager.playSound("audio/dialog.mp3");
	}
}
