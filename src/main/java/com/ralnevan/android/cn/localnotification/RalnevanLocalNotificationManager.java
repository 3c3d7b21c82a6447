package com.ralnevan.android.cn.localnotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ralnevan.android.utils.MLog;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Schedules local notifications with AlarmManager, one PendingIntent per request code, to
 * RalnevanLocalNotificationReceiver, which posts them. The scheduled codes are kept in
 * SharedPreferences so that removeAllNotification can cancel them.
 */
public class RalnevanLocalNotificationManager {
	private static final String TAG = "RalnevanLocalNotificationManager";
	private static final String PREFS = "ralnevan_local_notification";
	private static final String KEY_CODES = "codes";

	public static void setOnce(Context ctx, int code, RalnevanLocalNotification n) {
		schedule(ctx, code, n, nextTime(n, 0), 0);
	}

	public static void setRepeatingEveryDay(Context ctx, int code, RalnevanLocalNotification n) {
		setRepeatingEveryDay(ctx, code, n, 0);
	}

	/**
	 * Daily at the notification's time; the first one comes delayDays days after the next such time.
	 */
	public static void setRepeatingEveryDay(Context ctx, int code, RalnevanLocalNotification n, int delayDays) {
		schedule(ctx, code, n, nextTime(n, delayDays), AlarmManager.INTERVAL_DAY);
	}

	/**
	 * Weekly on dayOfWeek (java.util.Calendar numbering, 1 = Sunday .. 7 = Saturday).
	 */
	public static void setRepeatingDayOfWeek(Context ctx, int code, int dayOfWeek, RalnevanLocalNotification n) {
		Calendar now = Calendar.getInstance();
		Calendar at = at(now, n);
		at.add(Calendar.DAY_OF_YEAR, (dayOfWeek - at.get(Calendar.DAY_OF_WEEK) + 7) % 7);
		if (!at.after(now))
			at.add(Calendar.DAY_OF_YEAR, 7);
		schedule(ctx, code, n, at.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7);
	}

	public static void removeLocalNotification(Context ctx, int code) {
		cancel(ctx, code);
		Set<String> codes = codes(ctx);
		codes.remove(String.valueOf(code));
		saveCodes(ctx, codes);
	}

	public static void removeAllNotification(Context ctx) {
		for (String code : codes(ctx))
			cancel(ctx, Integer.parseInt(code));
		saveCodes(ctx, new HashSet<String>());
	}

	private static void schedule(Context ctx, int code, RalnevanLocalNotification n, long triggerAt, long interval) {
		Intent intent = new Intent(ctx, RalnevanLocalNotificationReceiver.class);
		intent.putExtra(RalnevanLocalNotificationReceiver.EXTRA_TITLE, n.title);
		intent.putExtra(RalnevanLocalNotificationReceiver.EXTRA_TEXT, n.text);
		intent.putExtra(RalnevanLocalNotificationReceiver.EXTRA_ICON, n.iconRes);
		intent.putExtra(RalnevanLocalNotificationReceiver.EXTRA_CODE, code);
		PendingIntent operation = PendingIntent.getBroadcast(ctx, code, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		if (interval > 0)
			am.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, interval, operation);
		else
			am.set(AlarmManager.RTC_WAKEUP, triggerAt, operation);
		Set<String> codes = codes(ctx);
		codes.add(String.valueOf(code));
		saveCodes(ctx, codes);
		MLog.d(TAG, "scheduled " + code + " at " + triggerAt + " every " + interval);
	}

	private static void cancel(Context ctx, int code) {
		// The same request code and receiver match the scheduled PendingIntent (extras do not count).
		PendingIntent operation = PendingIntent.getBroadcast(ctx, code,
				new Intent(ctx, RalnevanLocalNotificationReceiver.class),
				PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
		if (operation == null)
			return;
		((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).cancel(operation);
		operation.cancel();
		MLog.d(TAG, "cancelled " + code);
	}

	/** The next moment at the notification's hour:minute, delayDays days later. */
	private static long nextTime(RalnevanLocalNotification n, int delayDays) {
		Calendar now = Calendar.getInstance();
		Calendar at = at(now, n);
		if (!at.after(now))
			at.add(Calendar.DAY_OF_YEAR, 1);
		at.add(Calendar.DAY_OF_YEAR, delayDays);
		return at.getTimeInMillis();
	}

	/** Today at the notification's hour:minute. */
	private static Calendar at(Calendar now, RalnevanLocalNotification n) {
		Calendar at = (Calendar) now.clone();
		at.set(Calendar.HOUR_OF_DAY, n.hour);
		at.set(Calendar.MINUTE, n.minute);
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		return at;
	}

	private static Set<String> codes(Context ctx) {
		return new HashSet<String>(prefs(ctx).getStringSet(KEY_CODES, new HashSet<String>()));
	}

	private static void saveCodes(Context ctx, Set<String> codes) {
		prefs(ctx).edit().putStringSet(KEY_CODES, codes).apply();
	}

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
