/*
 * One item-reward cell: a badge background with the item icon centred on it and a count drawn next
 * to an "x" sprite. The constructor only takes the item id and count and stacks the sprites.
 * updataNum must then be called to load the icon from MallDataMgr and lay everything out.
 */
package com.velnenor.zsxxl.ui.pass;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;
import com.velnenor.zsxxl.GameUtils;
import com.velnenor.zsxxl.data.MallDataMgr;

public class UpgradeProItem extends UISprite {
	private int mProId=0;
	private int mProNum=0;
	private Sprite_m mX;
	private Sprite_m mBg;
	private Sprite_m mIcon;
	private SeriesSprite mNum;
	/**
	 * Holds the count and the "x" together so they can be centred on the badge as one unit.
	 */
	private DisplayObjectContainer mCon=new DisplayObjectContainer();
	public UpgradeProItem(int proId,int proNum) {
		super();
		mProId=proId;
		mProNum=proNum;
		mBg=Sprite_m.getSprite_m("wnd/ff_dj_pp.png");
		mX=Sprite_m.getSprite_m("wnd/ff_dljl_zt_szx.png");
		mIcon=Sprite_m.getSprite_m();
		mNum=SeriesSprite.getObj();
		addActor(mBg);
		addActor(mIcon);
		mCon.addActor(mNum);
		mCon.addActor(mX);
		addActor(mCon);
	}
	private String getIcon(){
		return MallDataMgr.getInstance().getIconURL(mProId);
	}
	@Override
	public void hide() {
		super.hide();
		mBg.remove();
		mIcon.remove();
		// mX is not removed here; it stays inside mCon.
		mNum.remove();
	}
	public void updataNum(){
		mNum.setDisplay(GameUtils.getAssetUrl(2, mProNum),-4);
		mNum.setPosition(mX.getX()+13,-2);
		// The group is centred on the count's width and then moved 10 px left.
		mCon.setPosition((mBg.getWidth()-mNum.getWidth())*0.5f-10f, 12);
		mIcon.setTexture(getIcon());
		mIcon.setPosition((mBg.getWidth()-mIcon.getWidth())*0.5f, (mBg.getHeight()-mIcon.getHeight())*0.5f);
	}
}
