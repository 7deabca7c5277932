package com.Velnenor.plugins.display;

import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.resource.ResourceManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

/**
 * A row of images left to right from x 0, e.g. the digits of a number. Width is the strip's,
 * height the tallest image's.
 */
public class SeriesSprite extends DisplayObject {
	private final ArrayList<TextureRegion> _mRegions = new ArrayList<TextureRegion>();
	private final ArrayList<Float> _mOffsets = new ArrayList<Float>();

	private SeriesSprite() {
		super();
	}

	public static SeriesSprite getObj() {
		SeriesSprite obj = ObjPool.getInstance().getObjFromPool(SeriesSprite.class);
		if (obj == null) {
			obj = new SeriesSprite();
		}
		return obj;
	}

	public void setDisplay(ArrayList<String> paths) {
		setDisplay(paths, 0);
	}

	/**
	 * Replaces the strip; each image starts gap after the previous one's right edge (gap < 0
	 * overlaps them).
	 */
	public void setDisplay(ArrayList<String> paths, int gap) {
		_mRegions.clear();
		_mOffsets.clear();
		float x = 0, w = 0, h = 0;
		for (String path : paths) {
			TextureRegion region = ResourceManager.getInstance().getTextureRegion(path);
			_mRegions.add(region);
			_mOffsets.add(x);
			w = x + region.getRegionWidth();
			h = Math.max(h, region.getRegionHeight());
			x = w + gap;
		}
		setSize(w, h);
	}

	/**
	 * Only a strip with touch listeners takes touches; others (numbers drawn over buttons) let
	 * them through to what lies under them.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return hasTouchListener() ? super.hit(x, y, touchable) : null;
	}

	@Override
	protected void onDraw(Batch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r * TINT.r, c.g * TINT.g, c.b * TINT.b, c.a * parentAlpha);
		for (int i = 0; i < _mRegions.size(); i++) {
			TextureRegion region = _mRegions.get(i);
			float off = _mOffsets.get(i);
			// Scaled and rotated about the strip's origin.
			batch.draw(region, getX() + off, getY(), getOriginX() - off, getOriginY(), region.getRegionWidth(), region.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
		}
	}

	@Override
	public void objClean() {
		super.objClean();
		_mRegions.clear();
		_mOffsets.clear();
		setSize(0, 0);
	}
}
