// Stand-in for the operator billing SDK's init callback.
package com.yydocf.interfaces;

public interface OnIapInitListener {
	void setOnListener(int code, String channelId);
}
