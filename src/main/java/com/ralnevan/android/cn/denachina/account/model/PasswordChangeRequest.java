package com.ralnevan.android.cn.denachina.account.model;

import com.ralnevan.android.cn.denachina.account.utils.Utility;

/** The signed str/sig pair of the saved token and the old and new password. */
public class PasswordChangeRequest {
	private String encodedParams = null;
	private String sig = null;

	public PasswordChangeRequest(String oldPassword, String newPassword) {
		String s = "token=" + Utility.toParamStr(Utility.getToken()) + "&old_pw=" + Utility.toParamStr(oldPassword)
				+ "&new_pw=" + Utility.toParamStr(newPassword);
		encodedParams = Utility.buildBase64(s);
		sig = Utility.buildMD5(encodedParams);
	}

	public String getStr() {
		return encodedParams;
	}

	public String getSig() {
		return sig;
	}
}
