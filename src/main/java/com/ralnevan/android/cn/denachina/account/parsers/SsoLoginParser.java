/*
 * Maps an SSO login reply onto a SsoLoginResponse. It copies the same set of keys as
 * NormalLoginParser, each only when present.
 */
package com.ralnevan.android.cn.denachina.account.parsers;

import com.ralnevan.android.cn.denachina.account.model.SsoLoginResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SsoLoginParser implements Parser<SsoLoginResponse> {

	/**
	 * @see com.ralnevan.android.cn.denachina.account.parsers.Parser#parse(org.json.JSONObject)
	 */
	public SsoLoginResponse parse(JSONObject json) throws JSONException {
		SsoLoginResponse obj = new SsoLoginResponse();

		// Missing keys are skipped rather than raising an error. A value that getString cannot
		// return still throws JSONException.
		if(json.has("sdk_chk_type"))				obj.setSdkChkType(json.getString("sdk_chk_type"));
		if(json.has("err_msg"))				obj.setErrorMsg(json.getString("err_msg"));
		if(json.has("token"))				obj.setToken(json.getString("token"));
		if(json.has("user_id"))				obj.setUserId(json.getString("user_id"));
		if(json.has("user_name"))				obj.setUsername(json.getString("user_name"));
		if(json.has("login_id"))				obj.setLoginId(json.getString("login_id"));
		if(json.has("login_pw"))				obj.setLoginPassword(json.getString("login_pw"));
		
		
		return obj;
	}

}
