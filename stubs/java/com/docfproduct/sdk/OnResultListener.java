// Stand-in for the product-config SDK's callback (code 0 = config delivered).
package com.docfproduct.sdk;

public interface OnResultListener {
	void onResult(int code, String config, int arg);
}
