// Stand-in for the U8 channel SDK's core (com.u8.sdk.U8SDK): no channel is connected, so the lifecycle
// calls do nothing and no listener is ever called back.
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class U8SDK {
	private static U8SDK _mInstance;
	Application _mApplication; // set by U8Application

	public static synchronized U8SDK getInstance() {
		if (_mInstance == null)
			_mInstance = new U8SDK();
		return _mInstance;
	}

	/** The manifest application (a U8Application); null when the manifest names another one. */
	public Application getApplication() {
		return _mApplication;
	}

	/** Runs r now on the main thread, else posts it to the main looper. */
	public void runOnMainThread(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper())
			r.run();
		else
			new Handler(Looper.getMainLooper()).post(r);
	}

	public void setSDKListener(IU8SDKListener listener) {
	}

	public void init(Activity activity) {
	}

	public void onCreate() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}
}
