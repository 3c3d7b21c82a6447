package com.ralnevan.android.cn.datacollect;

import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.utils.HttpUtils;
import com.ralnevan.android.utils.MLog;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gathers the start-up info (device and user fields) and posts it to the platform server.
 */
public class DataCollectCenter {
	private static final String TAG = "DataCollectCenter";
	private static final String DATA_COLLECT = "/_sdk_data_collect";
	private static DataCollectCenter instance;
	private JSONObject info = null;

	public static synchronized DataCollectCenter getInstance() {
		if (instance == null) {
			instance = new DataCollectCenter();
		}
		return instance;
	}

	public synchronized void getCommonInfo() {
		JSONObject json = new JSONObject();
		try {
			json.put("imsi", GlobalVAR.imsi);
			json.put("imei", GlobalVAR.imei);
			json.put("mac", GlobalVAR.mac);
			json.put("device_id", GlobalVAR.deviceId);
			json.put("devicename", GlobalVAR.deviceName);
			json.put("carrier", GlobalVAR.carrier);
			json.put("os", GlobalVAR.platformOs);
			json.put("osver", GlobalVAR.platformOsVersion);
			json.put("android_id", GlobalVAR.androidId);
			json.put("serialno", GlobalVAR.serialno);
			json.put("aff_code", GlobalVAR.affcode);
			json.put("app_ver", GlobalVAR.appVersion);
			json.put("game_id", GlobalVAR.gameId);
			json.put("user_id", GlobalVAR.userid);
		} catch (JSONException e) {
			MLog.e(TAG, e.getMessage());
		}
		info = json;
	}

	/** The gathered info as JSON text, or "" when nothing is gathered. */
	public synchronized String extractInfo() {
		if (info == null) {
			return "";
		}
		return info.toString();
	}

	/** Posts the (encoded) info as form field "info"; the listener hears the server's answer. */
	public void sendDataInfo(String encodedInfo, HttpUtils.ResponseListener listener) {
		HttpUtils.doPost(GlobalVAR.API_SERVER + DATA_COLLECT, listener, new BasicNameValuePair("info", encodedInfo));
	}

	public synchronized void clearInfo() {
		info = null;
	}
}
