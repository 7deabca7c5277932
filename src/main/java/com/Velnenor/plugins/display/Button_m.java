package com.Velnenor.plugins.display;

/**
 * A layout image named "btn_*". Callers animate presses themselves, so it adds nothing to
 * Sprite_m.
 */
public class Button_m extends Sprite_m {

	public Button_m(String path) {
		super();
		setTexture(path);
	}
}
