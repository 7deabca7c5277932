// Stand-in for the statistics/exchange SDK's manager (com.hs.dt.tj.IapCountManager): makes order ids and
// logs payments locally; there is no exchange server, so every gift code is refused unless a test's own
// call to setTestExchange gives the answer.
package com.hs.dt.tj;

import android.app.Activity;
import android.util.Log;

import com.hs.dt.tj.http.CallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IapCountManager {
	/** The exchange answer code for success; the stand-in's default answer is REFUSED. */
	public static final int OK = 100, REFUSED = 0;

	private static IapCountManager _mInstance;
	private static volatile String _mExchangeData = "";
	private static volatile int _mExchangeCode = REFUSED;
	private int _mOrderCount;

	public static synchronized IapCountManager getInstance() {
		if (_mInstance == null)
			_mInstance = new IapCountManager();
		return _mInstance;
	}

	/** For tests only: every later exchange answers (data, code); ("", REFUSED) restores the default. */
	public static void setTestExchange(String data, int code) {
		_mExchangeData = data;
		_mExchangeCode = code;
	}

	public void init(Activity activity, String sdkid) {
	}

	/** A new order id each call: time, a running number and the fee id. */
	public synchronized String CreateOrderID(Activity activity, String sdkid, String feeId, String gameData) {
		_mOrderCount = (_mOrderCount + 1) % 10000;
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
				+ String.format(Locale.US, "%04d", _mOrderCount) + feeId;
	}

	public void payLog(Activity activity, String sdkid, String feeId, int code) {
		Log.i("IapCountManager", "pay sdkid=" + sdkid + " feeId=" + feeId + " code=" + code);
	}

	/** Answers at once, on the caller's thread. */
	public void toExchange(Activity activity, String code, CallBack callBack) {
		callBack.DataCallBack(_mExchangeData, _mExchangeCode);
	}
}
