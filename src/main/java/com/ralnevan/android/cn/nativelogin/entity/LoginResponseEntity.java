/*
 * Plain holder for a login answer: JsonUtils fills it from page JSON, and NativeLoginTask reads
 * the user id and token to choose between completing the login and showing errMsg.
 */
package com.ralnevan.android.cn.nativelogin.entity;

/**
 * A login answer a page hands to the SDK.
 */
public class LoginResponseEntity {
	private String userId;
	private String token;
	private String userName;
	/**
	 * Raw chg_flg text; it has no getter and is read only through isModified.
	 */
	private String chgFlg;
	private String errMsg;
	private CredentialsInfo credentialsInfo;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/** Whether the user may still change the account (chg_flg other than "0"). */
	public boolean isModified() {
		// Null, or any value other than "0" after trimming, counts as modified: " 0 " gives false,
		// while a missing flag or "1" gives true.
		return chgFlg == null || !"0".equals(chgFlg.trim());
	}

	public void setChgFlg(String chgFlg) {
		this.chgFlg = chgFlg;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public CredentialsInfo getCredentialsInfo() {
		return credentialsInfo;
	}

	public void setCredentialsInfo(CredentialsInfo credentialsInfo) {
		this.credentialsInfo = credentialsInfo;
	}
}
