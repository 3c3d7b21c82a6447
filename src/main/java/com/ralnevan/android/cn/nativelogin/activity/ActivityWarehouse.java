/*
 * Keeps a process-wide list of open login screens, guarded by the class lock. Screens register
 * themselves, and a finished login closes them all in one sweep.
 */
package com.ralnevan.android.cn.nativelogin.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The login screens open at the moment, so that a completed login can close them all.
 */
public class ActivityWarehouse {
	private static final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized void addActivity(Activity activity) {
		// The contains check keeps each activity in the list only once.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/** Forgets the screens without closing them. */
	public static synchronized void removeAllActivities() {
		activities.clear();
	}

	/** Finishes the screens, then forgets them. */
	public static synchronized void closeAllActivities() {
		for (Activity activity : activities) {
			// Screens already finishing are skipped so finish is not called on them a second time.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
