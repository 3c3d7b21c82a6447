/*
 * Builds a smaller signed request from the token and a subset of the GlobalVAR identifiers. Fields
 * are copied once in the constructor and joined into a key=value string. That string is passed to
 * Utility.buildBase64, and Utility.buildMD5 is applied to the encoded result. getStr and getSig
 * return those two stored results.
 */
package com.ralnevan.android.cn.denachina.account.model;

import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.cn.denachina.account.utils.Utility;
import com.ralnevan.android.utils.MLog;

public class SsoLoginRequest {
	private static final String TAG = "SdkChkRequest";
	private String imsi = null;
	private String imei = null;
	private String mac = null;
	private String token = null;
	private String affcode = null;
	private String appVersion = null;
	private String gameId = null;
	private int deviceId = 0;
	
	private String encodedParams = null;
	private String sig = null;
	
	
	public SsoLoginRequest(){
		token = Utility.getToken();
		
		imsi = GlobalVAR.imsi;
		imei = GlobalVAR.imei;
		mac = GlobalVAR.mac;
		deviceId = GlobalVAR.deviceId;
		affcode = GlobalVAR.affcode;
		appVersion = GlobalVAR.appVersion;
		gameId = GlobalVAR.gameId;
		
		encodedParams = Utility.buildBase64(buildStrParameters());
		
		sig = Utility.buildMD5(this.encodedParams);
	}
	
	/**
	 * Unlike SdkChkRequest, this sends no device name, carrier, network, OS or serial values.
	 * device_id goes through getDeviceIdStr and Utility.toParamStr, so the int 0 is first turned
	 * into "0".
	 */
	public String buildStrParameters(){
		String s="";
		s +="imsi=";
		s +=Utility.toParamStr(imsi);
		s +="&imei=";
		s +=Utility.toParamStr(imei);
		s +="&mac=";
		s +=Utility.toParamStr(mac);
		s +="&token=";
		s +=Utility.toParamStr(token);
		s +="&aff_code=";
		s +=Utility.toParamStr(affcode);
		s +="&app_ver=";
		s +=Utility.toParamStr(appVersion);
		s +="&game_id=";
		s +=Utility.toParamStr(gameId);
		s +="&device_id=";
		s +=Utility.toParamStr(getDeviceIdStr());
		
		// the parameters carry the session token, so they are not logged
		MLog.d(TAG,"wdp--params built");
		
		return s;
	}

	public String getStr() {
		return encodedParams;
	}

	public String getSig() {
		return sig;
	}
	
	public String getDeviceIdStr(){
		return String.valueOf(deviceId);
	}
}
