// Stand-in for the U8 channel SDK's payment parameters. No channel takes payments here (U8Pay supports
// nothing), so the values are not kept.
package com.u8.sdk;

public class PayParams {
	public void setProductId(String v) {
	}

	public void setProductName(String v) {
	}

	public void setProductDesc(String v) {
	}

	public void setPrice(int v) {
	}

	public void setRatio(int v) {
	}

	public void setBuyNum(int v) {
	}

	public void setCoinNum(int v) {
	}

	public void setServerId(String v) {
	}

	public void setServerName(String v) {
	}

	public void setRoleId(String v) {
	}

	public void setRoleName(String v) {
	}

	public void setRoleLevel(int v) {
	}

	public void setVip(String v) {
	}

	public void setPayNotifyUrl(String v) {
	}

	public void setOrderID(String v) {
	}

	public void setExtension(String v) {
	}
}
