package com.obtarel.utility;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnevan.android.utils.MLog;

/**
 * Shows the page given in the "url" extra (AndroidAdapter.OpenURL) in a WebView built in code.
 */
public class WebViewActivity extends Activity {
	private static final String TAG = "WebViewActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// A WebViewClient that does not override a link lets the WebView load it, so the pages
		// the user follows stay inside this screen instead of opening a browser.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});
		setContentView(webView);
		String url = getIntent().getStringExtra("url");
		MLog.d(TAG, "load " + url);
		webView.loadUrl(url);
	}
}
