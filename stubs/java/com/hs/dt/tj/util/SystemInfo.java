// Stand-in for the statistics SDK's device info (com.hs.dt.tj.util.SystemInfo): the SIM state.
package com.hs.dt.tj.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SystemInfo {
	/** TelephonyManager.SIM_STATE_* (0 unknown, 1 absent, 5 ready). */
	public static int getSimState(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
	}
}
