// Stand-in for the U8 channel SDK's user plugin: no channel, so it supports nothing.
package com.u8.sdk.plugin;

public class U8User {
	private static U8User _mInstance;

	public static synchronized U8User getInstance() {
		if (_mInstance == null)
			_mInstance = new U8User();
		return _mInstance;
	}

	/** false for every feature ("exit", "login"): the game shows its own exit dialog, no login gate. */
	public boolean isSupport(String method) {
		return false;
	}

	public void login() {
	}

	public void exit() {
	}
}
