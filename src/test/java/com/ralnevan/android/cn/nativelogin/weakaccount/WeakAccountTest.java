/*
 * Drives WeakAccountActivity, the screen that shows the weak-account page in a WebView, against
 * the local PlatformServer. Each test opens the screen through actionWeakAccount from a plain game
 * activity and builds it from the recorded intent. It then either passes URLs to the WebView's
 * client, where ngcommand links act, or calls the screen's methods directly. setUp clears global
 * login state, stored activities and collected data, and registers a listener that records the
 * completed user id. Some paths finish off the main thread, so waitFor polls while idling the
 * looper.
 */
package com.ralnevan.android.cn.nativelogin.weakaccount;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ralnevan.g12000130.R;

import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.cn.CNLoginController;
import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.cn.RalnevanResource;
import com.ralnevan.android.cn.datacollect.DataCollectCenter;
import com.ralnevan.android.cn.denachina.account.utils.Utility;
import com.ralnevan.android.cn.nativelogin.activity.ActivityWarehouse;
import com.ralnevan.android.cn.nativelogin.model.Sso;
import com.ralnevan.android.stub.PlatformServer;
import com.ralnevan.android.stub.PlatformStore;
import com.ralnevan.android.utils.UrlUtils;

import java.io.InputStream;
import java.net.URL;
import java.security.Permission;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeakAccountTest {
	private static final String PAGE = "/_weak_account";
	private Activity game;
	/**
	 * Set only by the login-complete listener; tests that must not complete a login assert it
	 * stays null.
	 */
	private String completed;

	@Before
	public void setUp() {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		GlobalVAR.gameActivity = game;
		// Cleared so that checks of GlobalVAR.userid see only this test's login.
		GlobalVAR.userid = null;
		Ralnevan.setCurrentActivity(game);
		Ralnevan.initialize(game);
		CookieSyncManager.createInstance(game);
		PlatformStore.reset();
		PlatformServer.start();
		// Drops screens that earlier tests left registered in ActivityWarehouse.
		ActivityWarehouse.removeAllActivities();
		DataCollectCenter.getInstance().clearInfo();
		completed = null;
		CNLoginController.getInstance().setOnLoginCompleteListener(id -> completed = id);
	}

	/** Builds the screen that the last actionWeakAccount started. */
	private WeakAccountActivity started() {
		// Each call consumes one intent from the game's queue, so repeated opens each read their
		// own.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(WeakAccountActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(WeakAccountActivity.class, intent).setup().get();
	}

	private WeakAccountActivity open() {
		WeakAccountActivity.actionWeakAccount(game, PAGE);
		return started();
	}

	private static String text(String name) {
		return RalnevanResource.getInstance().getString(name);
	}

	private static WebView web(Activity a) {
		return a.findViewById(R.id.webview1);
	}

	/**
	 * true means the screen handled the URL itself; false lets the WebView load it.
	 */
	private static boolean navigate(Activity a, String url) {
		WebViewClient client = shadowOf(web(a)).getWebViewClient();
		return client.shouldOverrideUrlLoading(web(a), url);
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 250 tries, 20 ms apart, for about 5 seconds in all. Each try idles the main looper
		// so callbacks posted by background work run. The final assert fails if the condition
		// never held.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private void assertOpened(WeakAccountActivity a, String server) {
		// A freshly opened screen shows the progress bar and keeps the button row hidden.
		assertEquals(server + PAGE, shadowOf(web(a)).getLastLoadedUrl());
		assertNotNull(a.findViewById(R.id.progressBar1));
		assertEquals(View.GONE, a.findViewById(R.id.lay_btn).getVisibility());
	}

	@Test
	public void actionWeakAccountLoadsThePageOnThePlainOrSslServer() {
		// Only the overloads with the leading true load from API_SSL_SERVER. The trailing flag
		// does not change the server; backKeyGoesBackClosesOrAsksToExit shows what it does.
		WeakAccountActivity.actionWeakAccount(game, PAGE);
		assertOpened(started(), GlobalVAR.API_SERVER);
		WeakAccountActivity.actionWeakAccount(game, PAGE, true);
		assertOpened(started(), GlobalVAR.API_SERVER);
		WeakAccountActivity.actionWeakAccount(game, true, PAGE);
		assertOpened(started(), GlobalVAR.API_SSL_SERVER);
		WeakAccountActivity.actionWeakAccount(game, true, PAGE, true);
		assertOpened(started(), GlobalVAR.API_SSL_SERVER);
	}

	@Test
	public void pageLoginLinkCompletesTheLogin() throws Exception {
		WeakAccountActivity a = open();
		String html;
		// Fetches the page straight from the server to find the login link that it embeds.
		try (InputStream in = new URL(GlobalVAR.API_SERVER + PAGE).openStream()) {
			// The \A delimiter makes the whole stream one token.
			html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
		Matcher m = Pattern.compile("ngcommand://onloginsuccessed[^\"'<>\\s]*").matcher(html);
		assertTrue(m.find());
		// HTML escapes & inside attributes, so it is undone before the query is parsed.
		String link = m.group().replace("&amp;", "&");
		// The user_id parameter names the guest member that the page created.
		String userId = UrlUtils.parseUrl(link).getString("user_id");
		PlatformStore.Member guest = PlatformStore.get().member(userId);

		assertTrue(navigate(a, link));
		assertEquals(guest.token, Utility.getToken());
		// The guest's token must not leak into any log line.
		assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains(guest.token)));
		assertEquals(userId, completed);
		assertEquals(userId, GlobalVAR.userid);
		// The collected info first contains the user id and is expected to be emptied later, off
		// the main thread.
		assertTrue(DataCollectCenter.getInstance().extractInfo().contains(userId));
		waitFor(() -> "".equals(DataCollectCenter.getInstance().extractInfo()));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Welcome, " + guest.nickname));
		assertTrue(a.isFinishing());
	}

	@Test
	public void closeappClosesTheGame() {
		WeakAccountActivity a = open();
		// Kept so the finally block can restore it.
		SecurityManager previous = System.getSecurityManager();
		try {
			// Allows every permission but turns System.exit into an exception, so the test run
			// survives. JDKs that refuse to install a SecurityManager throw
			// UnsupportedOperationException, and the test is then skipped.
			System.setSecurityManager(new SecurityManager() {
				@Override
				public void checkPermission(Permission perm) {
				}

				@Override
				public void checkExit(int status) {
					throw new SecurityException("exit " + status);
				}
			});
		} catch (UnsupportedOperationException e) {
			assumeTrue("this JDK cannot intercept System.exit", false);
		}
		try {
			navigate(a, "ngcommand://closeapp");
			fail("closeApp did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(previous);
		}
		// Both the game and the screen must be finishing before the exit with status 0.
		assertTrue(game.isFinishing());
		assertTrue(a.isFinishing());
	}

	@Test
	public void hidebuttonHidesTheButtonRow() {
		WeakAccountActivity a = open();
		View row = a.findViewById(R.id.lay_btn);
		// Made visible first, so that hiding it is observable.
		row.setVisibility(View.VISIBLE);
		assertTrue(navigate(a, "ngcommand://hidebutton"));
		assertEquals(View.GONE, row.getVisibility());
	}

	@Test
	public void outbrowserOpensItsUrl() {
		WeakAccountActivity a = open();
		// The url parameter is percent-decoded into the data of an ACTION_VIEW intent. An empty
		// url is not handled, and the WebView keeps it.
		assertTrue(navigate(a, "ngcommand://outbrowser?url=http%3A%2F%2Fexample.com%2Fnews"));
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/news", view.getDataString());
		assertFalse(navigate(a, "ngcommand://outbrowser?url="));
	}

	@Test
	public void fileUrlGoesToDoActionOtherUrlsLoad() {
		WeakAccountActivity a = open();
		assertTrue(navigate(a, "file://cn.ralnevan.DOWNLOAD"));
		assertEquals("cn.ralnevan.DOWNLOAD", shadowOf(a).getNextStartedActivity().getAction());
		assertFalse(navigate(a, GlobalVAR.API_SERVER + "/help"));
	}

	@Test
	public void onSuccessedWithALoginAnswerCompletesTheLogin() {
		WeakAccountActivity a = open();
		// An answer holding user_id and token completes the login with that id, stores the token,
		// shows "Welcome, " plus user_name and finishes the screen.
		a.onSuccessed("{\"user_id\":\"10001\",\"token\":\"tok-aster\",\"user_name\":\"Aster\",\"chg_flg\":\"0\","
				+ "\"credentialsInfo\":{\"k\":\"v\"}}");
		assertEquals("10001", completed);
		assertEquals("tok-aster", Utility.getToken());
		assertEquals("Welcome, Aster", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void onSuccessedWithoutAUserShowsTheError() {
		WeakAccountActivity a = open();
		// err_msg gives "Login failed: " plus the message. Text that is not JSON gives the generic
		// error string. null still shows a toast, the third one, and the screen stays open.
		a.onSuccessed("{\"err_msg\":\"nickname taken\"}");
		assertEquals("Login failed: nickname taken", ShadowToast.getTextOfLatestToast());
		a.onSuccessed("<html>busy</html>");
		assertEquals(text("mbga_CNWebViewClient_error"), ShadowToast.getTextOfLatestToast());
		a.onSuccessed(null);
		assertEquals(3, ShadowToast.shownToastCount());
		assertNull(completed);
		assertFalse(a.isFinishing());
	}

	@Test
	public void anotherSitesPageCannotActThroughTheScreen() {
		WeakAccountActivity a = open();
		// Once a page from another host has started, none of the later calls may start an
		// activity, complete a login or store a token. The outbrowser link is still reported as
		// handled.
		shadowOf(web(a)).getWebViewClient().onPageStarted(web(a), "http://example.com/news", null);
		a.doAction("cn.ralnevan.DOWNLOAD");
		a.outOfBrowser("http%3A%2F%2Fexample.com%2Fnews");
		assertTrue(navigate(a, "ngcommand://outbrowser?url=http%3A%2F%2Fexample.com%2Fnews"));
		a.onSuccessed("{\"user_id\":\"10001\",\"token\":\"tok-aster\"}");
		assertNull(shadowOf(a).getNextStartedActivity());
		assertNull(completed);
		assertNull(Utility.getToken());
	}

	@Test
	public void goBackToGameWithASavedLoginClosesTheScreens() throws Exception {
		// A saved token, user id and name let goBackToGame finish the login without the page.
		Utility.writeToken(new Sso("tok-aster", "10001", "Aster"));
		WeakAccountActivity a = open();
		a.goBackToGame();
		waitFor(() -> completed != null);
		assertEquals("10001", completed);
		assertTrue(a.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Welcome, Aster"));
	}

	@Test
	public void goBackToGameWithoutALoginOpensThePageAgain() throws Exception {
		WeakAccountActivity a = open();
		a.goBackToGame();
		// Without a login, the game is expected to start the page again; peek leaves the intent
		// for started().
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		assertOpened(started(), GlobalVAR.API_SERVER);
		assertNull(completed);
	}

	@Test
	public void checkOrAuthFailureShowsTheError() throws Exception {
		// Pointing the SSL server at an unreachable local port makes goBackToGame's check fail and
		// show a "Login failed: " toast.
		GlobalVAR.API_SSL_SERVER = "http://127.0.0.1:1";
		open().goBackToGame();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Login failed: "));
	}

	@Test
	public void closeActivityClosesTheScreenOnly() {
		WeakAccountActivity a = open();
		a.closeActivity();
		assertTrue(a.isFinishing());
		assertFalse(game.isFinishing());
	}

	@Test
	public void backKeyGoesBackClosesOrAsksToExit() {
		WeakAccountActivity a = open();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With WebView history, back steps back once and the screen stays.
		shadowOf(web(a)).setCanGoBack(true);
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(web(a)).getGoBackInvocations());
		assertFalse(a.isFinishing());

		shadowOf(web(a)).setCanGoBack(false);
		// Without history, back asks through a dialog, and confirming it finishes both the game
		// and the screen.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text("mbga_note"), shadowOf(dialog).getTitle().toString());
		assertEquals(text("mbga_exit"), shadowOf(dialog).getMessage().toString());
		assertEquals(text("mbga_ok"), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals(text("mbga_cancel"), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(game.isFinishing());
		assertTrue(a.isFinishing());

		// Opened with the trailing true, back closes only the screen and shows no dialog.
		WeakAccountActivity.actionWeakAccount(game, PAGE, true);
		WeakAccountActivity closeOnly = started();
		closeOnly.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(closeOnly.isFinishing());
	}
}
