package com.Velnenor.plugins.UI;

import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;

/**
 * Modal backdrop of a window: backBG.png stretched over the whole layer at half alpha. UISprite
 * adds it to the layer just before the window, so it draws behind the window and, being hit
 * everywhere, takes the touches meant for what lies under it.
 */
public class UIWndBGMask extends Sprite_m {

	public UIWndBGMask(UISprite owner) {
		super();
		setTexture("backBG.png");
		setOrigin(0, 0);
		setScale(UIManager.UILayWidth / getWidth(), UIManager.UILayHeight / getHeight());
		setBgAlpha(0.5f);
	}

	public void setBgAlpha(float alpha) {
		getColor().a = alpha;
	}
}
