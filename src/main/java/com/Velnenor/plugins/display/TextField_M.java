/*
 * Draws a string with one of the fonts registered in TextFieldMag and keeps a GlyphLayout that is
 * rebuilt only when needed. Setters that change the text, colour, alignment, wrap or scale clear
 * _mIsInit, and the next onDraw or getTextWidth calls init to lay the text out again. The
 * BitmapFont is shared by every text field that uses the same index. For that reason init and
 * onDraw set markup and scale on the shared font data only for their own work and put them back
 * afterwards. An outline is drawn by switching the batch to an outline shader, but only when all
 * four outline components have been set.
 */
package com.Velnenor.plugins.display;

import com.Velnenor.plugins.utils.GameError;
import com.Velnenor.plugins.utils.UtilMath;
import com.Velnenor.plugins.utils.UtilRes;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Align;

/**
 * 文本
 */
public class TextField_M extends DisplayObject{
	private boolean _mWrap=true;
	private boolean _mMarkupEnabled=true;
	
	private int _mAlign=Align.left;
	
	/**
	 * A value of -1 means no outline; onDraw uses the outline only when none of the four is -1.
	 */
	private float _mOLR=-1;
	private float _mOLG=-1;
	private float _mOLB=-1;
	private float _mOLA=-1;
	
	private int _mFontIndex;
	private String _mText;
	private boolean _mIsInit;
	
	private final BitmapFont _mFont;
	private final TextFieldMag.fontObj _mFontObj;
	private final GlyphLayout _mGlyphLayout;
	
	public TextField_M(String text) {
		this(text, 1);
	}
	
	public TextField_M(String text, int FontIndex) {
		super();
		_mFontIndex = FontIndex;
		_mText=text;
		_mIsInit = false;
		
		// Both lookups use the same index, so an index not registered through TextFieldMag.init
		// makes the constructor throw.
		_mFont=TextFieldMag.getInstance().getBitmapFont(_mFontIndex);
		_mFontObj = TextFieldMag.getInstance().getFontObj(_mFontIndex);
		if(_mFont==null||_mFontObj==null){
			throw new GameError("不存在Index为"+FontIndex+"的字体配置文件!");
		}
		
		_mGlyphLayout=new GlyphLayout();
		// The width is the wrap width given to the layout, so new text wraps at 150 until setWidth
		// is called.
		setWidth(150);
	}
	
	private void init(){
		_mFont.getData().markupEnabled=_mMarkupEnabled;
		_mFont.getData().setScale(getScaleX(),getScaleY());
		// Colour, width, alignment, wrap and font size are fixed into the layout here, which is why
		// their setters clear _mIsInit.
		_mGlyphLayout.setText(_mFont, _mText,0,_mText.length(), UtilMath.ColorTem.set(getColor()), getWidth(), _mAlign, _mWrap, null);
		// The font data is shared, so markup and scale are reset here to keep other text fields
		// from seeing this field's settings.
		_mFont.getData().markupEnabled=false;
		_mFont.getData().setScale(1);
		_mIsInit=true;
	}
	
	public void append(String text){
		_mText+=text;
		_mIsInit=false;
	}

	public void clearOutLine() {
		_mOLR=-1;
		_mOLG=-1;
		_mOLB=-1;
		_mOLA=-1;
	}
	
	public String getText() {
		return _mText;
	}
	
	public float getTextWidth(){
		if(_mGlyphLayout==null){
			return 0;
		}
		// Empty text skips the layout, so the width is whatever the last built layout measured, or
		// 0 if none was built.
		if(!_mText.equals("")&&!_mIsInit){
			init();
		}
		return _mGlyphLayout.width;
	}
	
	/**
	 * This setter does not clear _mIsInit, so the new markup setting applies at the next rebuild.
	 */
	public void mMarkupEnabled(boolean enabled){
		_mMarkupEnabled=enabled;
	}
	
	public boolean mMarkupEnabled(){
		return _mMarkupEnabled;
	}
	
	@Override
	protected void onDraw(Batch batch, float parentAlpha) {
		if(!_mIsInit){
			init();
		}
		
		ShaderProgram shaderOutLine = null;
		// All four outline components must be set before the outline shader is used.
		if(_mOLA!=-1 && _mOLR!=-1 && _mOLG!=-1 && _mOLB!=-1){
			shaderOutLine = UtilRes.shaderOutLine;
			batch.setShader(shaderOutLine);
			shaderOutLine.setUniformf("outlineColor",  UtilMath.ColorTem.set(_mOLR,_mOLG,_mOLB,_mOLA));
			// The glyph image size comes from the font entry registered in TextFieldMag.
			shaderOutLine.setUniformf("textureSize",  UtilMath.Vector2Tem.set(_mFontObj.textureW,_mFontObj.textureH));
		}

		_mFont.getData().setScale(getScaleX(),getScaleY());
		// The layout's colours are tinted by parentAlpha, so the text fades with its window.
		BitmapFontCache cache = _mFont.getCache();
		// The cache belongs to the shared font, so it is cleared before this field's layout is
		// added.
		cache.clear();
		cache.addText(_mGlyphLayout, getX(), getY());
		cache.tint(UtilMath.ColorTem.set(1, 1, 1, parentAlpha));
		cache.draw(batch);
		_mFont.getData().setScale(1);

		if(shaderOutLine != null){
		    // Only an outline draw changed the shader, so only that case puts the default shader
		    // back.
		    batch.setShader(null);
		}
	}
	
	public void setAlign(int align){
		_mAlign=align;
		_mIsInit=false;
	}
	
	@Override
	public void setColor(float r,float g, float b, float a){
		super.setColor(r, g, b, a);
		_mIsInit=false;
	}
	
	@Override
	public void setColor(Color color){
		super.setColor(color);
		_mIsInit=false;
	}
	
	public void setFontSize(int fontsize){
		// The scale is the requested size divided by the registered size; for example, 14 against
		// a registered 28 gives 0.5.
		setScale((float)fontsize / TextFieldMag.getInstance().getFontSize(_mFontIndex));
		_mIsInit=false;
	}

	/**
	 * The outline is applied at draw time, so the layout does not need to be rebuilt here.
	 */
	public void setOutLineColor(float r,float g, float b, float a) {
		_mOLR=r;
		_mOLG=g;
		_mOLB=b;
		_mOLA=a;
	}
	
	public void setText(String text) {
		_mText = text;
		_mIsInit = false;
	}
	
	public void setWrap(boolean wrap){
		_mWrap=wrap;
		_mIsInit=false;
	}
}
