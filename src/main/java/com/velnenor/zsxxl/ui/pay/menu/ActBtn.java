package com.velnenor.zsxxl.ui.pay.menu;

import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;

/**
 * One gift button of the activity menu: the gift's icon, anchored at the button's top-right corner
 * (the menu lays its buttons out leftwards and downwards from its own top-right anchor).
 */
public class ActBtn extends UISprite {
	/**
	 * The gift (pay id) this button opens.
	 */
	int mId;

	private Sprite_m _mIcon = Sprite_m.getSprite_m();

	public ActBtn() {
		addActor(_mIcon);
	}

	/**
	 * Shows the icon ActivityMenu.mGiftMap holds for the gift.
	 */
	public void setBtn(int giftId) {
		mId = giftId;
		_mIcon.setTexture(ActivityMenu.mGiftMap.get(giftId));
		_mIcon.setPosition(-_mIcon.getWidth(), -_mIcon.getHeight());
	}
}
