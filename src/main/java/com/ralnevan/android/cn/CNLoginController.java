package com.ralnevan.android.cn;

import com.ralnevan.android.lang.SDKException;
import com.ralnevan.android.utils.MLog;

/**
 * Records the completed login and hands the user id on to the game.
 */
public class CNLoginController {
	private static final String TAG = "CNLoginController";
	private static CNLoginController instance;
	private OnLoginCompleteListener listener;

	public interface OnLoginCompleteListener {
		void onLoginComplete(String userId);
	}

	public static synchronized CNLoginController getInstance() {
		if (instance == null) {
			instance = new CNLoginController();
		}
		return instance;
	}

	public void setOnLoginCompleteListener(OnLoginCompleteListener listener) {
		this.listener = listener;
	}

	public void onLoginComplete(String userId) throws SDKException {
		if (userId == null || userId.length() == 0) {
			throw new SDKException("login completed without a user id");
		}
		MLog.d(TAG, "login complete: " + userId);
		GlobalVAR.userid = userId;
		if (listener != null) {
			listener.onLoginComplete(userId);
		}
	}
}
