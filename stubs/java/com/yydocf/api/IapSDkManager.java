// Stand-in for the operator billing SDK's manager (com.yydocf.api.IapSDkManager): no billing here, every
// order ends unpaid (code 2). Only a test's own call to setTestAnswer changes the answer.
package com.yydocf.api;

import android.app.Activity;
import android.app.Application;

import com.yydocf.interfaces.OnIapInitListener;
import com.yydocf.interfaces.OnIapPurchaseListener;

import java.util.HashMap;

public class IapSDkManager {
	/** The order result codes the launcher reads: 1 paid, 2 failed, anything else cancelled. */
	public static final int PAID = 1, FAILED = 2;

	private static IapSDkManager _mInstance;
	private static volatile int _mAnswer = FAILED;

	public static synchronized IapSDkManager getInstance() {
		if (_mInstance == null)
			_mInstance = new IapSDkManager();
		return _mInstance;
	}

	/** For tests only: the code every later order answers with (FAILED again restores the default). */
	public static void setTestAnswer(int code) {
		_mAnswer = code;
	}

	/** The real SDK reports its channel id to the listener; the stand-in has none and never calls it. */
	public void initFromActivity(Activity activity, String appid, String arg, OnIapInitListener listener) {
	}

	public void initFromAppliction(Application application) {
	}

	public void setNeedLac(boolean needLac) {
	}

	public void setPayCodes(HashMap<String, String> eg, HashMap<String, String> wo, HashMap<String, String> jd,
			HashMap<String, String> mm, HashMap<String, String> price, HashMap<String, String> subject,
			HashMap<String, String> body) {
	}

	/** Answers at once, on the caller's thread. */
	public void order(Activity activity, String feeId, String orderId, OnIapPurchaseListener listener) {
		listener.setOnListener(_mAnswer, "");
	}
}
