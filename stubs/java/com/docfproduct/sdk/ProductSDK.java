// Stand-in for the product-config SDK (com.docfproduct.sdk.ProductSDK): no server, so it never reports a
// config and the game keeps its defaults.
package com.docfproduct.sdk;

import android.app.Activity;

public class ProductSDK {
	public static void init(Activity activity, String appid, OnResultListener listener) {
	}
}
