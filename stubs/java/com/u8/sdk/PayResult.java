// Stand-in for the U8 channel SDK's payment result.
package com.u8.sdk;

public class PayResult {
	private String _mProductID;
	private boolean _mPayResult;

	public PayResult(String productID, boolean payResult) {
		_mProductID = productID;
		_mPayResult = payResult;
	}

	public String getProductID() {
		return _mProductID;
	}

	public boolean getPayResult() {
		return _mPayResult;
	}

	@Override
	public String toString() {
		return "PayResult{productID=" + _mProductID + ", payResult=" + _mPayResult + "}";
	}
}
