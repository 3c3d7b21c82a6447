package com.ralnevan.android.social.common;

import com.ralnevan.android.Error;
import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.stub.PlatformStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * STAND-IN: the platform's per-user key/value store for the game. Entries are kept in memory for
 * the current user and start afresh whenever PlatformStore is reset.
 */
public class Appdata {
	public interface OnGetEntriesComplete {
		void onSuccess(HashMap<String, String> entries);
		void onError(Error error);
	}

	public interface OnUpdateEntriesComplete {
		void onSuccess(ArrayList<String> keys);
		void onError(Error error);
	}

	public interface OnDeleteEntriesComplete {
		void onSuccess(ArrayList<String> keys);
		void onError(Error error);
	}

	private static PlatformStore seededFrom;
	private static HashMap<String, HashMap<String, String>> byUser;

	/** The current user's entries, or null when nobody is logged in. */
	private static HashMap<String, String> entries() {
		if (seededFrom != PlatformStore.get()) {
			seededFrom = PlatformStore.get();
			byUser = new HashMap<String, HashMap<String, String>>();
		}
		String userId = GlobalVAR.userid;
		if (userId == null) {
			return null;
		}
		if (!byUser.containsKey(userId)) {
			byUser.put(userId, new HashMap<String, String>());
		}
		return byUser.get(userId);
	}

	/** Answers the stored entries among the asked keys; keys never stored are left out. */
	public static synchronized void getEntries(ArrayList<String> keys, OnGetEntriesComplete listener) {
		HashMap<String, String> entries = entries();
		if (entries == null) {
			listener.onError(new Error(Error.NOT_LOGGED_IN, "no current user"));
			return;
		}
		HashMap<String, String> found = new HashMap<String, String>();
		for (String key : keys) {
			if (entries.containsKey(key)) {
				found.put(key, entries.get(key));
			}
		}
		listener.onSuccess(found);
	}

	/** Stores the entries and answers their keys. */
	public static synchronized void updateEntries(HashMap<String, String> newEntries, OnUpdateEntriesComplete listener) {
		HashMap<String, String> entries = entries();
		if (entries == null) {
			listener.onError(new Error(Error.NOT_LOGGED_IN, "no current user"));
			return;
		}
		entries.putAll(newEntries);
		listener.onSuccess(new ArrayList<String>(newEntries.keySet()));
	}

	/** Removes the asked keys and answers those that were stored. */
	public static synchronized void deleteEntries(ArrayList<String> keys, OnDeleteEntriesComplete listener) {
		HashMap<String, String> entries = entries();
		if (entries == null) {
			listener.onError(new Error(Error.NOT_LOGGED_IN, "no current user"));
			return;
		}
		ArrayList<String> removed = new ArrayList<String>();
		for (String key : keys) {
			if (entries.remove(key) != null) {
				removed.add(key);
			}
		}
		listener.onSuccess(removed);
	}
}
