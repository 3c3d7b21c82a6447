/*
 * Turns a broadcast into a posted notification. The intent's extras give the title, the text, the
 * small icon and the id the notification is posted under. On Android 8.0 and later the receiver
 * first registers its single channel and builds the notification against it. The EXTRA_ constants
 * are the keys that whoever sends the broadcast must put on the intent.
 */
package com.ralnevan.android.cn.localnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ralnevan.android.utils.MLog;

/**
 * Posts a local notification when its alarm fires (declared in the manifest).
 */
public class RalnevanLocalNotificationReceiver extends BroadcastReceiver {
	static final String EXTRA_TITLE = "title";
	static final String EXTRA_TEXT = "text";
	static final String EXTRA_ICON = "icon";
	static final String EXTRA_CODE = "code";
	private static final String TAG = "RalnevanLocalNotificationReceiver";
	private static final String CHANNEL_ID = "ralnevan_local_notification";

	@Override
	public void onReceive(Context ctx, Intent intent) {
		// A missing code reads as 0, so broadcasts without one all post under id 0 and each
		// replaces the previous one.
		int code = intent.getIntExtra(EXTRA_CODE, 0);
		// 0 stands for no icon given; the builder below then falls back to the platform info icon.
		int icon = intent.getIntExtra(EXTRA_ICON, 0);
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// minSdk 21: channels exist from Android 8.0 (API 26) on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The channel name is looked up by resource name at run time, so the string must exist
			// in the app's package; creating a channel whose id already exists does not add a
			// second one, so this runs on every broadcast.
			int nameId = ctx.getResources().getIdentifier("ralnevan_notification_channel", "string", ctx.getPackageName());
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, ctx.getString(nameId),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(ctx, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(ctx);
		}
		Notification notification = builder
				.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
				.setContentTitle(intent.getStringExtra(EXTRA_TITLE))
				.setContentText(intent.getStringExtra(EXTRA_TEXT))
				.setAutoCancel(true)
				.build();
		nm.notify(code, notification);
		MLog.d(TAG, "posted " + code);
	}
}
