/*
 * A purchase button built from a background sprite, a unit icon, an extra sprite and a
 * digit-series price, all added as children in the constructor. upadataPrice renders the price,
 * and setUnitTexture then moves the icon and price for the chosen unit, using the price's current
 * width.
 */
package com.velnenor.zsxxl.ui.mall;

import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;
import com.velnenor.zsxxl.GameUtils;

public class MallBuyButton extends UISprite {

	private Sprite_m btnBg1 = Sprite_m.getSprite_m("wnd/sc_btn.png");
	//单位图标
	private Sprite_m unitImg = Sprite_m.getSprite_m();
	private Sprite_m pri0 = Sprite_m.getSprite_m();
	private SeriesSprite mPrice = SeriesSprite.getObj();
	
	public MallBuyButton()
	{
		addActor(this.btnBg1);
		addActor(this.unitImg);
		addActor(this.pri0);
		addActor(this.mPrice);
	}
	
	public void upadataPrice(int pri)
	{
		this.mPrice.setDisplay(GameUtils.getAssetUrl(9, pri), -2);
		// Right-aligns the price so its right edge sits at x=120; a price 40 wide goes to x=80.
		this.mPrice.setPosition(120-this.mPrice.getWidth(), 28);
	}
	
	//1:人民币  2:钻石
	public void setUnitTexture(int type)
	{
		// Any value outside 1..2 leaves every child unchanged.
		if(type < 1 || type > 2) return;
		if(type == 1)
		{
			this.unitImg.setTexture("wnd/yuangm.png");
			this.pri0.setVisible(false);
			this.pri0.setTexture("wnd/pri_0.png");
			this.pri0.setPosition(70, 31);
			this.unitImg.setPosition(65,27);
			this.mPrice.setPosition(63-this.mPrice.getWidth(), 31);
		}else
		{
			this.unitImg.setTexture("wnd/sc_zuan2.png");
			this.unitImg.setPosition(118, 18);
			this.pri0.setVisible(false);
			// Centres the price across a width of 160; a price 40 wide goes to x=60.
			this.mPrice.setPosition((160-this.mPrice.getWidth())*0.5f, 31);
		}
	}
}
