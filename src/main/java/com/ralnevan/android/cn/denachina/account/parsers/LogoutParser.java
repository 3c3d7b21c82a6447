/*
 * Turns a logout reply into a LogoutResponse, copying only sdk_chk_type. An absent key leaves that
 * field unset, and a JSONException from getString propagates to the caller.
 */
package com.ralnevan.android.cn.denachina.account.parsers;

import com.ralnevan.android.cn.denachina.account.model.LogoutResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutParser implements Parser<LogoutResponse> {

	/**
	 * @see com.ralnevan.android.cn.denachina.account.parsers.Parser#parse(org.json.JSONObject)
	 */
	public LogoutResponse parse(JSONObject json) throws JSONException {
		LogoutResponse obj = new LogoutResponse();

		if(json.has("sdk_chk_type"))				obj.setSdkChkType(json.getString("sdk_chk_type"));

		return obj;
	}

}
