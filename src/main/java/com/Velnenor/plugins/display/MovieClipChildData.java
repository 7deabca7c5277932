package com.Velnenor.plugins.display;

/**
 * One child of one clip frame, or an "img_mc" layout entry. Colours are 0..1 multipliers,
 * offsets -255..255, rotation in degrees counter-clockwise.
 */
public class MovieClipChildData {
	public final String mName;
	public final String mBlendName;
	public final float mRotation;
	public final float mscaleX;
	public final float mscaleY;
	public final float mX;
	public final float mY;
	public final float mAlpha;
	public final float mRed;
	public final float mGreen;
	public final float mBlue;
	public final float mRedOffset;
	public final float mGreenOffset;
	public final float mBlueOffset;
	public final String mFileName;
	public final float mOx;
	public final float mOy;
	/** x,y pairs of the image's corners, or null when the entry has none. */
	public final float[] mPointV;

	/**
	 * @param ps comma-separated vertex coordinates "x1,y1,x2,y2,..."
	 * @param pn their point count; empty or 0 for none
	 */
	public MovieClipChildData(String name, String blendName, float rotation, float scaleX, float scaleY,
			float x, float y, float alpha, float red, float green, float blue,
			float redOffset, float greenOffset, float blueOffset, String fileName,
			float ox, float oy, String ps, String pn) {
		mName = name == null ? "" : name;
		mBlendName = blendName;
		mRotation = rotation;
		mscaleX = scaleX;
		mscaleY = scaleY;
		mX = x;
		mY = y;
		mAlpha = alpha;
		mRed = red;
		mGreen = green;
		mBlue = blue;
		mRedOffset = redOffset;
		mGreenOffset = greenOffset;
		mBlueOffset = blueOffset;
		mFileName = fileName;
		mOx = ox;
		mOy = oy;
		int count = pn == null || pn.trim().equals("") ? 0 : Integer.parseInt(pn.trim());
		if (count <= 0 || ps == null || ps.trim().equals("")) {
			mPointV = null;
		} else {
			String[] parts = ps.split(",");
			mPointV = new float[count * 2];
			for (int i = 0; i < mPointV.length; i++) {
				mPointV[i] = Float.parseFloat(parts[i].trim());
			}
		}
	}
}
