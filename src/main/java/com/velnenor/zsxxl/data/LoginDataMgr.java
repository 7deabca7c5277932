/*
 * Loads login reward rows keyed by day number and maps item types to icon paths. initData must run
 * before getLoginData, which returns null for days not in the table.
 */
package com.velnenor.zsxxl.data;

import com.badlogic.gdx.utils.JsonValue;
import com.velnenor.zsxxl.role.RoleType;

import java.util.HashMap;

public class LoginDataMgr {

	private HashMap<Integer, LoginData> mLoginMap;

	private static LoginDataMgr mInstance;

	public static LoginDataMgr getInstance() {
		if (mInstance == null) {
			mInstance = new LoginDataMgr();
		}
		return mInstance;
	}
	
	/**
	 * Unknown types return an empty string rather than null; the chain is checked in order, so if
	 * two RoleType constants share a value the earlier branch wins.
	 */
	public String getIconURL(int type) {
		String mRUrl = "";
		if (type == RoleType.tili) {
			mRUrl = "wnd/ff_dj_tl.png";
		} else if (type == RoleType.jinbi) {
			mRUrl = "wnd/ff_dj_jb.png";
		} else if (type == RoleType.zuanshi) {
			mRUrl = "wnd/ff_dj_zs.png";
		} else if (type == RoleType.Type_xiao10zi) {
			mRUrl = "wnd/ff_dj_hy.png";
		} else if (type == RoleType.Type_xiaoRoC) {
			mRUrl = "wnd/ff_dj_sd.png";
		} else if (type == RoleType.Type_xRound) {
			mRUrl = "wnd/ff_dj_zd.png";
		} else if (type == RoleType.Type_xiao5se) {
			mRUrl = "wnd/ff_dj_ch.png";
		} else if (type == RoleType.Type_loudou) {
			mRUrl = "wnd/ff_dj_sl.png";
		}
		return mRUrl;
	}

	public LoginData getLoginData(int loginId) {
		if (mLoginMap.containsKey(loginId)) {
			return mLoginMap.get(loginId);
		}
		return null;
	}

	public void initData(JsonValue loginJsonDataKP) {
		mLoginMap = new HashMap<Integer, LoginData>();
		LoginData mData;
		JsonValue loginNumMap;
		for (int i = 0; i < loginJsonDataKP.size; i++) {
			mData = new LoginData();
			loginNumMap = loginJsonDataKP.get(i);
			mData.dayNam = loginNumMap.getInt(0);
			// payData is stored unparsed, exactly as read from the second column.
			mData.payData = loginNumMap.getString(1);

			// A repeated day number replaces the earlier row.
			mLoginMap.put(mData.dayNam, mData);

		}

	}

}
