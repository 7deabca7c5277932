// Stand-in for the U8 channel SDK's analytics plugin.
package com.u8.sdk.plugin;

public class U8Analytics {
	private static U8Analytics _mInstance;

	public static synchronized U8Analytics getInstance() {
		if (_mInstance == null)
			_mInstance = new U8Analytics();
		return _mInstance;
	}

	public void logout() {
	}
}
