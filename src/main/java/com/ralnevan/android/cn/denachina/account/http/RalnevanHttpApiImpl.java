/*
 * Maps each account endpoint to one method that builds the absolute URL from a GlobalVAR base
 * server plus a path constant, packs the request fields into form pairs or a request string, and
 * passes them to the shared RalnevanHttpClient with a fresh parser. The client returns a BaseType,
 * which each method casts to its own response class, so every parser must produce exactly that
 * class. Most calls go to the SSL base server. onlineUser and logout use the plain one, and logout
 * also resets the login cookie once the server call returns.
 */
package com.ralnevan.android.cn.denachina.account.http;

import android.webkit.CookieManager;

import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.cn.denachina.account.model.LogoutResponse;
import com.ralnevan.android.cn.denachina.account.model.NormalLoginRequest;
import com.ralnevan.android.cn.denachina.account.model.NormalLoginResponse;
import com.ralnevan.android.cn.denachina.account.model.OnlineUserRequest;
import com.ralnevan.android.cn.denachina.account.model.OnlineUserResponse;
import com.ralnevan.android.cn.denachina.account.model.PasswordChangeRequest;
import com.ralnevan.android.cn.denachina.account.model.PasswordChangeResponse;
import com.ralnevan.android.cn.denachina.account.model.RegisterRequest;
import com.ralnevan.android.cn.denachina.account.model.RegisterResponse;
import com.ralnevan.android.cn.denachina.account.model.SdkChkAndAuthRequest;
import com.ralnevan.android.cn.denachina.account.model.SdkChkAndAuthResponse;
import com.ralnevan.android.cn.denachina.account.model.SdkChkRequest;
import com.ralnevan.android.cn.denachina.account.model.SdkChkResponse;
import com.ralnevan.android.cn.denachina.account.model.SsoLoginRequest;
import com.ralnevan.android.cn.denachina.account.model.SsoLoginResponse;
import com.ralnevan.android.cn.denachina.account.parsers.LogoutParser;
import com.ralnevan.android.cn.denachina.account.parsers.NormalLoginParser;
import com.ralnevan.android.cn.denachina.account.parsers.OnlineUserParser;
import com.ralnevan.android.cn.denachina.account.parsers.PasswordChangeParser;
import com.ralnevan.android.cn.denachina.account.parsers.RegisterParser;
import com.ralnevan.android.cn.denachina.account.parsers.SdkChkAndAuthParser;
import com.ralnevan.android.cn.denachina.account.parsers.SdkChkParser;
import com.ralnevan.android.cn.denachina.account.parsers.SsoLoginParser;
import com.ralnevan.android.cn.denachina.account.utils.RalnevanException;

import java.io.IOException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RalnevanHttpApiImpl {
	private static final String TUTORIAL = "/_api_newuser";
	private static final String REGISTER = "/_api_reg";
	private static final String PASSWORD_CHANGE = "/_api_pschg";
	private static final String ONLINE_USER = "/_api_online";
	private static final String NORMAL_LOGIN = "/_api_lg";
	private static final String SSO_LOGIN = "/_api_sso_lg";
	private static final String LOG_OUT = "/_api_lgout";
	private static final String SDK_CHK_AND_AUTH = "/_sdk_weak_chk_and_auth";
	private static final String SDK_CHK = "/_sdk_chk3";
	/**
	 * Created once in the constructor and reused by every call on this instance.
	 */
	private RalnevanHttpClient mRalnevanHttpClient;

	public RalnevanHttpApiImpl() {
		mRalnevanHttpClient = new RalnevanHttpClient();
	}

	/**
	 * Factory equivalent to the public constructor; each call yields a separate client.
	 */
	public static final RalnevanHttpApiImpl createHttpApi() {
		return new RalnevanHttpApiImpl();
	}

	/**
	 * Sent as a GET whose query comes from the request's single prepared string, not from
	 * name/value pairs.
	 */
	public SdkChkAndAuthResponse sdkChkAndAuth(SdkChkAndAuthRequest sdkChkAndAuthRequest) throws RalnevanException,
			IOException {
		return (SdkChkAndAuthResponse) mRalnevanHttpClient.doHttpsGet(fullUrl(SDK_CHK_AND_AUTH),
				new SdkChkAndAuthParser(), sdkChkAndAuthRequest.getRequestStr());
	}

	/**
	 * Lets the caller supply the path and choose the base server. For example, url "/x" with
	 * isHttps false resolves to GlobalVAR.API_SERVER + "/x" before being passed to doHttpsGet.
	 */
	public SdkChkAndAuthResponse sdkChkAndAuth(SdkChkAndAuthRequest sdkChkAndAuthRequest, String url, boolean isHttps)
			throws RalnevanException, IOException {
		return (SdkChkAndAuthResponse) mRalnevanHttpClient.doHttpsGet(fullUrl(url, isHttps), new SdkChkAndAuthParser(),
				sdkChkAndAuthRequest.getRequestStr());
	}

	/**
	 * Posts the request's str and sig values together with a fixed native value of "2".
	 */
	public SdkChkResponse sdkChk(SdkChkRequest sdkChkRequest) throws RalnevanException, IOException {
		return (SdkChkResponse) mRalnevanHttpClient.doHttpPost(fullUrl(SDK_CHK), new SdkChkParser(),
				new BasicNameValuePair("str", sdkChkRequest.getStr()), new BasicNameValuePair("sig",
						sdkChkRequest.getSig()), new BasicNameValuePair("native", "2"));
	}

	/**
	 * Posts the device identifiers, token and login credentials as six form fields. Each getter
	 * value is sent as it stands.
	 */
	public NormalLoginResponse normalLogin(NormalLoginRequest normalLoginRequest) throws RalnevanException, IOException {
		return (NormalLoginResponse) mRalnevanHttpClient.doHttpPost(fullUrl(NORMAL_LOGIN), new NormalLoginParser(),
				new BasicNameValuePair("imsi", normalLoginRequest.getImsi()), new BasicNameValuePair("imei",
						normalLoginRequest.getImei()), new BasicNameValuePair("mac", normalLoginRequest.getMac()),
				new BasicNameValuePair("token", normalLoginRequest.getToken()), new BasicNameValuePair("login_id",
						normalLoginRequest.getLoginId()), new BasicNameValuePair("login_pw",
						normalLoginRequest.getLoginPassword()));
	}

	public SsoLoginResponse ssoLogin(SsoLoginRequest ssoLoginRequest) throws RalnevanException, IOException {
		return (SsoLoginResponse) mRalnevanHttpClient.doHttpPost(fullUrl(SSO_LOGIN), new SsoLoginParser(),
				new BasicNameValuePair("str", ssoLoginRequest.getStr()), new BasicNameValuePair("sig",
						ssoLoginRequest.getSig()));
	}

	/**
	 * Posts eleven form fields. The device id and sex come from the request's string getters, so
	 * the server receives text forms of them.
	 */
	public RegisterResponse register(RegisterRequest registerRequest) throws RalnevanException, IOException {
		return (RegisterResponse) mRalnevanHttpClient.doHttpPost(fullUrl(REGISTER), new RegisterParser(),
				new BasicNameValuePair("imsi", registerRequest.getImsi()), new BasicNameValuePair("imei",
						registerRequest.getImei()), new BasicNameValuePair("mac", registerRequest.getMac()),
				new BasicNameValuePair("serialno", registerRequest.getSerialno()), new BasicNameValuePair("androidId",
						registerRequest.getAndroidId()), new BasicNameValuePair("aff_code",
						registerRequest.getAffcode()), new BasicNameValuePair("app_ver",
						registerRequest.getAppVersion()), new BasicNameValuePair("game_id",
						registerRequest.getGameId()), new BasicNameValuePair("device_id",
						registerRequest.getDeviceIdStr()), new BasicNameValuePair("nn", registerRequest.getNickName()),
				new BasicNameValuePair("sex", registerRequest.getSexStr()));
	}

	public PasswordChangeResponse passwordChange(PasswordChangeRequest passwordChangeRequest) throws RalnevanException,
			IOException {
		return (PasswordChangeResponse) mRalnevanHttpClient.doHttpPost(fullUrl(PASSWORD_CHANGE),
				new PasswordChangeParser(), new BasicNameValuePair("str", passwordChangeRequest.getStr()),
				new BasicNameValuePair("sig", passwordChangeRequest.getSig()));
	}

	/**
	 * Goes to the non-SSL base server through fullUrl(path, false).
	 */
	public OnlineUserResponse onlineUser(OnlineUserRequest onlineUserRequest) throws RalnevanException, IOException {
		return (OnlineUserResponse) mRalnevanHttpClient.doHttpPost(fullUrl(ONLINE_USER, false), new OnlineUserParser(),
				new BasicNameValuePair("user_id", onlineUserRequest.getUserId()));
	}

	/**
	 * No form fields are sent.
	 */
	public LogoutResponse logout() throws RalnevanException, IOException {
		LogoutResponse logoutResponse = (LogoutResponse) mRalnevanHttpClient.doHttpPost(fullUrl(LOG_OUT, false),
				new LogoutParser());

		// The cookie reset runs only after the POST has returned; if doHttpPost throws, the
		// SP_LOGIN cookie is left unchanged. Otherwise SP_LOGIN is set to an empty value for
		// GlobalVAR.API_SSL_SERVER_PATH in the WebView cookie store.
		CookieManager cm = CookieManager.getInstance();
		cm.setCookie(GlobalVAR.API_SSL_SERVER_PATH, "SP_LOGIN=");

		return logoutResponse;
	}

	/**
	 * Defaults every single-argument caller to the SSL base server.
	 */
	private String fullUrl(String path) {
		return fullUrl(path, true);
	}

	/**
	 * Joins the base and path by plain concatenation, so paths must carry their own leading "/".
	 * For example, fullUrl("/_api_lg", true) gives GlobalVAR.API_SSL_SERVER + "/_api_lg".
	 */
	private String fullUrl(String path, boolean isHttps) {
		String baseUrl = GlobalVAR.API_SSL_SERVER;

		if (isHttps) {
			baseUrl = GlobalVAR.API_SSL_SERVER;
		} else {
			baseUrl = GlobalVAR.API_SERVER;
		}

		return baseUrl + path;
	}
}
