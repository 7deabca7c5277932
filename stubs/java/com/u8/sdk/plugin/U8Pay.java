// Stand-in for the U8 channel SDK's pay plugin: no channel, so it supports nothing and never pays.
package com.u8.sdk.plugin;

import com.u8.sdk.PayParams;

public class U8Pay {
	private static U8Pay _mInstance;

	public static synchronized U8Pay getInstance() {
		if (_mInstance == null)
			_mInstance = new U8Pay();
		return _mInstance;
	}

	public boolean isSupport(String method) {
		return false;
	}

	public void pay(PayParams params) {
	}
}
