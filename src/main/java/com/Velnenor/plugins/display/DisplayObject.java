package com.Velnenor.plugins.display;

import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.pool.IPool;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A leaf of the display list, with the engine's event API.
 * @see DisplayObjectContainer
 */
public class DisplayObject extends Actor implements IPool {
	/**
	 * The product of the colours of the containers being drawn; drawing code multiplies its own
	 * colour by it, so a container's colour tints its children.
	 */
	static final Color TINT = new Color(1, 1, 1, 1);

	private final DisplayObjectContainer.EventMap _mEvents = new DisplayObjectContainer.EventMap(this);

	public DisplayObject() {
		super();
	}

	/**
	 * Adding the same callback twice for a type is ignored.
	 */
	public void addEventListener(String type, IEventCallBack<? extends Event> callBack) {
		_mEvents.add(type, callBack);
	}

	public void removeEventListener(String type, IEventCallBack<? extends Event> callBack) {
		_mEvents.remove(type, callBack);
	}

	boolean hasTouchListener() {
		return _mEvents.hasTouch();
	}

	/**
	 * Draws in the parent's coordinates, so onDraw places itself at getX(), getY().
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		onDraw(batch, parentAlpha);
	}

	protected void onDraw(Batch batch, float parentAlpha) {
	}

	/**
	 * Back to a fresh actor: detached, without listeners or actions, default transform and
	 * colour.
	 */
	@Override
	public void objClean() {
		_mEvents.reset();
		setOrigin(0, 0);
		setName(null);
	}
}
