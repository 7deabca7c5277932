/*
 * Application hooks that U8SDK calls on its own Application. They install and create
 * LSDKApplication, load a native library only under certain conditions, and initialize
 * IapSDkManager with setNeedLac(true).
 */
package com.ixnofen.minixc;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.hs.dt.tj.util.IMSInfo;
import com.u8.sdk.IApplicationListener;
import com.u8.sdk.U8SDK;
import com.yydocf.api.IapSDkManager;
import com.yydocf.api.LSDKApplication;

public class MyApplication implements IApplicationListener {

	@Override
	public void onProxyAttachBaseContext(Context base) {
		// Uses the Application held by U8SDK together with the base context passed in.
		Application application = U8SDK.getInstance().getApplication();
		LSDKApplication.install(application, base);
	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onProxyCreate() {
		Application application = U8SDK.getInstance().getApplication();
		IMSInfo imsInfo = new IMSInfo(application);
		int operatorsId = imsInfo.getOperatorsId();
		if(operatorsId == 1){
			// 仅移动卡且在主进程中加载 megjb
			String processName = OsUtils.getProcessName(application,
                android.os.Process.myPid());
            // A null process name skips the load. Any process whose name differs from the package
            // name also leaves the library unloaded.
            if (processName != null) {
                boolean defaultProcess = processName.equals(application
                        .getPackageName());
                if (defaultProcess) {
                    System.loadLibrary("megjb");
                }
            }
		}
		// LSDKApplication.onCreate runs before the IAP manager is configured and initialized.
		LSDKApplication.onCreate(application);
		IapSDkManager.getInstance().setNeedLac(true);
		IapSDkManager.getInstance().initFromAppliction(application);
	}

}
