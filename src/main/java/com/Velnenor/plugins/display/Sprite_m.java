package com.Velnenor.plugins.display;

import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.resource.ResourceManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * 图片: one image, sized to it, with its origin at its centre. Get it with getSprite_m and give
 * it back with ObjPool.addPool.
 */
public class Sprite_m extends DisplayObject {
	private static final String OFFSET_VERTEX = "attribute vec4 a_position;\n"
			+ "attribute vec4 a_color;\n"
			+ "attribute vec2 a_texCoord0;\n"
			+ "uniform mat4 u_projTrans;\n"
			+ "varying vec4 v_color;\n"
			+ "varying vec2 v_texCoords;\n"
			+ "void main() {\n"
			+ "	v_color = a_color;\n"
			+ "	v_color.a = v_color.a * (255.0/254.0);\n"
			+ "	v_texCoords = a_texCoord0;\n"
			+ "	gl_Position = u_projTrans * a_position;\n"
			+ "}\n";
	/** Flash's colour offset: added to every channel after the colour multiplier. */
	private static final String OFFSET_FRAGMENT = "#ifdef GL_ES\n"
			+ "precision mediump float;\n"
			+ "#endif\n"
			+ "varying vec4 v_color;\n"
			+ "varying vec2 v_texCoords;\n"
			+ "uniform sampler2D u_texture;\n"
			+ "uniform vec3 u_offset;\n"
			+ "void main() {\n"
			+ "	vec4 c = v_color * texture2D(u_texture, v_texCoords);\n"
			+ "	gl_FragColor = vec4(clamp(c.rgb + u_offset, 0.0, 1.0), c.a);\n"
			+ "}\n";
	private static ShaderProgram _mOffsetShader;
	private static boolean _mIsShaderTried = false;

	private TextureRegion _mRegion;
	private String _mPath;
	private final TextureRegion _mMaskRegion = new TextureRegion();
	private boolean _mHasMask = false;
	private int _mMaskX, _mMaskY, _mMaskW, _mMaskH;
	private float[] _mVertices;
	private final float[] _mQuad = new float[20];
	private boolean _mIsCountRec = false;
	private float _mOffR, _mOffG, _mOffB;
	private boolean _mIsAdd = false;

	protected Sprite_m() {
		super();
	}

	/**
	 * An empty sprite: no image, size 0, draws nothing until setTexture.
	 */
	public static Sprite_m getSprite_m() {
		Sprite_m spr = ObjPool.getInstance().getObjFromPool(Sprite_m.class);
		if (spr == null) {
			spr = new Sprite_m();
		}
		return spr;
	}

	public static Sprite_m getSprite_m(String path) {
		Sprite_m spr = getSprite_m();
		spr.setTexture(path);
		return spr;
	}

	/**
	 * Null without GL or when it does not compile; the offset is then not drawn.
	 */
	private static ShaderProgram getOffsetShader() {
		if (!_mIsShaderTried) {
			_mIsShaderTried = true;
			if (Gdx.gl20 != null) {
				ShaderProgram shader = new ShaderProgram(OFFSET_VERTEX, OFFSET_FRAGMENT);
				_mOffsetShader = shader.isCompiled() ? shader : null;
			}
		}
		return _mOffsetShader;
	}

	/**
	 * Shows the image at path (asset-relative) and takes its size. The first image also puts
	 * the origin at its centre. A missing image throws, and the sprite keeps its old one.
	 */
	public void setTexture(String path) {
		if (path.equals(_mPath)) {
			return;
		}
		TextureRegion region = ResourceManager.getInstance().getTextureRegion(path);
		boolean isFirst = _mRegion == null;
		_mRegion = region;
		_mPath = path;
		setSize(region.getRegionWidth(), region.getRegionHeight());
		if (isFirst) {
			setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
		}
	}

	/**
	 * Draws only this rectangle of the image, in local coordinates (0,0 is its bottom left).
	 * The size stays that of the whole image.
	 */
	public void setMask(int x, int y, int w, int h) {
		_mHasMask = true;
		_mMaskX = x;
		_mMaskY = y;
		_mMaskW = w;
		_mMaskH = h;
	}

	/**
	 * Offsets -255..255 added to each channel, as Flash's colour transform does.
	 */
	public void setColorOffset(float r, float g, float b) {
		_mOffR = r / 255f;
		_mOffG = g / 255f;
		_mOffB = b / 255f;
	}

	/**
	 * With it, setVerticesArr also moves and sizes the sprite to the vertices' bounding box.
	 */
	public void setIsCountRec(boolean isCountRec) {
		_mIsCountRec = isCountRec;
	}

	/**
	 * Places the image's corners freely: x,y pairs of bottom-left, bottom-right, top-right and
	 * top-left in the parent's coordinates. Null goes back to the plain transform.
	 */
	public void setVerticesArr(float[] points) {
		_mVertices = null;
		if (points == null || points.length < 8) {
			return;
		}
		_mVertices = new float[8];
		System.arraycopy(points, 0, _mVertices, 0, 8);
		if (_mIsCountRec) {
			float minX = Math.min(Math.min(points[0], points[2]), Math.min(points[4], points[6]));
			float minY = Math.min(Math.min(points[1], points[3]), Math.min(points[5], points[7]));
			float maxX = Math.max(Math.max(points[0], points[2]), Math.max(points[4], points[6]));
			float maxY = Math.max(Math.max(points[1], points[3]), Math.max(points[5], points[7]));
			setBounds(minX, minY, maxX - minX, maxY - minY);
			// Kept relative to the position, so moving the sprite moves the image.
			for (int i = 0; i < 8; i += 2) {
				_mVertices[i] -= minX;
				_mVertices[i + 1] -= minY;
			}
		}
	}

	/**
	 * "add" draws additively; anything else normally.
	 */
	public void setBlendName(String name) {
		_mIsAdd = "add".equals(name);
	}

	@Override
	protected void onDraw(Batch batch, float parentAlpha) {
		if (_mRegion == null) {
			return;
		}
		Color c = getColor();
		batch.setColor(c.r * TINT.r, c.g * TINT.g, c.b * TINT.b, c.a * parentAlpha);
		int src = batch.getBlendSrcFunc();
		int dst = batch.getBlendDstFunc();
		if (_mIsAdd) {
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		}
		ShaderProgram shader = null;
		if (_mOffR != 0 || _mOffG != 0 || _mOffB != 0) {
			shader = getOffsetShader();
			if (shader != null) {
				batch.setShader(shader);
				shader.setUniformf("u_offset", _mOffR, _mOffG, _mOffB);
			}
		}
		if (_mVertices != null) {
			drawVertices(batch);
		} else if (_mHasMask) {
			drawMasked(batch);
		} else {
			batch.draw(_mRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		}
		if (shader != null) {
			batch.setShader(null);
		}
		if (_mIsAdd) {
			batch.setBlendFunction(src, dst);
		}
	}

	private void drawMasked(Batch batch) {
		float w = getWidth(), h = getHeight();
		float x0 = Math.max(0, _mMaskX), y0 = Math.max(0, _mMaskY);
		float x1 = Math.min(w, _mMaskX + _mMaskW), y1 = Math.min(h, _mMaskY + _mMaskH);
		if (x1 <= x0 || y1 <= y0) {
			return;
		}
		float u = _mRegion.getU(), v = _mRegion.getV(), du = _mRegion.getU2() - u, dv = _mRegion.getV2() - v;
		// Texture v grows downwards, local y upwards.
		_mMaskRegion.setTexture(_mRegion.getTexture());
		_mMaskRegion.setRegion(u + du * x0 / w, v + dv * (1 - y1 / h), u + du * x1 / w, v + dv * (1 - y0 / h));
		batch.draw(_mMaskRegion, getX() + x0, getY() + y0, getOriginX() - x0, getOriginY() - y0, x1 - x0, y1 - y0, getScaleX(), getScaleY(), getRotation());
	}

	private void drawVertices(Batch batch) {
		float color = batch.getPackedColor();
		float x = getX(), y = getY();
		float u = _mRegion.getU(), v = _mRegion.getV(), u2 = _mRegion.getU2(), v2 = _mRegion.getV2();
		// The batch wants bottom-left, top-left, top-right, bottom-right.
		int[] order = { 0, 3, 2, 1 };
		float[] us = { u, u, u2, u2 };
		float[] vs = { v2, v, v, v2 };
		for (int i = 0; i < 4; i++) {
			int o = i * 5;
			_mQuad[o] = x + _mVertices[order[i] * 2];
			_mQuad[o + 1] = y + _mVertices[order[i] * 2 + 1];
			_mQuad[o + 2] = color;
			_mQuad[o + 3] = us[i];
			_mQuad[o + 4] = vs[i];
		}
		batch.draw(_mRegion.getTexture(), _mQuad, 0, 20);
	}

	@Override
	public void objClean() {
		super.objClean();
		_mRegion = null;
		_mPath = null;
		setSize(0, 0);
		_mHasMask = false;
		_mVertices = null;
		_mIsCountRec = false;
		setColorOffset(0, 0, 0);
		_mIsAdd = false;
	}
}
