package com.Velnenor.plugins.UI;

/**
 * Where UISprite.autoFix places a window on its layer; Custom leaves it where it is.
 */
public enum UILayFixType {
	Custom, LeftTop, RightTop, LeftBottom, RightBottom, CenterMiddle, Middle, Center
}
