/*
 * Produces single-line Base64 of a string's UTF-8 bytes through android.util.Base64.
 */
package com.ralnevan.android.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class CustomBase64 {
	/** Base64 (no line breaks) of the text's UTF-8 bytes. */
	public static String encode(String text) throws UnsupportedEncodingException {
		// Every Java platform supports UTF-8, so the declared exception is not thrown in practice.
		return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
	}
}
