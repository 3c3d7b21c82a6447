/*
 * Drives the static AndroidAdapter bridge calls against a freshly built Transformers2 activity and
 * checks what they leave behind: the menu bar's views, alarms and notifications, started
 * activities, and the reply lines JNIProxy records. Every adapter call takes a JSON string, and
 * most notification requests are built with req and notice. Several calls post their work to the
 * main looper, so tests idle it before reading views or alarms. checkAlarm then verifies the next
 * alarm's time of day, how far ahead it lies, its repeat interval and the success reply.
 */
package com.obtarel.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.ralnevan.g12000130.R;
import cn.ralnevan.g12000130.Transformers2;

import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.cn.dynamicmenubar.DynamicMenuBar;
import com.ralnevan.android.cn.resumingad.CNAdController;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class GameSideJobsTest {
	/**
	 * req maps "success" to 1 in dsh_request_id_dict, and tests expect the adapter to echo that id
	 * as dsh_request_id when a call succeeds.
	 */
	private static final String SUCCESS = "callNativeAdapter {\"dsh_request_id\":1}";
	/**
	 * One day in milliseconds (86,400,000). It serves both as the repeat interval and as the unit
	 * of the trigger window in checkAlarm.
	 */
	private static final long DAY = AlarmManager.INTERVAL_DAY;
	private Transformers2 activity;

	@Before
	public void start() {
		// messages is static and outlives a test, so without clearing it, a SUCCESS line from an
		// earlier test could satisfy a later contains check.
		JNIProxy.messages.clear();
		// setup() runs the activity through create, start and resume; the menu bar tests then
		// expect to find the DynamicMenuBar in TempDataStore.
		activity = Robolectric.buildActivity(Transformers2.class).setup().get();
	}

	private static String req(String key, Object value) throws Exception {
		// The value is put as given, so notice's configure text ends up as an escaped JSON string
		// inside the outer object, not as a nested object.
		return new JSONObject().put("dsh_request_id_dict", new JSONObject().put("success", 1).put("error", 2))
				.put(key, value).toString();
	}

	/** A notification request: requestCode, hour, minute, title "T<code>", text "X", plus extra fields. */
	private static String notice(int code, int hour, int minute, String extra) throws Exception {
		// notice(5, 7, 30, ",\"icon\":1") gives
		// {"requestCode":5,"hour":7,"minute":30,"title":"T5","text":"X","icon":1}. extra is
		// spliced straight after the text field, so it must be empty or start with a comma.
		return req("configure", "{\"requestCode\":" + code + ",\"hour\":" + hour + ",\"minute\":" + minute
				+ ",\"title\":\"T" + code + "\",\"text\":\"X\"" + extra + "}");
	}

	private ShadowAlarmManager alarms() {
		// Idling first lets alarms that were set from posted work register before the shadow is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	/** The next alarm: at hour:minute, between minDays and minDays + spanDays from now, repeating every interval. */
	private ScheduledAlarm checkAlarm(int hour, int minute, long minDays, long spanDays, long interval) {
		ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		// ahead must be taken before at is moved to the trigger time, because afterwards at no
		// longer holds "now".
		long ahead = alarm.getTriggerAtMs() - at.getTimeInMillis();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		// Compares minutes of the day, for example 7:30 gives 450 on both sides.
		assertEquals(hour * 60 + minute, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
		assertEquals(0, at.get(Calendar.SECOND));
		// With minDays 0 and spanDays 1 the trigger must be strictly after now and at most 24
		// hours ahead; with a delay of 2 it must be between 2 and 3 days ahead. A trigger exactly
		// at now fails.
		assertTrue(ahead > minDays * DAY && ahead <= (minDays + spanDays) * DAY);
		// The interval is 0 for a one-shot alarm.
		assertEquals(interval, alarm.getIntervalMs());
		assertTrue(JNIProxy.messages.contains(SUCCESS));
		return alarm;
	}

	@Test
	public void changeMenuBarVisibleHidesAndShowsTheBar() throws Exception {
		DynamicMenuBar bar = (DynamicMenuBar) TempDataStore.getInstance().get("DynamicMenuBar");
		// The visible field holds JSON text of its own, {"visible":0}; 0 is expected to hide the
		// bar and 1 to show it again.
		AndroidAdapter.changeMenuBarVisible("{\"visible\":\"{\\\"visible\\\":0}\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, bar.getVisibility());
		AndroidAdapter.changeMenuBarVisible("{\"visible\":\"{\\\"visible\\\":1}\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, bar.getVisibility());
	}

	@Test
	public void changeMenuBarPositionMovesTheIconAndIgnoresOtherValues() throws Exception {
		DynamicMenuBar bar = (DynamicMenuBar) TempDataStore.getInstance().get("DynamicMenuBar");
		// Position 3 should place the icon at the bottom right. Position 7 is expected to change
		// nothing, so the gravity checked below still comes from 3.
		AndroidAdapter.changeMenuBarPosition("{\"position\":3}");
		AndroidAdapter.changeMenuBarPosition("{\"position\":7}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Gravity.BOTTOM | Gravity.RIGHT,
				((android.widget.FrameLayout.LayoutParams) bar.getChildAt(0).getLayoutParams()).gravity);
	}

	@Test
	public void localNotificationOnceFiresAndPostsTheNotification() throws Exception {
		// icon 1 is expected to select R.drawable.custom_title_icon as the small icon.
		AndroidAdapter.localNotificationOnce(notice(5, 7, 30, ",\"icon\":1"));
		ScheduledAlarm alarm = checkAlarm(7, 30, 0, 1, 0);
		// Sending the alarm's PendingIntent stands for the alarm firing. Idling then lets the
		// notification be posted under the request code, 5.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification n = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(5);
		assertEquals("T5", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("X", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.custom_title_icon, n.getSmallIcon().getResId());
	}

	@Test
	public void localNotificationEveryDayRepeatsDaily() throws Exception {
		// 23:59 always lies within the next day, whatever the current time.
		AndroidAdapter.localNotificationEveryDay(notice(6, 23, 59, ""));
		checkAlarm(23, 59, 0, 1, DAY);
	}

	@Test
	public void everyDayWithDelayStartsThatManyDaysLater() throws Exception {
		// The test constructs this class directly and expects the constructor alone to schedule
		// the alarm with its 2-day delay.
		new AndroidAdapter.OnlocalNotificationEveryDayWithDelay(notice(6, 0, 5, ",\"delay\":2"));
		checkAlarm(0, 5, 2, 1, DAY);
	}

	@Test
	public void localNotificationDayOfWeekRepeatsWeeklyOnThatDay() throws Exception {
		// The trigger must be within 7 days, at 12:00, and fall on the given weekday.
		AndroidAdapter.localNotificationDayOfWeek(notice(6, 12, 0, ",\"dayofweek\":" + Calendar.WEDNESDAY));
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(checkAlarm(12, 0, 0, 7, 7 * DAY).getTriggerAtMs());
		assertEquals(Calendar.WEDNESDAY, at.get(Calendar.DAY_OF_WEEK));
	}

	@Test
	public void removeLocalNotificationCancelsOnlyThatAlarm() throws Exception {
		AndroidAdapter.localNotificationOnce(notice(7, 8, 0, ""));
		AndroidAdapter.localNotificationEveryDay(notice(8, 9, 0, ""));
		// Drops the replies from the two scheduling calls, so the SUCCESS that checkAlarm finds
		// can only come from the removal.
		JNIProxy.messages.clear();
		// Only requestCode is needed to pick the alarm to cancel.
		AndroidAdapter.localNotificationRemoveLocalNotification(req("configure", "{\"requestCode\":7}"));
		assertEquals(1, alarms().getScheduledAlarms().size());
		// The alarm left is the daily 9:00 one for request code 8.
		checkAlarm(9, 0, 0, 1, DAY);
	}

	@Test
	public void removeAllCancelsEveryAlarm() throws Exception {
		AndroidAdapter.localNotificationOnce(notice(7, 8, 0, ""));
		AndroidAdapter.localNotificationDayOfWeek(notice(8, 9, 0, ",\"dayofweek\":1"));
		JNIProxy.messages.clear();
		// Apart from the id dictionary, the payload is not read here; "x" is filler.
		AndroidAdapter.localNotificationRemoveAll(req("x", 0));
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		assertTrue(JNIProxy.messages.contains(SUCCESS));
	}

	@Test
	public void openUrlShowsThePageInWebViewActivity() throws Exception {
		String url = "http://127.0.0.1:18080/news";
		AndroidAdapter.OpenURL("{\"url\":\"" + url + "\"}");
		shadowOf(Looper.getMainLooper()).idle();
		Intent started;
		// Skips other activities the game started meanwhile. If no WebViewActivity was started,
		// the loop reaches a null intent and the test errors out.
		do {
			started = shadowOf(activity).getNextStartedActivity();
		} while (!WebViewActivity.class.getName().equals(started.getComponent().getClassName()));
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// false means that following links stays inside the WebView.
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "/2"));
	}

	@Test
	public void isProductionEnvReadsTheServerMode() throws Exception {
		// Under test the server mode is not production, so the reply carries the string "false".
		AndroidAdapter.isProductionEnv(req("x", 0));
		assertTrue(JNIProxy.messages.contains("callNativeAdapter {\"dsh_request_id\":1,\"isProductionEnv\":\"false\"}"));

		final XmlPullParser p = Xml.newPullParser();
		p.setInput(new StringReader("<ralnevan_init server_mode=\"production\" api_server=\"x\" />"));
		// XmlResourceParser is an interface. The proxy forwards each call by name to a plain pull
		// parser over the inline XML, so only methods that XmlPullParser also declares can be
		// answered.
		XmlResourceParser parser = (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {XmlResourceParser.class},
				(proxy, m, args) -> XmlPullParser.class.getMethod(m.getName(), m.getParameterTypes()).invoke(p, args));
		// server_mode "production" is expected to map to ServerMode.PRODUCTION.
		assertEquals(Ralnevan.ServerMode.PRODUCTION, Ralnevan.getPlatformEnvironment(activity, parser));
	}

	@Test
	public void setAdControllerResetsTheCounter() {
		// Setting a nonzero value first shows that the call really resets the counter.
		CNAdController.counter = 4;
		AndroidAdapter.setAdController();
		assertEquals(0, CNAdController.counter);
	}
}
