/*
 * Snapshots the session token, the network state and the device and app identifiers held in
 * GlobalVAR into one signed request, all inside the constructor. The values are joined into a
 * key=value& string, passed to Utility.buildBase64, and Utility.buildMD5 is applied to that
 * encoded result to make the signature. Because everything is computed once, later changes to
 * GlobalVAR or to the token never reach getStr or getSig.
 */
package com.ralnevan.android.cn.denachina.account.model;

import android.content.Context;

import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.cn.denachina.account.utils.Utility;
import com.ralnevan.android.utils.MLog;

public class SdkChkRequest {
	private static final String TAG = "SdkChkRequest";
	private String imsi = null;
	private String imei = null;
	private String mac = null;
	private String token = null;
	private String affcode = null;
	private String appVersion = null;
	private String gameId = null;
	private int deviceId = 0;
	private String deviceName = null;
	private String carrier = null;
	private String netstate = null;
	private String platformOs = null;
	private String platformOsVersion = null;
	private String androidId = null;
	private String serialno =null;
	private String encodedParams = null;
	private String sig = null;
	
	
	/**
	 * GlobalVAR must already be filled when this runs, since each field is copied only here.
	 * buildStrParameters is called last because it reads every field set above.
	 */
	public SdkChkRequest(Context context) {
		token = Utility.getToken();
		netstate = Utility.getNetworkState(context);
		
		imsi = GlobalVAR.imsi;
		imei = GlobalVAR.imei;
		mac = GlobalVAR.mac;
		deviceId = GlobalVAR.deviceId;
		deviceName= GlobalVAR.deviceName;
		carrier= GlobalVAR.carrier;
		platformOs= GlobalVAR.platformOs;
		platformOsVersion= GlobalVAR.platformOsVersion;
		affcode = GlobalVAR.affcode;
		appVersion = GlobalVAR.appVersion;
		gameId = GlobalVAR.gameId;
		androidId=GlobalVAR.androidId;
		serialno = GlobalVAR.serialno;
		
		encodedParams = Utility.buildBase64(buildStrParameters());
		
		// The signature covers the encoded string, not the raw parameters, so getSig only matches
		// getStr when both come from this same construction.
		sig = Utility.buildMD5(this.encodedParams);
	}
	
	/**
	 * Keys come out in a fixed order, for example imsi=...&imei=...&...&serialno=..., and each
	 * string value passes through Utility.toParamStr. deviceId is appended as a plain int, so the
	 * default 0 gives device_id=0. Calling this again returns a new string but leaves
	 * encodedParams and sig as they were.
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
		s +=deviceId;
		s +="&devicename=";
		s +=Utility.toParamStr(deviceName);
		s +="&carrier=";
		s +=Utility.toParamStr(carrier);
		s +="&netstate=";
		s +=Utility.toParamStr(netstate);
		s +="&os=";
		s +=Utility.toParamStr(platformOs);
		s +="&osver=";
		s +=Utility.toParamStr(platformOsVersion);
		s +="&android_id=";
		s +=Utility.toParamStr(androidId);
		s +="&serialno=";
		s +=Utility.toParamStr(serialno);
					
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
	
}
