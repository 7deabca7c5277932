package com.ixnofen.minixc;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class OsUtils {
	/** The name of the running process pid, or null when it is not among the running app processes. */
	public static String getProcessName(Context context, int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
		if (list == null)
			return null;
		for (ActivityManager.RunningAppProcessInfo info : list) {
			if (info.pid == pid)
				return info.processName;
		}
		return null;
	}
}
