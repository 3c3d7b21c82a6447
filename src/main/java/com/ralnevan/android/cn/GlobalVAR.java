package com.ralnevan.android.cn;

import android.app.Activity;

/**
 * The SDK's process-wide values: the server addresses and game values from the ralnevan_init
 * setting, the device fields, and the logged-in user. Ralnevan.initialize fills them.
 */
public class GlobalVAR {
	public static String API_SERVER = "";
	public static String API_SSL_SERVER = "";
	public static String API_SSL_SERVER_PATH = "";

	public static String imsi = "";
	public static String imei = "";
	public static String mac = "";
	public static int deviceId = 0;
	public static String deviceName = "";
	public static String carrier = "";
	public static String platformOs = "";
	public static String platformOsVersion = "";
	public static String androidId = "";
	public static String serialno = "";
	public static String userAgent = "";

	public static String affcode = "";
	public static String appVersion = "";
	public static String gameId = "";

	public static String userid = null;
	public static Activity gameActivity = null;
}
