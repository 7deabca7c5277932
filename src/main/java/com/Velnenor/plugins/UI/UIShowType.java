package com.Velnenor.plugins.UI;

/**
 * How UISprite shows and hides a window.
 */
public enum UIShowType {
	NONE, DROP, SCALE, ALPHA, SHAKE
}
