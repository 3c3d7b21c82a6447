/*
 * Splits a URL's query string into a Bundle of decoded string pairs.
 */
package com.ralnevan.android.utils;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlUtils {
	private static final String TAG = "UrlUtils";

	/** The url's query parameters, URL-decoded, one string each. */
	public static Bundle parseUrl(String url) {
		Bundle bundle = new Bundle();
		// Everything after the first '?' is the query; a URL without one yields an empty Bundle.
		int start = url.indexOf('?');
		if (start < 0) {
			return bundle;
		}
		String query = url.substring(start + 1);
		int fragment = query.indexOf('#');
		if (fragment >= 0) {
			query = query.substring(0, fragment);
		}
		// Empty pieces from "&&" or a trailing '&' are skipped, and a key with no '=' gets an
		// empty value. A later duplicate overwrites an earlier one, so "a=1&a=2" keeps a=2. A pair
		// with a malformed percent escape is logged and dropped.
		for (String pair : query.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				bundle.putString(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				MLog.e(TAG, e.getMessage());
			} catch (IllegalArgumentException e) {
				MLog.e(TAG, "bad parameter: " + pair);
			}
		}
		return bundle;
	}
}
