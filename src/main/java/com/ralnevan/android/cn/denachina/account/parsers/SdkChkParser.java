/*
 * Maps a check reply onto a SdkChkResponse. It copies identity and login fields, the change flag,
 * the two URLs and the SMS number and content. Every key is optional, and only getString can raise
 * JSONException.
 */
package com.ralnevan.android.cn.denachina.account.parsers;

import com.ralnevan.android.cn.denachina.account.model.SdkChkResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkChkParser implements Parser<SdkChkResponse> {

	/**
	 * @see com.ralnevan.android.cn.denachina.account.parsers.Parser#parse(org.json.JSONObject)
	 */
	public SdkChkResponse parse(JSONObject json) throws JSONException {
		SdkChkResponse obj = new SdkChkResponse();

		if(json.has("sdk_chk_type"))			obj.setSdkChkType(json.getString("sdk_chk_type"));
		if(json.has("token")) 					obj.setToken(json.getString("token"));
		if(json.has("user_id"))					obj.setUserId(json.getString("user_id"));
		if(json.has("user_name"))				obj.setUsername(json.getString("user_name"));
		if(json.has("login_id"))				obj.setLoginId(json.getString("login_id"));
		if(json.has("login_pw"))				obj.setLoginPassword(json.getString("login_pw"));
		// chg_flg is stored as raw text. isModified later trims it and compares it with "0".
		if(json.has("chg_flg"))					obj.setChangeFlag(json.getString("chg_flg"));
		if(json.has("view_url"))				obj.setViewURL(json.getString("view_url"));
		if(json.has("btn_url"))					obj.setBtnURL(json.getString("btn_url"));
		
		
		
		// Two keys fill the SMS values that SdkChkAndAuthParser does not copy.
		if(json.has("sms_sp"))					obj.setSMSPhoneNumber(json.getString("sms_sp"));
		if(json.has("sms_cnt"))					obj.setSMSContent(json.getString("sms_cnt"));
			
		return obj;
	}

}
