// Stand-in for the U8 channel SDK's application class: it creates the game's listener named by the
// application meta-data "U8_Game_Application" and forwards attach/create/configuration changes to it.
package com.u8.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

public class U8Application extends Application {
	private IApplicationListener _mListener;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		U8SDK.getInstance()._mApplication = this;
		_mListener = createListener(base);
		if (_mListener != null)
			_mListener.onProxyAttachBaseContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (_mListener != null)
			_mListener.onProxyCreate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (_mListener != null)
			_mListener.onProxyConfigurationChanged(newConfig);
	}

	private static IApplicationListener createListener(Context base) {
		try {
			Bundle md = base.getPackageManager().getApplicationInfo(base.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			String name = md == null ? null : md.getString("U8_Game_Application");
			if (name == null)
				return null;
			return (IApplicationListener) Class.forName(name).getDeclaredConstructor().newInstance();
		} catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
			throw new RuntimeException("U8_Game_Application", e);
		}
	}
}
