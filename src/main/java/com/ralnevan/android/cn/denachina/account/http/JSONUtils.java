/*
 * Turns a raw HTTP response body into a model object by wrapping the text in a JSONObject and
 * handing it to the supplied parser, so each endpoint only needs its own Parser.
 */
package com.ralnevan.android.cn.denachina.account.http;

import com.ralnevan.android.cn.denachina.account.model.BaseType;
import com.ralnevan.android.cn.denachina.account.parsers.Parser;
import com.ralnevan.android.cn.denachina.account.utils.RalnevanException;
import com.ralnevan.android.utils.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {
	private static final String TAG = "JSONUtils";

	public static BaseType consume(Parser<? extends BaseType> parser, String responseText) throws RalnevanException {
		MLog.d(TAG, "http response received");
		JSONObject json;
		try {
			// A null, empty or whitespace-only body becomes an empty JSONObject rather than an
			// error, so a body of "  " still reaches the parser as {}.
			if (responseText == null || "".equals(responseText.trim())) {
				json = new JSONObject();
			} else {
				json = new JSONObject(responseText);
			}
			return parser.parse(json);
		} catch (JSONException e) {
			throw new RalnevanException("Error parsing JSON response: " + e.getMessage());
		}
	}
}
