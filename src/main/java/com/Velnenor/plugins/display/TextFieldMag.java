/*
 * Keeps one shared registry of loaded fonts keyed by an integer index, so text actors can ask for
 * a font by number. Each init overload passes down to initTexture with defaults filled in.
 * initTexture loads the glyph image through ResourceManager, builds a plain bitmap font and a
 * distance-field font from the same font file and image, and stores both with a nominal size and
 * the image dimensions. The getters return null, or 0 for the size, for an index that was never
 * initialised, so init must run before any text uses that index.
 */
package com.Velnenor.plugins.display;

import com.Velnenor.plugins.resource.ResourceManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.DistanceFieldFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

/**
 * 文字管理器
 */
public class TextFieldMag {
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static TextFieldMag _mInstance=null;
	/**
	 * Font index to loaded font set; initialising the same index again replaces the earlier entry.
	 */
	private final HashMap<Integer, fontObj> _mFontArr = new HashMap<Integer, fontObj>();


	public static TextFieldMag getInstance(){
		if(_mInstance==null){
			_mInstance=new TextFieldMag();
		}
		return _mInstance;
	}
	
	private TextFieldMag(){
	}

	private void initTexture(String fontPathFile, String textureFile, int fontSize, int index){
		Texture texture = ResourceManager.getInstance().getTexture(textureFile);
		// Linear filtering smooths glyphs when TextField_M scales the font away from its nominal
		// size.
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		BitmapFont bitmapFont = new BitmapFont(Gdx.files.internal(fontPathFile), new TextureRegion(texture));
		DistanceFieldFont distanceFieldFont = new DistanceFieldFont(Gdx.files.internal(fontPathFile), new TextureRegion(texture));
		// A size of -1 means the size is derived from the font metrics, for example ascent 4 and
		// capHeight 20 give 4*2+20 = 28.
		if(fontSize == -1){
			fontSize = (int) (bitmapFont.getData().ascent * 2 + bitmapFont.getData().capHeight);
		}
		_mFontArr.put(index, new fontObj(bitmapFont, distanceFieldFont, fontSize, texture.getWidth(),texture.getHeight()));
	}

	public BitmapFont getBitmapFont(int index){
		fontObj fontObj=_mFontArr.get(index);
		return fontObj!=null? fontObj.bitmapFont : null;
	}
	
	DistanceFieldFont getDistanceFieldFont(int index){
		fontObj fontObj=_mFontArr.get(index);
		return fontObj!=null? fontObj.distanceFieldFont : null;
	}
	
	fontObj getFontObj(int index){
		return _mFontArr.get(index);
	}

	/**
	 * Returns 0 for an unregistered index; TextField_M.setFontSize divides by this value.
	 */
	int getFontSize(int index){
		fontObj fontObj=_mFontArr.get(index);
		return fontObj!=null?fontObj.size:0;
	}
	
	/**
	 * 初始化字体
	 * @param fontPathFile 字体文件路径
	 * @param textureFile 字体图片路径
	 */
	public void init(String fontPathFile,String textureFile){
		// Passing -1 makes initTexture derive the size from the font metrics.
		init(fontPathFile, textureFile, -1);
	}

	public void init(String fontPathFile, String textureFile, int fontSize){
		// Index 1 is the same index TextField_M uses when none is given.
		init(fontPathFile, textureFile, fontSize, 1);
	}

	public void init(String fontPathFile, String textureFile, int fontSize, int index){
		initTexture(fontPathFile, textureFile, fontSize, index);
	}
	
	/**
	 * Holds the two fonts built from one font file, their nominal size, and the glyph image width
	 * and height that the outline shader needs.
	 */
	static class fontObj{
		BitmapFont bitmapFont;
		DistanceFieldFont distanceFieldFont;
		int size;
		int textureW;
		int textureH;

		fontObj(BitmapFont bitmapFont, DistanceFieldFont distanceFieldFont, int size, int textureW, int textureH){
			this.bitmapFont = bitmapFont;
			this.distanceFieldFont = distanceFieldFont;
			this.size = size;
			this.textureW = textureW;
			this.textureH = textureH;
		}

	}
}
