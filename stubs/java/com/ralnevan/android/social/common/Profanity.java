package com.ralnevan.android.social.common;

import com.ralnevan.android.Error;
import com.ralnevan.android.stub.PlatformStore;

import java.util.Locale;

import org.json.JSONArray;

/**
 * STAND-IN: the platform's profanity check. A text is profane when it holds, in any case, one of
 * the words listed under "profanity" in the stand-in data.
 */
public class Profanity {
	public interface OnCheckProfanityComplete {
		void onSuccess(boolean isProfane);
		void onError(Error error);
	}

	public static void checkProfanity(String text, OnCheckProfanityComplete listener) {
		if (text == null) {
			listener.onError(new Error(Error.BAD_REQUEST, "no text"));
			return;
		}
		String lower = text.toLowerCase(Locale.ROOT);
		JSONArray words = PlatformStore.get().seed.optJSONArray("profanity");
		boolean profane = false;
		for (int i = 0; words != null && i < words.length() && !profane; i++) {
			profane = lower.contains(words.optString(i).toLowerCase(Locale.ROOT));
		}
		listener.onSuccess(profane);
	}
}
