/*
 * Runs a form POST through RalnevanHttpClient on a new thread and hands the outcome to a
 * ResponseListener on the main thread. doPost calls only the String onSuccess and onFail.
 */
package com.ralnevan.android.utils;

import android.os.Handler;
import android.os.Looper;

import com.ralnevan.android.cn.denachina.account.http.RalnevanHttpClient;
import com.ralnevan.android.cn.denachina.account.utils.RalnevanException;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.NameValuePair;

public class HttpUtils {
	private static final String TAG = "HttpUtils";

	public interface ResponseListener {
		void onSuccess(InputStream in);

		void onSuccess(String response);

		void onFail(String response);
	}

	/**
	 * Posts the form fields to url on a background thread; the listener hears the body text (or
	 * the failure) on the UI thread.
	 */
	public static void doPost(final String url, final ResponseListener listener, final NameValuePair... params) {
		// A main-looper handler, so listener callbacks arrive on the UI thread even when doPost is
		// called from a worker.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				String error = null;
				try {
					body = new RalnevanHttpClient().post(url, params);
				} catch (RalnevanException e) {
					error = e.getMessage();
				} catch (IOException e) {
					error = e.getMessage();
				}
				final String response = body;
				final String failure = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Success is decided by the absence of an error message, so a null body
						// still reaches onSuccess; a caught exception with a null message also
						// takes this branch, with response null.
						if (failure == null) {
							listener.onSuccess(response);
						} else {
							MLog.e(TAG, "post failed: " + failure);
							listener.onFail(failure);
						}
					}
				});
			}
		}).start();
	}
}
