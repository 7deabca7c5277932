// Stand-in for the maker's helper library logger (com.velnenor.ppl.util.Log_T).
package com.velnenor.ppl.util;

import android.util.Log;

public class Log_T {
	public static void debug(String msg) {
		Log.d("Log_T", msg);
	}
}
