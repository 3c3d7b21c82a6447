package com.ralnevan.android.cn.denachina.account.model;

/** The login answer: SdkChkResponse's fields plus the server's error message. */
public class NormalLoginResponse extends SdkChkResponse {
	private String errorMsg = null;

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
