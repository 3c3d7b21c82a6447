/*
 * Maps a normal login reply onto a NormalLoginResponse. It copies the check type, error message,
 * token, user id, user name, login id and password.
 */
package com.ralnevan.android.cn.denachina.account.parsers;

import com.ralnevan.android.cn.denachina.account.model.NormalLoginResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalLoginParser implements Parser<NormalLoginResponse> {

	/**
	 * @see com.ralnevan.android.cn.denachina.account.parsers.Parser#parse(org.json.JSONObject)
	 */
	public NormalLoginResponse parse(JSONObject json) throws JSONException {
		NormalLoginResponse obj = new NormalLoginResponse();

		// Each key is read only when present, so a missing key leaves that field at its default
		// instead of throwing. Each check writes a separate setter, so their order does not
		// matter.
		if(json.has("sdk_chk_type"))				obj.setSdkChkType(json.getString("sdk_chk_type"));
		if(json.has("err_msg"))				obj.setErrorMsg(json.getString("err_msg"));
		if(json.has("token"))		obj.setToken(json.getString("token"));
		if(json.has("user_id"))		obj.setUserId(json.getString("user_id"));
		if(json.has("user_name"))		obj.setUsername(json.getString("user_name"));
		if(json.has("login_id"))		obj.setLoginId(json.getString("login_id"));
		if(json.has("login_pw"))		obj.setLoginPassword(json.getString("login_pw"));
		
		return obj;
	}

}
