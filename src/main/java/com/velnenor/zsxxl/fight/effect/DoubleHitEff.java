/*
 * Shows a short combo-count badge on the layer returned by getCapLay: a background, a label image,
 * a multiply sign and a digit strip, placed left to right. One shared instance is built on first
 * use. showNum stores the count and calls show, which moves the badge to a fixed spot and runs
 * refresh. refresh restarts a pop, settle, drift-up and fade sequence, and the last step calls
 * hide.
 */
package com.velnenor.zsxxl.fight.effect;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.velnenor.zsxxl.GameUtils;

//双连击效果
public class DoubleHitEff extends UISprite{
	private Sprite_m _mBg;			//背景
	private Sprite_m _mDh;			//文字背景
	private Sprite_m _mx;			//X号
	private int _mNum = 0;
	private SeriesSprite _mItemNums;//数字
	private static DoubleHitEff _mInstance;
	
	private DoubleHitEff(){
		super(UIManager.getInstance().getCapLay());
		init();
	}
	
	public static DoubleHitEff getInstance()
	{
		if(_mInstance == null)
		{
			_mInstance = new DoubleHitEff();
		}
		
		return _mInstance;
	}
	
	private void init(){
		_mBg = Sprite_m.getSprite_m("wnd/zd_lj.png");
		addActor(_mBg);
	
		_mDh = Sprite_m.getSprite_m("wnd/zd_lj_zi.png");
		_mDh.setPosition(28, 23);
		addActor(_mDh);
		
		_mx = Sprite_m.getSprite_m("wnd/zd_lj_xing.png");
		// The sign starts 6 px inside the label's right edge, and the digits start 10 px inside
		// the sign's right edge, so the pieces overlap a little.
		_mx.setPosition(_mDh.getX()+_mDh.getWidth()-6, _mDh.getY());
		addActor(_mx);
		
		_mItemNums = SeriesSprite.getObj();
		_mItemNums.setPosition(_mx.getX() + _mx.getWidth() - 10, _mx.getY());
		addActor(_mItemNums);
	}
	
	private void refresh()
	{
		_mItemNums.setDisplay(GameUtils.getAssetUrl(12,_mNum),-10);
		// Clearing first means a new count that arrives mid-animation restarts the sequence
		// instead of running a second one alongside it.
		clearActions();
		setOrigin(0);
		setColor(Color.WHITE);
		setScale(0.6f);
		// The target is taken before any action runs; show has just set y to 715, so the badge
		// drifts to 723.
		final float x = getX();
		final float y = getY() + 8;
		SequenceAction air = Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.20f),
				              Actions.scaleTo(1f, 1f, 0.08f),
				              Actions.moveTo(x, y, 0.25f),
				              Actions.alpha(0,0.15f));
		
		addAction(Actions.sequence(
				air,
				Actions.run(new Runnable(){
					@Override
					public void run() {
						hide();
					}
		})));
	}

	private void removeAll(){
	
	}
	@Override
	public void hide(){
		super.hide();
		removeAll();
	}
	
	@Override
	public void show(){
		super.show();
		setPosition(22, 715);
		refresh();
	}
	public void showNum(int num){
		// A count of zero or less is ignored, and any badge already on screen is left as it is.
		if(num > 0) {
			_mNum = num;
			show();
		}
		
		
	}
}
