/*
 * Runs RalnevanHttpApiImpl's account calls against the local PlatformServer, whose data lives in
 * PlatformStore, and checks answers, cookies, stored tokens and log output. setUp installs a plain
 * activity in GlobalVAR and Ralnevan, then resets the store and starts the server, so each test
 * sees the same seeded members; tearDown stops the server. Most calls identify the user from the
 * token that Utility stores, so tests call loginAs first. The last test replaces the server with
 * its own HttpServer to cover an empty body and an error status.
 */
package com.ralnevan.android.cn.denachina.account.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.webkit.CookieManager;

import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.cn.denachina.account.model.NormalLoginRequest;
import com.ralnevan.android.cn.denachina.account.model.NormalLoginResponse;
import com.ralnevan.android.cn.denachina.account.model.OnlineUserRequest;
import com.ralnevan.android.cn.denachina.account.model.PasswordChangeRequest;
import com.ralnevan.android.cn.denachina.account.model.RegisterRequest;
import com.ralnevan.android.cn.denachina.account.model.RegisterResponse;
import com.ralnevan.android.cn.denachina.account.model.SdkChkAndAuthRequest;
import com.ralnevan.android.cn.denachina.account.model.SdkChkAndAuthResponse;
import com.ralnevan.android.cn.denachina.account.model.SdkChkRequest;
import com.ralnevan.android.cn.denachina.account.model.SsoLoginRequest;
import com.ralnevan.android.cn.denachina.account.model.SsoLoginResponse;
import com.ralnevan.android.cn.denachina.account.utils.RalnevanException;
import com.ralnevan.android.cn.denachina.account.utils.Utility;
import com.ralnevan.android.cn.nativelogin.model.Sso;
import com.ralnevan.android.stub.PlatformServer;
import com.ralnevan.android.stub.PlatformStore;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
	private static final String COMPLETE = "login_complete";
	private Activity activity;
	/**
	 * JUnit makes a new test instance per test, so each test gets its own api.
	 */
	private final RalnevanHttpApiImpl api = RalnevanHttpApiImpl.createHttpApi();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		GlobalVAR.gameActivity = activity;
		Ralnevan.setCurrentActivity(activity);
		Ralnevan.initialize(activity);
		// Resetting before start reseeds the members whose ids, tokens and passwords the tests
		// name.
		PlatformStore.reset();
		PlatformServer.start();
	}

	@After
	public void tearDown() {
		PlatformServer.stop();
	}

	private void loginAs(String token) {
		// Only the token is filled in; the other two Sso fields stay null, and the server is
		// expected to find the user by token alone.
		Utility.writeToken(new Sso(token, null, null));
	}

	@Test
	public void registerMakesAnAccount() throws Exception {
		RegisterResponse r = api.register(new RegisterRequest("Elm", 1));
		assertNull(r.getErrorMsg());
		assertEquals("Elm", r.getUsername());
		// The register answer must match the store's record for the returned token.
		PlatformStore.Member m = PlatformStore.get().byToken(r.getToken());
		assertEquals(m.id, r.getUserId());
		assertEquals(m.loginId, r.getLoginId());

		// An empty name is expected to come back as an error message, not as an exception.
		assertNotNull(api.register(new RegisterRequest("", 1)).getErrorMsg());
	}

	@Test
	public void normalLoginSetsTheCookie() throws Exception {
		NormalLoginResponse r = api.normalLogin(new NormalLoginRequest("aster", "aster-pw"));
		assertEquals(COMPLETE, r.getSdkChkType());
		assertEquals("tok-aster", r.getToken());
		assertEquals("10001", r.getUserId());
		// Login must leave an SP_LOGIN cookie holding the token for the SSL server path.
		assertTrue(CookieManager.getInstance().getCookie(GlobalVAR.API_SSL_SERVER_PATH).contains("SP_LOGIN=tok-aster"));

		assertNotNull(api.normalLogin(new NormalLoginRequest("aster", "nope")).getErrorMsg());
	}

	@Test
	public void ssoLogin() throws Exception {
		loginAs("tok-birch");
		SsoLoginResponse r = api.ssoLogin(new SsoLoginRequest());
		assertEquals(COMPLETE, r.getSdkChkType());
		assertEquals("10002", r.getUserId());
		assertEquals("birch-pw", r.getLoginPassword());
		// Neither the password nor the token may appear in any log line.
		assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("birch-pw") || l.msg.contains("tok-birch")));

		loginAs("tok-nobody");
		// An unknown token yields please_login rather than an error.
		assertEquals("please_login", api.ssoLogin(new SsoLoginRequest()).getSdkChkType());
	}

	@Test
	public void badSigIsAnError() throws Exception {
		loginAs("tok-birch");
		// Overriding getSig with the MD5 of other text makes the signature mismatch, which the
		// server answers with an error and no token.
		SsoLoginResponse r = api.ssoLogin(new SsoLoginRequest() {
			public String getSig() {
				return Utility.buildMD5("something else");
			}
		});
		assertNotNull(r.getErrorMsg());
		assertNull(r.getToken());
	}

	@Test
	public void sdkChk() throws Exception {
		loginAs("tok-cedar");
		assertEquals("10003", api.sdkChk(new SdkChkRequest(activity)).getUserId());

		loginAs("tok-nobody");
		assertEquals("please_login", api.sdkChk(new SdkChkRequest(activity)).getSdkChkType());
	}

	@Test
	public void sdkChkAndAuth() throws Exception {
		loginAs("tok-aster");
		SdkChkAndAuthResponse r = api.sdkChkAndAuth(new SdkChkAndAuthRequest(activity));
		assertEquals(COMPLETE, r.getSdkChkType());
		assertEquals("Aster", r.getUsername());
		assertTrue(r.isModified());

		loginAs("tok-nobody");
		r = api.sdkChkAndAuth(new SdkChkAndAuthRequest(activity));
		// An unknown token is sent to the weak-account page path instead, the same page
		// WebViewTest opens.
		assertEquals("view_url", r.getSdkChkType());
		assertEquals("/_weak_account", r.getViewURL());
	}

	@Test
	public void sdkChkAndAuthOnAGivenPathAndServer() throws Exception {
		loginAs("tok-dahlia");
		// With false, the call goes to the plain API_SERVER on the given path; the
		// failedStatusAndEmptyBody test relies on the same choice.
		SdkChkAndAuthResponse r = api.sdkChkAndAuth(new SdkChkAndAuthRequest(activity), "/_sdk_chk_and_auth2", false);
		assertEquals("10004", r.getUserId());

		loginAs("tok-nobody");
		r = api.sdkChkAndAuth(new SdkChkAndAuthRequest(activity), "/_sdk_chk_and_auth2", false);
		assertEquals("view_url", r.getSdkChkType());
	}

	@Test
	public void passwordChange() throws Exception {
		loginAs("tok-aster");
		assertNotNull(api.passwordChange(new PasswordChangeRequest("wrong", "new-pw")).getErrorMsg());

		assertNull(api.passwordChange(new PasswordChangeRequest("aster-pw", "new-pw")).getErrorMsg());
		// After the change the old password must fail and the new one must succeed.
		assertNotNull(api.normalLogin(new NormalLoginRequest("aster", "aster-pw")).getErrorMsg());
		assertEquals(COMPLETE, api.normalLogin(new NormalLoginRequest("aster", "new-pw")).getSdkChkType());
	}

	@Test
	public void onlineUserGoesToThePlainServer() throws Exception {
		// onlineUser reads the user id from GlobalVAR, and only a non-null answer is checked.
		GlobalVAR.userid = "10001";
		assertNotNull(api.onlineUser(new OnlineUserRequest()));
	}

	@Test
	public void logoutClearsTheCookie() throws Exception {
		api.normalLogin(new NormalLoginRequest("aster", "aster-pw"));
		assertEquals("please_login", api.logout().getSdkChkType());
		String cookie = CookieManager.getInstance().getCookie(GlobalVAR.API_SSL_SERVER_PATH);
		// Passes when the cookie is gone entirely or no longer holds the token; the cookie is
		// shown as the failure message.
		assertFalse(cookie, cookie != null && cookie.contains("SP_LOGIN=tok-aster"));
	}

	@Test
	public void failedStatusAndEmptyBody() throws Exception {
		// Port 0 lets the system pick a free loopback port.
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		s.createContext("/", ex -> {
			// Length -1 sends no body. /fail answers 500, and every other path answers 200 with an
			// empty body.
			ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/fail") ? 500 : 200, -1);
			ex.close();
		});
		s.start();
		try {
			GlobalVAR.API_SERVER = "http://127.0.0.1:" + s.getAddress().getPort();
			SdkChkAndAuthResponse r = api.sdkChkAndAuth(new SdkChkAndAuthRequest(activity), "/empty", false);
			// An empty 200 body is expected to give a response with null fields, while a 500 must
			// throw RalnevanException.
			assertNull(r.getSdkChkType());
			assertNull(r.getToken());
			try {
				api.sdkChkAndAuth(new SdkChkAndAuthRequest(activity), "/fail", false);
				fail();
			} catch (RalnevanException expected) {
			}
		} finally {
			// Stops the server even when an assertion failed, with no grace delay.
			s.stop(0);
		}
	}
}
