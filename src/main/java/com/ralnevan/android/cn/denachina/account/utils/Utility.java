package com.ralnevan.android.cn.denachina.account.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.cn.RalnevanResource;
import com.ralnevan.android.cn.nativelogin.model.Sso;
import com.ralnevan.android.utils.CustomBase64;
import com.ralnevan.android.utils.MLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utility {
	private static final String TAG = "Utility";
	private static final String PREFS_SSO = "ralnevan_sso";

	/** The saved session token, or null when there is none. */
	public static String getToken() {
		if (GlobalVAR.gameActivity == null) {
			return null;
		}
		return prefs().getString("token", null);
	}

	public static void writeToken(Sso sso) {
		prefs().edit().putString("token", sso.getToken()).putString("user_id", sso.getUserId())
				.putString("user_name", sso.getUsername()).commit();
	}

	private static SharedPreferences prefs() {
		return GlobalVAR.gameActivity.getSharedPreferences(PREFS_SSO, Context.MODE_PRIVATE);
	}

	/** "wifi" or "mobile" for the active network, or "none". */
	public static String getNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	public static String buildBase64(String text) {
		try {
			return CustomBase64.encode(text);
		} catch (UnsupportedEncodingException e) {
			MLog.e(TAG, "buildBase64: " + e.getMessage());
			return null;
		}
	}

	/** MD5 of the UTF-8 bytes, as lowercase hex. */
	public static String buildMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** "" for null, else the URL-encoded (UTF-8) value. */
	public static String toParamStr(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void toastWelcome(final Activity activity, String username, boolean isModified) {
		RalnevanResource res = RalnevanResource.getInstance();
		String text = String.format(res.getString("ralnevan_welcome"), username);
		if (isModified) {
			text += " " + res.getString("ralnevan_welcome_modify");
		}
		final String message = text;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			}
		});
	}
}
