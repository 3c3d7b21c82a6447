/*
 * Parses a combined check-and-authorisation reply into a SdkChkAndAuthResponse. It repeats the
 * SdkChkParser field mapping and adds the OAuth token, secret, expiry, app info, resume flag,
 * credentials, advertise, strong channel, redirect URL and naked flag values. Each key is copied
 * only when present, so absent keys keep the response defaults.
 */
package com.ralnevan.android.cn.denachina.account.parsers;

import com.ralnevan.android.cn.denachina.account.model.SdkChkAndAuthResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkChkAndAuthParser extends SdkChkParser {
	/**
	 * Key names for the OAuth and app info values, shared by the has and getString checks below so
	 * each pair reads the same key.
	 */
	public static final String OAUTH_TOKEN = "oauth_token";
	public static final String OAUTH_TOKEN_SECRET = "oauth_token_secret";
	public static final String OAUTH_EXPIRES_IN = "oauth_expires_in";
	public static final String APP_INFO = "app_info";
	/**
	 * @see com.ralnevan.android.cn.denachina.account.parsers.Parser#parse(org.json.JSONObject)
	 */
	public SdkChkAndAuthResponse parse(JSONObject json) throws JSONException {
		SdkChkAndAuthResponse obj = new SdkChkAndAuthResponse();
		if(json.has("sdk_chk_type"))			obj.setSdkChkType(json.getString("sdk_chk_type"));
		if(json.has("token")) 					obj.setToken(json.getString("token"));
		if(json.has("user_id"))					obj.setUserId(json.getString("user_id"));
		if(json.has("user_name"))				obj.setUsername(json.getString("user_name"));
		if(json.has("login_id"))				obj.setLoginId(json.getString("login_id"));
		if(json.has("login_pw"))				obj.setLoginPassword(json.getString("login_pw"));
		if(json.has("chg_flg"))					obj.setChangeFlag(json.getString("chg_flg"));
		
		if(json.has("view_url"))				obj.setViewURL(json.getString("view_url"));
		if(json.has("btn_url"))					obj.setBtnURL(json.getString("btn_url"));
			
		
		if(json.has(OAUTH_TOKEN))
			obj.setAuthToken(json.getString(OAUTH_TOKEN));
		if(json.has(OAUTH_TOKEN_SECRET))
			obj.setAuthTokenSecret(json.getString(OAUTH_TOKEN_SECRET));
		if(json.has(OAUTH_EXPIRES_IN))
			obj.setExpires(json.getString(OAUTH_EXPIRES_IN));
		if(json.has(APP_INFO))
			obj.setAppInfo(json.getString(APP_INFO));
		
		// The reply key resume_pop_flag is stored through setResumeAdFlag. credentialsInfo uses
		// camel case, unlike the other keys.
		if(json.has("resume_pop_flag"))
			obj.setResumeAdFlag(json.getString("resume_pop_flag"));
		
		if(json.has("credentialsInfo"))
			obj.setCredentialsInfo(json.getString("credentialsInfo"));
		
		if(json.has("advertise"))
			obj.setAdvertiseInfo(json.getString("advertise"));
		
		// These three keys fill fields that SdkChkResponse gives non-null defaults: "" for
		// strong_channel and redirect_url, and "0" for naked_flag.
		if(json.has("strong_channel"))				
			obj.setStrongChannel(json.getString("strong_channel"));
		
		if(json.has("redirect_url"))				
			obj.setRedirectUrl(json.getString("redirect_url"));
		
		if(json.has("naked_flag"))				
			obj.setNakedFlag(json.getString("naked_flag"));
		
		return obj;
	}

}
