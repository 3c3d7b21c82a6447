package com.ralnevan.android.cn.denachina.account.model;

import com.ralnevan.android.cn.GlobalVAR;

public class RegisterRequest {
	private String imsi = null;
	private String imei = null;
	private String mac = null;
	private String serialno = null;
	private String androidId = null;
	private String affcode = null;
	private String appVersion = null;
	private String gameId = null;
	private int deviceId = 0;
	private String nickName = null;
	private int sex = 0;

	public RegisterRequest(String nickName, int sex) {
		imsi = GlobalVAR.imsi;
		imei = GlobalVAR.imei;
		mac = GlobalVAR.mac;
		serialno = GlobalVAR.serialno;
		androidId = GlobalVAR.androidId;
		affcode = GlobalVAR.affcode;
		appVersion = GlobalVAR.appVersion;
		gameId = GlobalVAR.gameId;
		deviceId = GlobalVAR.deviceId;

		this.nickName = nickName;
		this.sex = sex;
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

	public String getSerialno() {
		return serialno;
	}

	public String getAndroidId() {
		return androidId;
	}

	public String getAffcode() {
		return affcode;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getGameId() {
		return gameId;
	}

	public String getDeviceIdStr() {
		return String.valueOf(deviceId);
	}

	public String getNickName() {
		return nickName;
	}

	public String getSexStr() {
		return String.valueOf(sex);
	}
}
