package com.ralnevan.android.cn.localnotification;

/**
 * What a local notification shows and at what time of day it fires.
 */
public class RalnevanLocalNotification {
	int hour;
	int minute;
	String title;
	String text;
	// 0: the receiver's default icon
	int iconRes;

	public void setStartTime(int hour, int minute) {
		this.hour = hour;
		this.minute = minute;
	}

	public void setNotification(String title, String text) {
		setNotification(title, text, 0);
	}

	public void setNotification(String title, String text, int iconRes) {
		this.title = title;
		this.text = text;
		this.iconRes = iconRes;
	}
}
