package com.Velnenor.plugins.display;

import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.pool.IPool;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A group with the engine's event API. Its size is the bounding box of its children, its colour
 * tints them, and pooling keeps them.
 */
public class DisplayObjectContainer extends Group implements IPool {
	/** Gesture listeners of every display object, by event type. */
	private static final HashMap<String, ArrayList<EventMap>> _mGestureMap = new HashMap<String, ArrayList<EventMap>>();

	/** Passed on to vertex-based children through Sprite_m.setIsCountRec. */
	protected boolean mIsCountRec = false;

	private final EventMap _mEvents = new EventMap(this);
	private Rectangle _mMask;

	public DisplayObjectContainer() {
		super();
	}

	/**
	 * Hands a gesture event to every listener registered for its type, wherever the finger is.
	 */
	public static void dispatchGesture(Event evt) {
		ArrayList<EventMap> list = _mGestureMap.get(evt.getType());
		if (list == null) {
			return;
		}
		for (EventMap map : list.toArray(new EventMap[0])) {
			map.dispatch(evt);
		}
	}

	public void addEventListener(String type, IEventCallBack<? extends Event> callBack) {
		_mEvents.add(type, callBack);
	}

	public void removeEventListener(String type, IEventCallBack<? extends Event> callBack) {
		_mEvents.remove(type, callBack);
	}

	boolean hasTouchListener() {
		return _mEvents.hasTouch();
	}

	void dispatchEvent(Event evt) {
		_mEvents.dispatch(evt);
	}

	/**
	 * Detaches the clip from whatever parent it has and gives it back to MovieClipManager. Null
	 * and repeated calls are ignored.
	 */
	public void delMc(MovieClip mc) {
		if (mc != null) {
			MovieClipManager.getInstance().recycle(mc);
		}
	}

	/**
	 * Only this rectangle (local coordinates) of the children is drawn.
	 */
	public void setMask(int x, int y, int w, int h) {
		_mMask = new Rectangle(x, y, w, h);
	}

	@Override
	public float getWidth() {
		float[] b = getLocalBounds(new float[4]);
		return b[2] - b[0];
	}

	@Override
	public float getHeight() {
		float[] b = getLocalBounds(new float[4]);
		return b[3] - b[1];
	}

	/**
	 * Aligns the origin within the children's bounding box, e.g. Align.center for its middle.
	 */
	@Override
	public void setOrigin(int alignment) {
		float[] b = getLocalBounds(new float[4]);
		float x = (alignment & Align.left) != 0 ? b[0] : (alignment & Align.right) != 0 ? b[2] : (b[0] + b[2]) * 0.5f;
		float y = (alignment & Align.bottom) != 0 ? b[1] : (alignment & Align.top) != 0 ? b[3] : (b[1] + b[3]) * 0.5f;
		setOrigin(x, y);
	}

	/**
	 * The children's bounding box in this container's coordinates, {minX, minY, maxX, maxY}, so
	 * it may start below 0. All 0 without children.
	 */
	float[] getLocalBounds(float[] out) {
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		float[] cb = new float[4];
		Vector2 p = new Vector2();
		SnapshotArray<Actor> children = getChildren();
		for (int i = 0; i < children.size; i++) {
			Actor child = children.get(i);
			if (child instanceof DisplayObjectContainer) {
				if (((DisplayObjectContainer) child).getChildren().size == 0) {
					continue;
				}
				((DisplayObjectContainer) child).getLocalBounds(cb);
			} else {
				cb[0] = 0;
				cb[1] = 0;
				cb[2] = child.getWidth();
				cb[3] = child.getHeight();
			}
			// The four corners, through the child's position, scale and rotation.
			for (int k = 0; k < 4; k++) {
				p.set(k == 0 || k == 3 ? cb[0] : cb[2], k < 2 ? cb[1] : cb[3]);
				child.localToParentCoordinates(p);
				minX = Math.min(minX, p.x);
				minY = Math.min(minY, p.y);
				maxX = Math.max(maxX, p.x);
				maxY = Math.max(maxY, p.y);
			}
		}
		if (minX > maxX) {
			minX = minY = maxX = maxY = 0;
		}
		out[0] = minX;
		out[1] = minY;
		out[2] = maxX;
		out[3] = maxY;
		return out;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color tint = DisplayObject.TINT;
		float r = tint.r, g = tint.g, b = tint.b;
		Color c = getColor();
		tint.set(r * c.r, g * c.g, b * c.b, 1);
		if (isTransform()) {
			applyTransform(batch, computeTransform());
		}
		if (_mMask == null) {
			drawChildren(batch, parentAlpha);
		} else {
			batch.flush();
			// Nothing is drawn when the mask lies off screen.
			if (clipBegin(_mMask.x, _mMask.y, _mMask.width, _mMask.height)) {
				drawChildren(batch, parentAlpha);
				batch.flush();
				clipEnd();
			}
		}
		if (isTransform()) {
			resetTransform(batch);
		}
		tint.set(r, g, b, 1);
	}

	/**
	 * Detached, without listeners or actions, default transform and colour; the children stay.
	 */
	@Override
	public void objClean() {
		_mEvents.reset();
	}

	/**
	 * The listeners of one display object. As a scene2d listener it turns touches into
	 * "TouchDown"/"touchUp" TouchEvents local to that object; scene2d then bubbles them up the
	 * parents until a callback stops them.
	 */
	static class EventMap extends InputListener {
		private final Actor _mOwner;
		private final HashMap<String, ArrayList<IEventCallBack<? extends Event>>> _mMap = new HashMap<String, ArrayList<IEventCallBack<? extends Event>>>();

		EventMap(Actor owner) {
			_mOwner = owner;
		}

		private static boolean isGesture(String type) {
			return type.startsWith("Gesture");
		}

		void add(String type, IEventCallBack<? extends Event> callBack) {
			ArrayList<IEventCallBack<? extends Event>> list = _mMap.get(type);
			if (list == null) {
				list = new ArrayList<IEventCallBack<? extends Event>>();
				_mMap.put(type, list);
			}
			if (list.contains(callBack)) {
				return;
			}
			list.add(callBack);
			if (isGesture(type)) {
				ArrayList<EventMap> maps = _mGestureMap.get(type);
				if (maps == null) {
					maps = new ArrayList<EventMap>();
					_mGestureMap.put(type, maps);
				}
				if (!maps.contains(this)) {
					maps.add(this);
				}
			} else if (!_mOwner.getListeners().contains(this, true)) {
				// Installed here rather than once, as Actor.clear() drops it.
				_mOwner.addListener(this);
			}
		}

		boolean hasTouch() {
			ArrayList<IEventCallBack<? extends Event>> down = _mMap.get(TouchEvent.TOUCH_DOWN);
			ArrayList<IEventCallBack<? extends Event>> up = _mMap.get(TouchEvent.TOUCH_UP);
			return (down != null && !down.isEmpty()) || (up != null && !up.isEmpty());
		}

		void remove(String type, IEventCallBack<? extends Event> callBack) {
			ArrayList<IEventCallBack<? extends Event>> list = _mMap.get(type);
			if (list == null) {
				return;
			}
			list.remove(callBack);
			if (list.isEmpty() && isGesture(type) && _mGestureMap.get(type) != null) {
				_mGestureMap.get(type).remove(this);
			}
		}

		void clear() {
			for (String type : _mMap.keySet()) {
				if (isGesture(type) && _mGestureMap.get(type) != null) {
					_mGestureMap.get(type).remove(this);
				}
			}
			_mMap.clear();
			_mOwner.removeListener(this);
		}

		/**
		 * The owner detached, without listeners or actions, default transform and colour.
		 */
		void reset() {
			_mOwner.remove();
			clear();
			_mOwner.clearActions();
			_mOwner.setColor(Color.WHITE);
			_mOwner.setPosition(0, 0);
			_mOwner.setScale(1);
			_mOwner.setRotation(0);
			_mOwner.setVisible(true);
			_mOwner.setTouchable(Touchable.enabled);
		}

		/**
		 * Calls the type's callbacks in order until one stops the event.
		 */
		@SuppressWarnings({ "unchecked", "rawtypes" })
		void dispatch(Event evt) {
			ArrayList<IEventCallBack<? extends Event>> list = _mMap.get(evt.getType());
			if (list == null || list.isEmpty()) {
				return;
			}
			for (Object callBack : list.toArray()) {
				((IEventCallBack) callBack).onEventCallBack(evt);
				if (evt.isStopped()) {
					break;
				}
			}
		}

		private void fireTouch(String type, InputEvent event, float x, float y) {
			// scene2d hands touchUp to every actor that took the touchDown, even after a stop.
			if (event.isStopped()) {
				return;
			}
			TouchEvent evt = TouchEvent.getObj(type, _mOwner, x, y, event);
			dispatch(evt);
			evt.endDispatch();
		}

		/**
		 * Returns true so that touchUp reaches this object too.
		 */
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			fireTouch(TouchEvent.TOUCH_DOWN, event, x, y);
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			fireTouch(TouchEvent.TOUCH_UP, event, x, y);
		}
	}
}
