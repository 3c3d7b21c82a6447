/*
 * Turns page JSON text into a LoginResponseEntity by mapping its snake_case keys onto the entity's
 * fields.
 */
package com.ralnevan.android.cn.nativelogin.utils;

import com.ralnevan.android.cn.nativelogin.entity.LoginResponseEntity;
import com.ralnevan.android.utils.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	private static final String TAG = "JsonUtils";

	/** The login answer in the text, or null where the text is not a JSON object. */
	public LoginResponseEntity parseLoginResponseFromJson(String text) {
		if (text == null) {
			return null;
		}
		JSONObject json;
		try {
			json = new JSONObject(text);
		} catch (JSONException e) {
			MLog.e(TAG, "not a login answer: " + e.getMessage());
			return null;
		}
		LoginResponseEntity entity = new LoginResponseEntity();
		// optString with a null fallback leaves absent keys as null, which the login task's
		// emptiness check and isModified treat as missing; credentialsInfo is not filled here.
		entity.setUserId(json.optString("user_id", null));
		entity.setToken(json.optString("token", null));
		entity.setUserName(json.optString("user_name", null));
		entity.setChgFlg(json.optString("chg_flg", null));
		entity.setErrMsg(json.optString("err_msg", null));
		return entity;
	}
}
