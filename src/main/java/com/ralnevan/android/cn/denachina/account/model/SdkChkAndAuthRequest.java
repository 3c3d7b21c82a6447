package com.ralnevan.android.cn.denachina.account.model;

import android.content.Context;

import com.ralnevan.android.cn.denachina.account.utils.Utility;

/** SdkChkRequest's signed str/sig pair, sent as a query string. */
public class SdkChkAndAuthRequest extends SdkChkRequest {

	public SdkChkAndAuthRequest(Context context) {
		super(context);
	}

	public String getRequestStr() {
		return "str=" + Utility.toParamStr(getStr()) + "&sig=" + getSig();
	}
}
