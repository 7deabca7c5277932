/*
 * Four corner labels, each pairing left or right with top or bottom.
 */
package com.velnenor.zsxxl.ui.frame;

public enum FrameEnum {
	LeftTop,
	LeftBtm,
	RightTop,
	RightBtm
}
