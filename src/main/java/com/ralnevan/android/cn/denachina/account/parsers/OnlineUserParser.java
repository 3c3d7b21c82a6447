/*
 * Builds an OnlineUserResponse without reading the JSON at all. Any reply, even an empty object,
 * yields a response with default fields.
 */
package com.ralnevan.android.cn.denachina.account.parsers;

import com.ralnevan.android.cn.denachina.account.model.OnlineUserResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineUserParser implements Parser<OnlineUserResponse> {

	/**
	 * @see com.ralnevan.android.cn.denachina.account.parsers.Parser#parse(org.json.JSONObject)
	 */
	public OnlineUserResponse parse(JSONObject json) throws JSONException {
		OnlineUserResponse obj = new OnlineUserResponse();
		
		return obj;
	}

}
