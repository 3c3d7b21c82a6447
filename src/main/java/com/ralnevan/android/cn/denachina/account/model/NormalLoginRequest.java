package com.ralnevan.android.cn.denachina.account.model;

import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.cn.denachina.account.utils.Utility;

public class NormalLoginRequest {
	private String imsi = null;
	private String imei = null;
	private String mac = null;
	private String token = null;
	private String loginId = null;
	private String loginPassword = null;

	public NormalLoginRequest(String loginId, String loginPassword) {
		token = Utility.getToken();

		imsi = GlobalVAR.imsi;
		imei = GlobalVAR.imei;
		mac = GlobalVAR.mac;

		this.loginId = loginId;
		this.loginPassword = loginPassword;
	}

	public String getImsi() {
		return imsi;
	}

	public String getImei() {
		return imei;
	}

	public String getMac() {
		return mac;
	}

	public String getToken() {
		return token;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getLoginPassword() {
		return loginPassword;
	}
}
