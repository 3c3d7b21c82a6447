package com.ralnevan.android.social;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN: the platform's paging answer: the first entry's position (from 1), how many entries
 * came, and how many there are in all.
 */
public class PagingResult {
	private final int start;
	private final int count;
	private final int total;

	public PagingResult(int start, int count, int total) {
		this.start = start;
		this.count = count;
		this.total = total;
	}

	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("start", start);
		json.put("count", count);
		json.put("total", total);
		return json;
	}
}
