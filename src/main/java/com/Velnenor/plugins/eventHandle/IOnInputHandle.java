/*
 * Receiver for key, mouse-move, scroll and touch input. Each method takes the scene2d InputEvent
 * plus the raw values for that input, such as key code, position, pointer and button, and returns
 * a boolean to its caller.
 */
package com.Velnenor.plugins.eventHandle;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

public interface IOnInputHandle {

	public boolean onKeyDown(InputEvent event, int keycode);

	public boolean onKeyTyped(InputEvent event, char character);

	public boolean onKeyUp(InputEvent event, int keycode);

	public boolean onMouseMoved(InputEvent event, float x, float y);

	public boolean onScrolled(InputEvent event, float amountX, float amountY, int amount);

	public boolean onTouchDown(InputEvent event, float x, float y, int pointer, int button);

	public boolean onTouchDragged(InputEvent event, float x, float y, int pointer);

	public boolean onTouchUp(InputEvent event, float x, float y, int pointer, int button);

}
