/*
 * Maps a password-change reply to a PasswordChangeResponse, reading only sdk_chk_type and err_msg
 * when present. Other keys are ignored, and a missing key leaves its field untouched.
 */
package com.ralnevan.android.cn.denachina.account.parsers;

import com.ralnevan.android.cn.denachina.account.model.PasswordChangeResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordChangeParser implements Parser<PasswordChangeResponse> {

	/**
	 * @see com.ralnevan.android.cn.denachina.account.parsers.Parser#parse(org.json.JSONObject)
	 */
	public PasswordChangeResponse parse(JSONObject json) throws JSONException {
		PasswordChangeResponse obj = new PasswordChangeResponse();

		if(json.has("sdk_chk_type"))				obj.setSdkChkType(json.getString("sdk_chk_type"));
		if(json.has("err_msg"))				obj.setErrorMsg(json.getString("err_msg"));

		return obj;
	}

}
