// Stand-in for the statistics SDK's SIM info (com.hs.dt.tj.util.IMSInfo): the operator of a ready SIM.
package com.hs.dt.tj.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class IMSInfo {
	private Context _mContext;

	public IMSInfo(Context context) {
		_mContext = context;
	}

	/** 0 no ready SIM / unknown, 1 China Mobile, 2 China Unicom, 3 China Telecom (by MCC+MNC). */
	public int getOperatorsId() {
		TelephonyManager tm = (TelephonyManager) _mContext.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY)
			return 0;
		String op = tm.getSimOperator();
		if (op == null || op.length() < 5 || !op.startsWith("460"))
			return 0;
		switch (op.substring(3)) {
		case "00": case "02": case "04": case "07": case "08": case "13":
			return 1;
		case "01": case "06": case "09": case "10":
			return 2;
		case "03": case "05": case "11": case "12":
			return 3;
		default:
			return 0;
		}
	}
}
