/*
 * Routes shop rows from JSON by product id into three ordered lists for ids 1, 2 and 3, and into a
 * map for every other id; it also shows a short floating notice for the three currency types. The
 * lists are read by position through getTlData, getJbData and getZsData, which throw
 * IndexOutOfBoundsException past the end, while getBuyProType returns null for ids not in the map.
 */
package com.velnenor.zsxxl.data;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.JsonValue;
import com.velnenor.zsxxl.role.RoleType;

import java.util.ArrayList;
import java.util.HashMap;

public class MallDataMgr {

	/**
	 * These are the same codes initData uses to route rows into mArrJb and mArrZs.
	 */
	public static final int CostType_Jinbi = 2;// 花费金币
	public static final int CostType_Zuanshi = 3;// 花费钻

	private static MallDataMgr mInstance;

	private ArrayList<MallData> mArrTl = new ArrayList<MallData>();

	private ArrayList<MallData> mArrJb = new ArrayList<MallData>();

	private ArrayList<MallData> mArrZs = new ArrayList<MallData>();

	private HashMap<Integer, MallData> mMapType = new HashMap<Integer, MallData>();

	public static MallDataMgr getInstance() {
		if (mInstance == null) {
			mInstance = new MallDataMgr();
		}
		return mInstance;
	}
	
	/**
	 * Only tili, jinbi and zuanshi show a notice; any other type returns before anything is added.
	 */
	public void flyText(int type) {
		Sprite_m tipText = null;
		if (type == RoleType.tili) {
			if (type != RoleType.tili) {
				return;
			}
			tipText = Sprite_m.getSprite_m("wnd/sc_zt_tlbz.png");
		} else if (type == RoleType.jinbi) {
			if (type != RoleType.jinbi) {
				return;
			}
			tipText = Sprite_m.getSprite_m("wnd/sc_zt_jbbz.png");
		} else {
			if (type != RoleType.zuanshi) {
				return;
			}
			tipText = Sprite_m.getSprite_m("wnd/sc_zt_zsbz.png");
		}

		// Centred on the layout, then raised 80 px above the middle.
		tipText.setPosition((UIManager.UILayWidth - tipText.getWidth()) * 0.5f,
				(UIManager.UILayHeight - tipText.getHeight()) * 0.5f - 80);

		// Added to the cap layer, the sprite moves up 90 px over 0.8 s, fades to alpha 0.1 over
		// 0.5 s, then removes itself, so repeated calls stack separate sprites that each clean up.
		UIManager.getInstance().getCapLay().addActor(tipText);
		final Sprite_m text = tipText;

		tipText.addAction(Actions.sequence(
				Actions.moveTo(tipText.getX(), tipText.getY() + 90, 0.8f),
				Actions.alpha(0.1f, 0.5f), Actions.run(new Runnable() {

					@Override
					public void run() {
						text.remove();
						UIManager.getInstance().getCapLay().removeActor(text);
					}
				})));

	}

	public MallData getBuyProType(int proTypeId) {
		if (mMapType.containsKey(proTypeId)) {
			return mMapType.get(proTypeId);
		}
		return null;
	}

	/**
	 * Unlike LoginDataMgr.getIconURL, these paths point at roles/ images; unknown types give an
	 * empty string.
	 */
	public String getIconURL(int type) {
		String mRUrl = "";
		if (type == RoleType.tili) {
			mRUrl = "roles/z_tl.png";
		} else if (type == RoleType.jinbi) {
			mRUrl = "roles/z_jb.png";
		} else if (type == RoleType.zuanshi) {
			mRUrl = "roles/z_zs.png";
		} else if (type == RoleType.Type_xiao10zi) {
			mRUrl = "roles/zd_dj_1004.png";
		} else if (type == RoleType.Type_xiaoRoC) {
			mRUrl = "roles/zd_dj_1003.png";
		} else if (type == RoleType.Type_xRound) {
			mRUrl = "roles/zd_dj_1002.png";
		} else if (type == RoleType.Type_xiao5se) {
			mRUrl = "roles/zd_dj_1001.png";
		} else if (type == RoleType.Type_loudou) {
			mRUrl = "roles/zd_dj_1005.png";
		}
		return mRUrl;
	}

	public MallData getJbData(int i) {
		return mArrJb.get(i);
	}

	public MallData getTlData(int i) {
		return mArrTl.get(i);
	}

	public MallData getZsData(int i) {
		return mArrZs.get(i);
	}

	public void initData(JsonValue proJsonDataKP) {
		MallData mData;
		for (int i = 0; i < proJsonDataKP.size; i++) {
			mData = new MallData();
			mData.mProId = proJsonDataKP.get(i).getInt(0);
			mData.mProPrice = proJsonDataKP.get(i).getInt(1);
			mData.mProNum = proJsonDataKP.get(i).getInt(2);
			mData.mUseType = proJsonDataKP.get(i).getInt(3);

			// Nothing is cleared first, so calling initData twice appends every row to the lists
			// again; rows with other ids overwrite by id in mMapType.
			if (mData.mProId == 1) {
				mArrTl.add(mData);
			} else if (mData.mProId == 2) {
				mArrJb.add(mData);
			} else if (mData.mProId == 3) {
				mArrZs.add(mData);
			} else {
				mMapType.put(mData.mProId, mData);
			}
		}
	}

}
