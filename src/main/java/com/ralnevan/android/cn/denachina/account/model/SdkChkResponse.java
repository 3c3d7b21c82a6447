/*
 * Holds the fields of a check reply, filled through the setters by SdkChkParser and
 * SdkChkAndAuthParser. Any key missing from the reply leaves its field at the default below. The
 * TYPE_ constants are not used inside this class. setSdkChkType stores whatever string the parser
 * read and checks none of them.
 */
package com.ralnevan.android.cn.denachina.account.model;

public class SdkChkResponse implements BaseType {
	public static final String TYPE_PLEASE_LOGIN = "please_login";
	public static final String TYPE_PLEASE_LOGIN_VIEW = "please_login_view";
	public static final String TYPE_LOGIN_SSO = "sso_login";
	public static final String TYPE_LOGIN_COMPLETE = "login_complete";
	public static final String TYPE_PLEASE_REGIST = "please_regist";
	public static final String TYPE_TUTORIAL_LOGIN = "tutorial_login";
	public static final String TYPE_BTN_URL = "btn_url";
	public static final String TYPE_VIEW_URL = "view_url";
	private String sdkChkType = null;
	private String token = null;
	private String userId = null;
	private String username = null;
	private String loginId = null;
	private String loginPassword = null;
	private String changeFlag = "1";  //0: modification disallowed; 1: modification allowed
	private String nakedFlag = "0";  //0:normal device; 1:naked device
	/**
	 * strongChannel and redirectUrl start as empty strings, so their getters return "" when the
	 * reply lacks them. The other string fields stay null.
	 */
	private String strongChannel = "";
	private String redirectUrl = "";
	private String btnURL = null;
	private String viewURL = null;
	private String smsSp = null;
	private String smsCnt = null;
	
	public String getBtnURL() {
		return btnURL;
	}
	public void setBtnURL(String btnURL) {
		this.btnURL = btnURL;
	}
	public String getViewURL() {
		return viewURL;
	}
	public void setViewURL(String viewURL) {
		this.viewURL = viewURL;
	}
	
	/**
	 * SdkChkParser fills this from the sms_sp key and fills the content below from sms_cnt.
	 */
	public String getSMSPhoneNumber() {
		return smsSp;
	}
	public void setSMSPhoneNumber(String smsSp) {
		this.smsSp = smsSp;
	}
	
	public String getSMSContent() {
		return smsCnt;
	}
	public void setSMSContent(String smsCnt) {
		this.smsCnt = smsCnt;
	}
	
	public String getSdkChkType() {
		return sdkChkType;
	}
	public void setSdkChkType(String sdkChkType) {
		this.sdkChkType = sdkChkType;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getLoginId() {
		return loginId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getLoginPassword() {
		return loginPassword;
	}
	public void setLoginPassword(String password) {
		this.loginPassword = password;
	}

	/**
	 * Only a changeFlag that trims to "0" gives false. For example, " 0 " gives false, while null,
	 * "1" or "" gives true. The default "1" therefore reports true.
	 */
	public boolean isModified(){
		boolean isModified = true;
		if(changeFlag != null && "0".equals(changeFlag.trim())){
			isModified = false;
		}
		return isModified;
	}
	
	public void setChangeFlag(String changeFlag){
		this.changeFlag = changeFlag;
	}
	/**
	 * Returned as stored, with no trimming or null check, unlike the changeFlag test above.
	 */
	public String getNakedFlag() {
		return nakedFlag;
	}
	
	public void setNakedFlag(String nakedFlag) {
		this.nakedFlag = nakedFlag;
	}
	public String getStrongChannel() {
		return strongChannel;
	}
	
	public void setStrongChannel(String strongChannel) {
		this.strongChannel = strongChannel;
	}
	public String getRedirectUrl() {
		return redirectUrl;
	}
	
	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
}
