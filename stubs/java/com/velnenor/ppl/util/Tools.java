// Stand-in for the maker's helper library (com.velnenor.ppl.util.Tools): the device and manifest look-ups
// the launcher makes, done on the Android APIs.
package com.velnenor.ppl.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class Tools {
	/** SIM operator: 0 none/unknown, 1 China Mobile, 2 China Unicom, 3 China Telecom (by MCC+MNC). */
	public static int GetOperators(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm == null ? null : tm.getSimOperator();
		if (op == null)
			return 0;
		switch (op) {
		case "46000": case "46002": case "46004": case "46007": case "46008": case "46013":
			return 1;
		case "46001": case "46006": case "46009": case "46010":
			return 2;
		case "46003": case "46005": case "46011": case "46012":
			return 3;
		default:
			return 0;
		}
	}

	/** The device id; without permission (or on API 29+) ANDROID_ID instead. Never throws. */
	public static String GetImei(Activity activity) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm.getDeviceId();
		} catch (Exception e) {
			// SecurityException without READ_PHONE_STATE; fall back below
		}
		if (id == null || id.isEmpty())
			id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String GetMobileModel() {
		return Build.MODEL;
	}

	/** Application meta-data as a string (aapt stores a numeric value as an Integer); null when absent. */
	public static String getValue(Activity activity, String key) {
		try {
			Bundle md = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object v = md == null ? null : md.get(key);
			return v == null ? null : String.valueOf(v);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
