// Stand-in for the statistics/exchange SDK's HTTP callback (code 100 = success, data in Base64).
package com.hs.dt.tj.http;

public interface CallBack {
	void DataCallBack(String data, int code);
}
