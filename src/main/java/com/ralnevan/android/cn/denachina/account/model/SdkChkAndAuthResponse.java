package com.ralnevan.android.cn.denachina.account.model;

/** The check-and-auth answer: SdkChkResponse's fields plus the platform's OAuth and app values. */
public class SdkChkAndAuthResponse extends SdkChkResponse {
	private String authToken = null;
	private String authTokenSecret = null;
	private String expires = null;
	private String appInfo = null;
	private String resumeAdFlag = null;
	private String credentialsInfo = null;
	private String advertiseInfo = null;

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public void setAuthTokenSecret(String authTokenSecret) {
		this.authTokenSecret = authTokenSecret;
	}

	public void setExpires(String expires) {
		this.expires = expires;
	}

	public void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}

	public void setResumeAdFlag(String resumeAdFlag) {
		this.resumeAdFlag = resumeAdFlag;
	}

	public void setCredentialsInfo(String credentialsInfo) {
		this.credentialsInfo = credentialsInfo;
	}

	public void setAdvertiseInfo(String advertiseInfo) {
		this.advertiseInfo = advertiseInfo;
	}
}
