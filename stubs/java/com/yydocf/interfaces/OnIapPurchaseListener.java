// Stand-in for the operator billing SDK's order callback (code 1 paid, 2 failed, else cancelled).
package com.yydocf.interfaces;

public interface OnIapPurchaseListener {
	void setOnListener(int code, String msg);
}
