package com.ralnevan.android;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.cn.RalnevanResource;
import com.ralnevan.android.utils.MLog;

import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The SDK's entry: holds the current Activity, reads the ralnevan_init setting and fills GlobalVAR.
 */
public class Ralnevan {
	private static final String TAG = "Ralnevan";
	private static final String INIT_ELEMENT = "ralnevan_init";
	private static Activity currentActivity;

	public enum ServerMode {
		SANDBOX, PRODUCTION
	}

	public static void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	/**
	 * The server_mode attribute of the ralnevan_init element ("sandbox" or "production").
	 */
	public static ServerMode getPlatformEnvironment(Activity activity, XmlResourceParser parser)
			throws XmlPullParserException, IOException {
		moveToInit(parser);
		String mode = parser.getAttributeValue(null, "server_mode");
		MLog.d(TAG, "server_mode " + mode);
		return ServerMode.valueOf(mode.toUpperCase(Locale.US));
	}

	/**
	 * The SDK's init call: the server addresses and game values from ralnevan_init, the app's
	 * version and the device fields the app may read without extra permissions.
	 */
	public static void initialize(Activity activity) {
		XmlResourceParser parser = RalnevanResource.getInstance().getXmlForId(INIT_ELEMENT);
		try {
			moveToInit(parser);
			GlobalVAR.API_SERVER = parser.getAttributeValue(null, "api_server");
			GlobalVAR.API_SSL_SERVER = parser.getAttributeValue(null, "api_ssl_server");
			GlobalVAR.API_SSL_SERVER_PATH = GlobalVAR.API_SSL_SERVER + "/";
			GlobalVAR.gameId = parser.getAttributeValue(null, "game_id");
			GlobalVAR.affcode = parser.getAttributeValue(null, "aff_code");
		} catch (XmlPullParserException e) {
			MLog.e(TAG, "ralnevan_init: " + e);
		} catch (IOException e) {
			MLog.e(TAG, "ralnevan_init: " + e);
		} finally {
			parser.close();
		}
		try {
			GlobalVAR.appVersion = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			MLog.e(TAG, "versionName: " + e);
		}
		GlobalVAR.androidId = orEmpty(Settings.Secure.getString(activity.getContentResolver(),
				Settings.Secure.ANDROID_ID));
		GlobalVAR.deviceName = orEmpty(Build.MODEL);
		GlobalVAR.platformOs = "android";
		GlobalVAR.platformOsVersion = orEmpty(Build.VERSION.RELEASE);
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE);
		GlobalVAR.carrier = tm == null ? "" : orEmpty(tm.getNetworkOperatorName());
		GlobalVAR.userAgent = orEmpty(System.getProperty("http.agent"));
		// Reading these needs permissions the app does not ask for.
		GlobalVAR.imsi = "";
		GlobalVAR.imei = "";
		GlobalVAR.mac = "";
		GlobalVAR.serialno = "";
		GlobalVAR.deviceId = 0;
		MLog.d(TAG, "initialized: " + GlobalVAR.API_SERVER + " " + GlobalVAR.API_SSL_SERVER);
	}

	private static void moveToInit(XmlPullParser parser) throws XmlPullParserException, IOException {
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG && INIT_ELEMENT.equals(parser.getName()))
				return;
			event = parser.next();
		}
		throw new XmlPullParserException("no " + INIT_ELEMENT + " element");
	}

	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}
}
