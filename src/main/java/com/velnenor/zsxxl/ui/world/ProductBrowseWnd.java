/*
 * Shows a product browse window on the cap layer with a scale transition, centred on screen, and
 * closes it from its close button. getInstance builds one copy lazily and reuses it; show plays
 * the dialog sound and places two stars before playStar, while a touch-down on the close button
 * plays a click and hides it.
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
 * 商品浏览界面
 *
 */
public class ProductBrowseWnd extends FrameWnd {
	/**
	 * Singleton product browse window.
	 */
	private static ProductBrowseWnd mInstance;
	
	private Sprite_m btnClose;
	

	public ProductBrowseWnd() {
		super(UIManager.getInstance().getCapLay(), "productBrowseWnd", UIShowType.SCALE,
				UILayFixType.Custom, true);
		// Centred on a 540x960 screen, for example a width of 400 gives x 70.
		this.setPosition((UIManager.UILayWidth - this.getWidth()) * 0.5F, (UIManager.UILayHeight - this.getHeight()) * 0.5F);
		
		btnClose = (Sprite_m) findActor("btnClose");
		
		// OnListener is declared below, but field initializers run before the constructor body, so
		// it is already set here.
		btnClose.addEventListener("TouchDown", OnListener);
		
	}

	/**
	 * Any touch-down on the close button plays the click sound and hides the window.
	 */
	private IEventCallBack<TouchEvent> OnListener = new IEventCallBack<TouchEvent>() {

		@Override
		public void onEventCallBack(TouchEvent event) {
			MusicManager.playSound("audio/click.mp3");
			hide();
		}
	};

	public static ProductBrowseWnd getInstance() {
		if (mInstance == null) {
			mInstance = new ProductBrowseWnd();
		}
		return mInstance;
	}

	@Override
	public void hide() {
		super.hide();

	}

	@Override
	public void show() {
		super.show();
		MusicManager.playSound("audio/dialog.mp3");
		// Star positions are reset on every show, before playStar runs.
		this.setStar2(28, 34);
		this.setStar3(513, 34);
		playStar();
	}
}
