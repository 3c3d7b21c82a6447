package com.obtarel.utility;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ralnevan.g12000130.Transformers2;

import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.cn.nativelogin.weakaccount.WeakAccountActivity;
import com.ralnevan.android.stub.PlatformServer;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * STAND-IN: the game's native engine. It starts the platform server stand-in, launches the game's
 * Activity under Robolectric, reports what the login check led to, then sends each line of a calls
 * file ("<AndroidAdapter method> <json>") to AndroidAdapter and prints what JNIProxy receives.
 * Run: mvn -q test-compile exec:java -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class EngineRun {
	public static void main(String[] args) {
		// the test below runs in Robolectric's sandbox, under another class loader
		System.setProperty("engine.calls", args[0]);
		Result result = JUnitCore.runClasses(EngineRun.class);
		for (Failure failure : result.getFailures()) {
			System.out.println("engine run failed: " + failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Launches the game as the device would, with the platform server up. */
	public static Transformers2 start() {
		ActivityController<Transformers2> controller = Robolectric.buildActivity(Transformers2.class);
		Ralnevan.setCurrentActivity(controller.get());
		Ralnevan.initialize(controller.get());
		PlatformServer.start();
		return controller.setup().get();
	}

	/** Runs the main looper until the condition holds (background answers post back to it). */
	public static boolean waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		return condition.getAsBoolean();
	}

	/** What a player does on the weak-account page: follows its login link. */
	public static void tapGuestLogin(WeakAccountActivity page) throws Exception {
		WebView webView = (WebView) page.findViewById(cn.ralnevan.g12000130.R.id.webview1);
		String url = ((ShadowWebView) shadowOf(webView)).getLastLoadedUrl();
		String html;
		try (InputStream in = new URL(url).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		Matcher link = Pattern.compile("href=\"(ngcommand://[^\"]+)\"").matcher(html);
		if (!link.find()) {
			throw new IllegalStateException("no login link on " + url);
		}
		WebViewClient client = ((ShadowWebView) shadowOf(webView)).getWebViewClient();
		client.shouldOverrideUrlLoading(webView, link.group(1).replace("&amp;", "&"));
	}

	@Test
	public void run() throws Exception {
		Transformers2 game = start();
		waitFor(() -> GlobalVAR.userid != null || shadowOf(game).peekNextStartedActivity() != null);
		Intent next = shadowOf(game).getNextStartedActivity();
		if (next != null) {
			System.out.println("login check: " + next.getComponent().getShortClassName() + " opened on "
					+ next.getStringExtra("view_url"));
			WeakAccountActivity page = Robolectric.buildActivity(WeakAccountActivity.class, next).setup().get();
			tapGuestLogin(page);
		}
		waitFor(() -> GlobalVAR.userid != null);
		System.out.println("login complete: user " + GlobalVAR.userid);

		List<String> lines = Files.readAllLines(Paths.get(System.getProperty("engine.calls")), StandardCharsets.UTF_8);
		for (String line : lines) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] call = line.trim().split(" ", 2);
			System.out.println("> " + line.trim());
			int before = JNIProxy.messages.size();
			if (call.length == 1) {
				AndroidAdapter.class.getMethod(call[0]).invoke(null);
			} else {
				Method method = AndroidAdapter.class.getMethod(call[0], String.class);
				method.invoke(null, call[1]);
			}
			waitFor(() -> JNIProxy.messages.size() > before);
		}
	}
}
