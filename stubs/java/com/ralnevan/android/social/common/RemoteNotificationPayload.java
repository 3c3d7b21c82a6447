package com.ralnevan.android.social.common;

import java.util.Map;

/**
 * STAND-IN: the platform's push message. Callers fill it through the setters (often in an
 * anonymous subclass), so it is not final.
 */
public class RemoteNotificationPayload {
	String message;
	String style;
	String collapseKey;
	Map<String, String> extras;
	String iconUrl;

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setCollapseKey(String collapseKey) {
		this.collapseKey = collapseKey;
	}

	public void setExtras(Map<String, String> extras) {
		this.extras = extras;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
}
