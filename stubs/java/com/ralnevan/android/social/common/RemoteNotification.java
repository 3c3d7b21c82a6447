package com.ralnevan.android.social.common;

import com.ralnevan.android.Error;
import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.stub.PlatformStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * STAND-IN: the platform's push service. It keeps, in memory, whether each user takes remote
 * notifications (yes until they turn it off) and the notifications sent, each under a new id.
 * The state starts afresh whenever PlatformStore is reset.
 */
public class RemoteNotification {
	public interface OnSetRemoteNotificationsEnabledComplete {
		void onSuccess();
		void onError(Error error);
	}

	public interface OnGetRemoteNotificationsEnabledComplete {
		void onSuccess(boolean isEnabled);
		void onError(Error error);
	}

	public interface OnSendComplete {
		void onSuccess(RemoteNotificationResponse response);
		void onError(Error error);
	}

	private static PlatformStore seededFrom;
	private static HashMap<String, Boolean> enabled;
	private static ArrayList<RemoteNotificationPayload> sent;

	private static void sync() {
		if (seededFrom != PlatformStore.get()) {
			seededFrom = PlatformStore.get();
			enabled = new HashMap<String, Boolean>();
			sent = new ArrayList<RemoteNotificationPayload>();
		}
	}

	public static synchronized void getRemoteNotificationsEnabled(OnGetRemoteNotificationsEnabledComplete listener) {
		sync();
		if (GlobalVAR.userid == null) {
			listener.onError(new Error(Error.NOT_LOGGED_IN, "no current user"));
			return;
		}
		Boolean on = enabled.get(GlobalVAR.userid);
		listener.onSuccess(on == null || on);
	}

	public static synchronized void setRemoteNotificationsEnabled(boolean isEnabled, OnSetRemoteNotificationsEnabledComplete listener) {
		sync();
		if (GlobalVAR.userid == null) {
			listener.onError(new Error(Error.NOT_LOGGED_IN, "no current user"));
			return;
		}
		enabled.put(GlobalVAR.userid, isEnabled);
		listener.onSuccess();
	}

	/** Sends the payload from the current user to userId; the answer carries the new id. */
	public static synchronized void send(String userId, RemoteNotificationPayload payload, OnSendComplete listener) {
		sync();
		if (GlobalVAR.userid == null) {
			listener.onError(new Error(Error.NOT_LOGGED_IN, "no current user"));
			return;
		}
		if (PlatformStore.get().member(userId) == null) {
			listener.onError(new Error(Error.NOT_FOUND, "unknown user: " + userId));
			return;
		}
		sent.add(payload);
		listener.onSuccess(new RemoteNotificationResponse(userId + "-" + sent.size()));
	}
}
