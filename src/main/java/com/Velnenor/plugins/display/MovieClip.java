package com.Velnenor.plugins.display;

import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 动画: a timeline of frames 1..getTotalFrame(), each a list of images placed around the clip's
 * registration point (0,0). Get it from MovieClipManager and give it back with delMc. Plays
 * while on the stage, at the clip's fps.
 */
public class MovieClip extends DisplayObjectContainer {
	private final String _mName;
	private final MovieClipManager.MCData _mData;
	/** Sprites the clip owns, reused frame to frame. */
	private final ArrayList<Sprite_m> _mSlots = new ArrayList<Sprite_m>();
	/** Actors of the frame on show, in draw order. */
	private final ArrayList<Actor> _mShown = new ArrayList<Actor>();
	private final HashMap<String, Sprite_m> _mSwapMap = new HashMap<String, Sprite_m>();
	private IEventCallBack<Event> _mCallBack;
	private int _mCurFrame;
	private int _mStartFrame;
	private int _mEndFrame;
	private boolean _mIsLoop;
	private boolean _mIsPlaying;
	/** Stopped at the end of a play, not by pause(). */
	private boolean _mIsHolding;
	private boolean _mIsAutoClean;
	private boolean _mIsInPool;
	private float _mTime;

	MovieClip(String name, MovieClipManager.MCData data) {
		super();
		_mName = name;
		_mData = data;
	}

	String getClipName() {
		return _mName;
	}

	boolean isInPool() {
		return _mIsInPool;
	}

	void setInPool(boolean isInPool) {
		_mIsInPool = isInPool;
	}

	/**
	 * As the manager hands it out: playing all frames from 1, auto-clean off.
	 */
	void start(boolean isLoop, IEventCallBack<Event> callBack) {
		_mIsInPool = false;
		_mCallBack = callBack;
		_mIsAutoClean = false;
		goToAndPlay(1, getTotalFrame(), isLoop);
	}

	public int getTotalFrame() {
		return _mData.frames.size();
	}

	/**
	 * Plays from frame to the last frame.
	 */
	public void goToAndPlay(int frame) {
		goToAndPlay(frame, getTotalFrame(), _mIsLoop);
	}

	public void goToAndPlay(int startFrame, int endFrame) {
		goToAndPlay(startFrame, endFrame, _mIsLoop);
	}

	/**
	 * Plays startFrame..endFrame (inclusive), over and over when isLoop.
	 */
	public void goToAndPlay(int startFrame, int endFrame, boolean isLoop) {
		int total = getTotalFrame();
		_mStartFrame = Math.max(1, Math.min(startFrame, total));
		_mEndFrame = Math.max(_mStartFrame, Math.min(endFrame, total));
		_mIsLoop = isLoop;
		_mIsPlaying = true;
		_mIsHolding = false;
		_mTime = 0;
		showFrame(_mStartFrame);
	}

	/**
	 * Freezes the current frame until the next goToAndPlay.
	 */
	public void pause() {
		_mIsPlaying = false;
		_mIsHolding = false;
	}

	public void setIsAutoClean(boolean isAutoClean) {
		_mIsAutoClean = isAutoClean;
	}

	/**
	 * Looping again restarts a clip that holds its end; not looping lets it run to its end.
	 */
	public void setIsLoop(boolean isLoop) {
		_mIsLoop = isLoop;
		if (isLoop && _mIsHolding) {
			_mIsHolding = false;
			_mIsPlaying = true;
		}
	}

	/**
	 * The frame children named childName show sprite instead, with their frame's placement and
	 * colour.
	 */
	public void swapMcByName(String childName, Sprite_m sprite) {
		Sprite_m old = _mSwapMap.put(childName, sprite);
		if (old != null && old != sprite && old.getParent() == this) {
			old.remove();
			_mShown.remove(old);
		}
		showFrame(_mCurFrame);
	}

	/**
	 * Only a clip with touch listeners takes touches; others (guide rings, glows) let them through
	 * to what lies under them.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return hasTouchListener() ? super.hit(x, y, touchable) : null;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!_mIsPlaying) {
			return;
		}
		_mTime += delta;
		float step = 1f / _mData.fps;
		while (_mIsPlaying && _mTime >= step) {
			_mTime -= step;
			nextFrame();
		}
	}

	private void nextFrame() {
		if (_mCurFrame < _mEndFrame) {
			showFrame(_mCurFrame + 1);
			return;
		}
		// The end frame has had its time.
		if (_mIsLoop) {
			showFrame(_mStartFrame);
		} else {
			_mIsPlaying = false;
			_mIsHolding = true;
		}
		if (_mEndFrame == getTotalFrame()) {
			onPlayEnd();
		}
	}

	/**
	 * "MC_Played" to the listeners and "MC_PlayingEvent"/"playEnd" to the manager's callback;
	 * then a finished auto-clean clip goes back to the manager.
	 */
	private void onPlayEnd() {
		Event evt = Event.getObj(this, "MC_Played", null);
		dispatchEvent(evt);
		ObjPool.getInstance().addPool(evt);
		if (_mCallBack != null && !_mIsInPool) {
			evt = Event.getObj(this, "MC_PlayingEvent", "playEnd");
			_mCallBack.onEventCallBack(evt);
			ObjPool.getInstance().addPool(evt);
		}
		if (_mIsAutoClean && !_mIsPlaying && !_mIsInPool) {
			MovieClipManager.getInstance().recycle(this);
		}
	}

	private void showFrame(int frame) {
		_mCurFrame = frame;
		MovieClipChildData[] list = _mData.frames.get(frame - 1);
		ArrayList<Actor> shown = new ArrayList<Actor>(list.length);
		int slot = 0;
		for (MovieClipChildData data : list) {
			Sprite_m spr = _mSwapMap.get(data.mName);
			if (spr == null) {
				if (slot == _mSlots.size()) {
					_mSlots.add(Sprite_m.getSprite_m());
				}
				spr = _mSlots.get(slot++);
				spr.setTexture(MovieClipManager.MCResPath + data.mFileName);
			}
			place(spr, data);
			shown.add(spr);
		}
		for (Actor old : _mShown) {
			if (!shown.contains(old) && old.getParent() == this) {
				old.remove();
			}
		}
		for (int i = 0; i < shown.size(); i++) {
			Actor actor = shown.get(i);
			if (actor.getParent() != this || getChildren().get(i) != actor) {
				if (actor.getParent() == this) {
					removeActor(actor, false);
				}
				addActorAt(i, actor);
			}
		}
		_mShown.clear();
		_mShown.addAll(shown);
	}

	private static void place(Sprite_m spr, MovieClipChildData data) {
		spr.setColor(data.mRed, data.mGreen, data.mBlue, data.mAlpha);
		spr.setColorOffset(data.mRedOffset, data.mGreenOffset, data.mBlueOffset);
		if (data.mPointV == null) {
			spr.setVerticesArr(null);
			spr.setPosition(data.mX, data.mY);
			spr.setRotation(data.mRotation);
			spr.setScale(data.mscaleX, data.mscaleY);
		} else {
			spr.setIsCountRec(true);
			spr.setVerticesArr(data.mPointV);
		}
		spr.setOrigin(data.mOx, data.mOy);
		spr.setBlendName(data.mBlendName);
	}

	/**
	 * Stops playing and drops callbacks, listeners and swapped sprites; the frame sprites stay.
	 */
	@Override
	public void objClean() {
		super.objClean();
		_mCallBack = null;
		_mIsPlaying = false;
		_mIsHolding = false;
		_mIsAutoClean = false;
		for (Sprite_m spr : _mSwapMap.values()) {
			if (spr.getParent() == this) {
				spr.remove();
			}
			_mShown.remove(spr);
		}
		_mSwapMap.clear();
	}
}
