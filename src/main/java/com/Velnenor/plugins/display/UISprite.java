/*
 * A window container whose children are built from named layout data in UISpriteManager: text
 * entries become TextField_M, image and clip entries become sprites, and names starting with
 * "btn_" become buttons. show positions the window with autoFix, adds it to its layer, plays the
 * entry animation chosen by UIShowType and then calls onShow. hide plays the matching exit
 * animation, removes the window and then calls onHide. mActioning blocks show and hide while an
 * animation is running. When a mask is requested, the mask background is put on the layer before
 * the window so that it sits beneath it.
 */
package com.Velnenor.plugins.display;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWndBGMask;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 窗口
 * @see UISpriteManager
 * @see TextField_M
 */
public class UISprite extends DisplayObjectContainer {
	private int mPaddingLeft = 0;
	private int mPaddingRight = 0;
	private int mPaddingTop = 0;
	private int mPaddingBottom = 0;
	
	/**
	 * True while a show or hide animation runs; the final run step of each animation clears it.
	 */
	protected boolean mActioning = false;
	
	/**
	 * Set at the end of init from the size of the built children, and used by autoFix and for the
	 * animation origin; both stay 0 when no resource name is given.
	 */
	private float UI_Width = 0;
	private float UI_Height = 0;
	private Group mParentLay;
	private UIShowType mShowType;
	private UILayFixType mLayFixType;
	
	private boolean _mIsShowMask;
	private UIWndBGMask _mMaskBg;
	
	public UISprite() {
		this(null, "");
	}
	
	public UISprite(Group layer){
		this(layer, "");
	}
	
	public UISprite(Group layer, String resName) {
		this(layer, resName, false);
	}	
	
	public UISprite(Group layer, String resName, UILayFixType layFixType){
		this(layer, resName, UIShowType.NONE, layFixType, false);
	}
	
	public UISprite(Group layer, String resName, UIShowType showType){
		this(layer, resName, showType, UILayFixType.Custom, false);
	}
	
	public UISprite(Group layer, String resName, UIShowType showEffect, UILayFixType fixType, boolean isShowMask) {
		super();
		// Set before init so that children built from vertex data in addMovieClipData take this
		// value.
		mIsCountRec = true;
		
		mParentLay = layer;
		mShowType = showEffect;
		mLayFixType = fixType;
		_mIsShowMask = isShowMask;
		
		// An empty resource name gives an empty window with no children.
		if(!resName.equals("")){
			init(UISpriteManager.getInstance().getUISpriteData(resName));
		}
		if(_mIsShowMask){
			_mMaskBg = new UIWndBGMask(this);
		}
	}
	
	public UISprite(Group layer, String resName, boolean isShowMask) {
		this(layer, resName, UIShowType.NONE, UILayFixType.Custom, isShowMask);
	}	
	
	public UISprite(String resName) {
		this(null, resName);
	}
	
	private void addImage(UISpriteManager.UISprite_Img imgData){
		Sprite_m obj = null;
		if(imgData.name.indexOf("btn_") == 0){
			obj = new Button_m(UISpriteManager.UISpriteImageBasePath + imgData.image);
		} else{
			obj = Sprite_m.getSprite_m(UISpriteManager.UISpriteImageBasePath + imgData.image);
		}
		obj.setPosition(imgData.x, imgData.y);
		obj.setName(imgData.name);
		addActor(obj);
	}
	
	private void addMovieClipData(MovieClipChildData mcFrameData){
		Sprite_m obj = null;
		if(mcFrameData.mName.indexOf("btn_") == 0){
			obj = new Button_m(UISpriteManager.UISpriteImageBasePath + mcFrameData.mFileName);
		}else{
			obj = Sprite_m.getSprite_m(UISpriteManager.UISpriteImageBasePath + mcFrameData.mFileName);
		}
		obj.setName(mcFrameData.mName);
		obj.setColor(mcFrameData.mRed, mcFrameData.mGreen, mcFrameData.mBlue, mcFrameData.mAlpha);
		// The colour offset is applied only when at least one offset component is nonzero.
		if(mcFrameData.mRedOffset != 0 || mcFrameData.mGreenOffset != 0 || mcFrameData.mBlueOffset != 0){
			obj.setColorOffset(mcFrameData.mRedOffset, mcFrameData.mGreenOffset, mcFrameData.mBlueOffset);
		}
		
		// Without a vertex array the transform comes from position, rotation and scale; with one,
		// the vertices define the geometry and only the origin is set.
		if(mcFrameData.mPointV == null){
			obj.setPosition(mcFrameData.mX, mcFrameData.mY);
			obj.setRotation(mcFrameData.mRotation);
			obj.setScale(mcFrameData.mscaleX, mcFrameData.mscaleY);
			obj.setOrigin(mcFrameData.mOx, mcFrameData.mOy);
		} else {
			obj.setIsCountRec(mIsCountRec);
			obj.setVerticesArr(mcFrameData.mPointV);
			obj.setOrigin(mcFrameData.mOx, mcFrameData.mOy);
		}
		obj.setBlendName(mcFrameData.mBlendName);
		addActor(obj);
	}
	
	private void addTextField(UISpriteManager.UISprite_Tf textField){
		// Text from layout data always uses font index 1.
		TextField_M text = new TextField_M(textField.text);
		text.setAlign(textField.align);
		text.setWidth(textField.width);
		text.setHeight(textField.height);
		text.setFontSize(textField.fontSize);
		text.setPosition(textField.x, textField.y);
		text.setColor(textField.color);
		text.setName(textField.name);
		addActor(text);
	}
	
	protected void autoFix() {
		// Custom, and any type not listed here, leaves the position unchanged; Middle keeps x and
		// Center keeps y.
		switch (mLayFixType) {
		case LeftTop:
			// Y grows upward, so top alignment subtracts height and padding from the layer height.
			// For example, layer 960, height 200 and padding 10 give y 750.
			setPosition(mPaddingLeft, UIManager.UILayHeight - (UI_Height + mPaddingTop));
			break;
		case RightTop:
			setPosition(UIManager.UILayWidth - (UI_Width + mPaddingRight), UIManager.UILayHeight - (UI_Height + mPaddingTop));
			break;
		case LeftBottom:
			setPosition(mPaddingLeft, mPaddingBottom);
			break;
		case RightBottom:
			setPosition(UIManager.UILayWidth - (UI_Width + mPaddingRight), mPaddingBottom);
			break;
		case CenterMiddle:
			// For example, a layer 640 wide and a window 400 wide give x = 120.
			setPosition((UIManager.UILayWidth - UI_Width) * 0.5f, (UIManager.UILayHeight - UI_Height) * 0.5f);
			break;
		case Middle:
			setPosition(getX(), (UIManager.UILayHeight - UI_Height) * 0.5f);
			break;
		case Center:
			setPosition((UIManager.UILayWidth - UI_Width) * 0.5f, getY());
			break;
		default:
			break;
		}
	}
	
	public void hide() {
		// Ignored while an animation runs or when the window is not attached.
		if (mActioning || getParent() == null) {
			return;
		}
		if(_mIsShowMask){
			// The mask goes at once, before the exit animation starts.
			_mMaskBg.remove();
		}
		switch (mShowType) {
		case SCALE:
			mActioning = true;
			// Centring the origin makes the window shrink toward its middle.
			setOrigin(UI_Width * 0.5f, UI_Height * 0.5f);
			addAction(Actions.sequence(Actions.scaleTo(0.1f, 0.1f, 0.1f), Actions.run(new Runnable() {
				public void run() {
					mActioning = false;
					remove();
					onHide();
				}
			})));
			break;
		case ALPHA:
		case SHAKE:
			mActioning = true;
			// SHAKE shares the fade-out, and alpha is reset to 1 afterwards so the next show does
			// not start transparent.
			getColor().a = 1;
			addAction(Actions.sequence(Actions.fadeOut(0.2f, Interpolation.linear), Actions.run(new Runnable() {
				public void run() {
					mActioning = false;
					remove();
					onHide();
					getColor().a = 1;
				}
			})));
			break;
		default:
			// NONE and DROP have no exit animation, so the window is removed at once.
			remove();
			onHide();
			break;
		}
	}
	
	/**
	 * Entries of any other type are skipped; the size is read only after every child has been
	 * added.
	 */
	void init(Object[] datas){
		int len = datas.length;
		for (int i = 0; i < len; i ++) {
			if(datas[i] instanceof UISpriteManager.UISprite_Tf){
				addTextField((UISpriteManager.UISprite_Tf)datas[i]);
			} else if(datas[i] instanceof UISpriteManager.UISprite_Img){
				addImage((UISpriteManager.UISprite_Img)datas[i]);
			} else if(datas[i] instanceof MovieClipChildData){
				addMovieClipData((MovieClipChildData)datas[i]);
			}
		}
		UI_Width = getWidth();
		UI_Height = getHeight();
	}
	
	protected void onHide(){
		
	}
	
	protected void onShow(){
		
	}

	public void setMaskAlpha(float alpha) {
		if(_mMaskBg != null){
			_mMaskBg.setBgAlpha(alpha);
		}
	}
	
	public void show() {
		// Without a layer there is nothing to attach to, so show does nothing.
		if (mActioning || mParentLay == null) {
			return;
		}
		
		// The mask is added before the window, so it is drawn beneath the window.
		if(_mIsShowMask && mParentLay != null){
			if(_mMaskBg.getParent() == null){
				mParentLay.addActor(_mMaskBg);
			}
		}
		// A window already on its layer is not positioned or animated again.
		if (mParentLay != null && getParent() == mParentLay) {
			return;
		}
		if (mParentLay != null) {
			// autoFix runs first so that the DROP animation takes the fixed y as its target.
			autoFix();
			mParentLay.addActor(this);
		}
		switch (mShowType) {
		case DROP:
			mActioning = true;
			// The window starts above the layer (layer height plus its own height) and drops to 16
			// below its target, then 1 below, then onto the target; a target y of 300 passes
			// through 284 and 299.
			float endY = getY();
			setY(UIManager.UILayHeight + UI_Height);
			addAction(Actions.sequence(Actions.moveTo(getX(), endY - 16, 0.3f), Actions.moveTo(getX(), endY - 1, 0.1f), Actions.moveTo(getX(), endY, 0.1f), Actions.run(new Runnable() {
				public void run() {
					mActioning = false;
					
					onShow();
				}
			})));
			break;
		case SCALE:
			mActioning = true;
			setOrigin(UI_Width * 0.5f, UI_Height * 0.5f);
			// The window grows from 0.1 to 1.2, then settles through 1.05 to 1.
			setScale(0.1f, 0.1f);
			addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1.05f, 1.05f, 0.02f), Actions.scaleTo(1f, 1f, 0.02f), Actions.run(new Runnable() {
				public void run() {
					mActioning = false;

					onShow();
				}
			})));
			break;
		case ALPHA:
			mActioning = true;
			// The fade starts from 0.1 alpha, not 0.
			getColor().a = 0.1f;
			addAction(Actions.sequence(Actions.fadeIn(0.3f, Interpolation.linear), Actions.run(new Runnable() {
				public void run() {
					mActioning = false;
					
					onShow();
				}
			})));
			break;
		case SHAKE:
			mActioning = true;
			setOrigin(UI_Width * 0.5f, UI_Height * 0.5f);
			// The window starts at 0.7 and stretches unevenly in x and y before it settles at 1.
			setScale(0.7f, 0.7f);
			addAction(Actions.sequence(Actions.scaleTo(1.0f, 1.0f, 0.08f), Actions.scaleTo(1.1f, 1.15f, 0.12f), Actions.scaleTo(1.0f, 1.15f, 0.12f), Actions.scaleTo(1.0f, 1.0f, 0.15f), Actions.scaleTo(1.0f, 1.1f, 0.12f), Actions.scaleTo(1.0f, 1.0f, 0.2f), Actions.run(new Runnable() {
				public void run() {
					mActioning = false;

					onShow();
				}
			})));
			break;
		default:
			// NONE, and any other type not listed here, calls onShow straight away with no
			// animation.
			onShow();
			break;
		}
	}
	
	public void show(Group layer) {
		// Replaces the stored layer, so later calls to show() with no argument use this layer too.
		mParentLay = layer;
		show();
	}
}
