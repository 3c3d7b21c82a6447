package com.obtarel.utility;

import java.util.HashMap;

/**
 * Process-wide key/value store shared by the game's Activity and the bridge.
 */
public class TempDataStore {
	private static final TempDataStore instance = new TempDataStore();
	private final HashMap<String, Object> data = new HashMap<String, Object>();

	public static TempDataStore getInstance() {
		return instance;
	}

	public synchronized Object get(String key) {
		return data.get(key);
	}

	public synchronized void put(String key, Object value) {
		data.put(key, value);
	}
}
