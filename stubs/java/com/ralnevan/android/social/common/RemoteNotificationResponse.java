package com.ralnevan.android.social.common;

/**
 * STAND-IN: the platform's answer to a sent push message: the new notification's id.
 */
public class RemoteNotificationResponse {
	private final String id;

	RemoteNotificationResponse(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
