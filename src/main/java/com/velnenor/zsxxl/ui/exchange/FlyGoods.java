/*
 * Pooled animation helper that shows a reward icon with its count, animates it and credits the
 * item to the player. Each instance owns one non-touchable container holding an icon sprite and a
 * number sprite. playFly, playFly2 and playFly3 retexture and place that container, run
 * rise-and-fade actions, then remove it and return the instance to ObjPool for getObj to hand out
 * again. fly instead animates a separate icon on the cap layer, and flyText floats one image
 * without crediting anything.
 */
package com.velnenor.zsxxl.ui.exchange;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.pool.IPool;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.velnenor.zsxxl.GameUtils;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.data.MallDataMgr;
import com.velnenor.zsxxl.ui.pay.PayMrg;

public class FlyGoods implements IPool {

	private DisplayObjectContainer _mCon;
	private Sprite_m _mIcon;
	private SeriesSprite _mNum;

	/**
	 * Disabling touch on the container lets taps pass through a floating reward to the window
	 * beneath.
	 */
	FlyGoods() {
		this._mCon = new DisplayObjectContainer();
		this._mIcon = Sprite_m.getSprite_m();
		this._mCon.addActor(this._mIcon);
		this._mNum = SeriesSprite.getObj();
		this._mCon.addActor(this._mNum);
		this._mCon.setTouchable(Touchable.disabled);
	}

	/**
	 * The caller never releases the object: playFly, playFly2, playFly3 and flyText return it to
	 * the pool themselves.
	 */
	public static FlyGoods getObj() {
		FlyGoods tmpNode = ObjPool.getInstance().getObjFromPool(FlyGoods.class);
		if (tmpNode == null) {
			tmpNode = new FlyGoods();
		}
		return tmpNode;
	}

	/**
	 * Uses a fresh sprite, stored in _mIcon, on the cap layer rather than in the container: it
	 * grows to 1.3, rises 70, then shrinks to 0.3 over 0.9 s while reaching the target in 0.7 s;
	 * only the sprite, not this object, goes back to the pool.
	 */
	public void fly(final int goodsId, final int goodsNum, float x, float y, float targetX, float targetY) {
		_mIcon = Sprite_m.getSprite_m(MallDataMgr.getInstance().getIconURL(goodsId));
        UIManager.getInstance().getCapLay().addActor(_mIcon);
        _mIcon.setPosition(x, y);
        _mIcon.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.2f),Actions.moveBy(0, 70, 0.5f), Actions.parallel(Actions.scaleTo(0.3f, 0.3f, 0.9f), Actions.moveTo(targetX, targetY, 0.7f,Interpolation.fade)), Actions.run(new Runnable() {
            @Override
            public void run() {
                FlyGoods.this._mIcon.remove();
                GameValue.getInstance().freshProp(goodsId, goodsNum);
                GameValue.getInstance().savePreferencesData();
                ObjPool.getInstance().addPool(FlyGoods.this._mIcon);
				PayMrg.getInstance().updateItemNums();
            }
        })));
	}

	public void flyText(String url,Group g,float x,float y) {
		final Sprite_m sp=Sprite_m.getSprite_m(url);
		sp.setPosition(x, y);
		g.addActor(sp);
		// Rises 50 over 0.6 s, holds 0.1 s, fades over 0.7 s, then returns both the sprite and
		// this object to the pool.
		sp.addAction(Actions.sequence(Actions.moveBy(0, 50, 0.6f),Actions.delay(0.1f),Actions.alpha(0f, 0.7f),Actions.run(new Runnable() {
			
			@Override
			public void run() {
				sp.remove();
				ObjPool.getInstance().addPool(sp);
				ObjPool.getInstance().addPool(FlyGoods.this);
			}
		})));
	}

	/**
	 * Nothing is reset here; each playFly variant sets texture, count, alpha and position itself
	 * before use.
	 */
	@Override
	public void objClean() {

	}

	public void playFly(final int goodsID, final int num, Group mWnd, float x, float y) {
		String url = MallDataMgr.getInstance().getIconURL(goodsID);
		// No icon for the id means no animation and no credit.
		if (url == null || "".equals(url)) {
			return;
		}
		_mIcon.setTexture(url);
		// The count is drawn as its absolute value, while num is passed signed to freshProp.
		_mNum.setDisplay(GameUtils.getAssetUrl(7, Math.abs(num)), -6);
		_mNum.setPosition(50, 8);
        // Needed because a reused instance ended its last animation at alpha 0.
        _mCon.getColor().a=1;
		_mCon.setPosition(x, y);
		mWnd.addActor(_mCon);
		// Crediting, saving and pooling all happen after the 1.3 s of rise, hold and fade.
		_mCon.addAction(Actions.sequence(Actions.moveBy(0, 45, 0.7f, Interpolation.fade), Actions.delay(0.1f), Actions.alpha(0f,0.5f), Actions.run(new Runnable() {
			@Override
			public void run() {
				FlyGoods.this._mCon.remove();
				GameValue.getInstance().freshProp(goodsID, num);
				GameValue.getInstance().savePreferencesData();
				ObjPool.getInstance().addPool(FlyGoods.this);
				PayMrg.getInstance().updateItemNums();
			}
		})));
	}
	public void playFly2(final int goodsID, final int num, Group mWnd, float y) {
		String url = MallDataMgr.getInstance().getIconURL(goodsID);
		if (url == null || "".equals(url)) {
			return;
		}
		_mIcon.setTexture(url);
		_mNum.setDisplay(GameUtils.getAssetUrl(7, Math.abs(num)), -6);
		_mNum.setPosition(50, 8);
        _mCon.getColor().a=1;
        // Centres the container in a 542-wide area, e.g. a width of 100 gives x = 221.
        float x=(542-_mCon.getWidth())*0.5f;
		_mCon.setPosition(x, y);
		mWnd.addActor(_mCon);
		_mCon.addAction(Actions.sequence(Actions.moveBy(0, 55, 0.7f, Interpolation.fade), Actions.delay(0.1f), Actions.alpha(0f,0.5f), Actions.run(new Runnable() {
			@Override
			public void run() {
				FlyGoods.this._mCon.remove();
				GameValue.getInstance().freshProp(goodsID, num);
				GameValue.getInstance().savePreferencesData();
				ObjPool.getInstance().addPool(FlyGoods.this);
				PayMrg.getInstance().updateItemNums();
			}
		})));
	}
	
	public void playFly3(final int goodsID, final int num, Group mWnd,float y,float time) {
		String url = MallDataMgr.getInstance().getIconURL(goodsID);
		if (url == null || "".equals(url)) {
			return;
		}
		_mIcon.setTexture(url);
		_mNum.setDisplay(GameUtils.getAssetUrl(7, Math.abs(num)), -6);
		_mNum.setPosition(50, 8);
        _mCon.getColor().a=1;
        float x=(542-_mCon.getWidth())*0.5f;
		_mCon.setPosition(x, y);
		mWnd.addActor(_mCon);
		// Unlike the other variants, the item is credited and saved before the delayed animation
		// starts.
		GameValue.getInstance().freshProp(goodsID, num);
		GameValue.getInstance().savePreferencesData();
		PayMrg.getInstance().updateItemNums();
		_mCon.addAction(Actions.sequence(Actions.delay(time),Actions.moveBy(0, 55, 0.7f, Interpolation.fade), Actions.delay(0.1f), Actions.alpha(0f,0.5f), Actions.run(new Runnable() {
			@Override
			public void run() {
				FlyGoods.this._mCon.remove();
				ObjPool.getInstance().addPool(FlyGoods.this);
			}
		})));
	}
}
