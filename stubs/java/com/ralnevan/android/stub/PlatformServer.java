/* STAND-IN: the platform's account server (plain and SSL), which the real platform runs on the
 * internet. Here two plain-HTTP servers on loopback, at the ports of GlobalVAR.API_SERVER (plain)
 * and GlobalVAR.API_SSL_SERVER ("SSL"), answer from the accounts in PlatformStore.
 */
package com.ralnevan.android.stub;

import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.cn.denachina.account.model.SdkChkResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class PlatformServer {
	/** The paths of each server; any other path that carries str/sig is a check-and-auth on either. */
	private static final List<String> PLAIN = Arrays.asList("/_api_online", "/_api_lgout", "/_weak_account",
			"/_sdk_data_collect");
	private static final List<String> SSL = Arrays.asList("/_api_reg", "/_api_lg", "/_api_sso_lg", "/_sdk_chk3",
			"/_sdk_weak_chk_and_auth", "/_api_pschg");
	private static HttpServer plain, ssl;

	public static synchronized void start() {
		if (plain != null) {
			return;
		}
		try {
			plain = serve(GlobalVAR.API_SERVER, true);
			ssl = serve(GlobalVAR.API_SSL_SERVER, false);
		} catch (IOException e) {
			stop();
			throw new IllegalStateException("platform server: " + e.getMessage(), e);
		}
	}

	public static synchronized void stop() {
		for (HttpServer s : new HttpServer[] { plain, ssl }) {
			if (s != null) {
				s.stop(0);
			}
		}
		plain = ssl = null;
	}

	private static HttpServer serve(String address, final boolean isPlain) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
				new URL(address).getPort()), 0);
		s.createContext("/", ex -> {
			try {
				handle(ex, isPlain);
			} catch (Exception e) {
				send(ex, 500, "text/plain", String.valueOf(e));
			}
		});
		s.start();
		return s;
	}

	private static void handle(HttpExchange ex, boolean isPlain) throws Exception {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
		p.putAll(parse(new String(readAll(ex.getRequestBody()), "UTF-8")));
		PlatformStore store = PlatformStore.get();
		JSONObject out = new JSONObject();
		boolean mine = (isPlain ? PLAIN : SSL).contains(path);
		boolean other = (isPlain ? SSL : PLAIN).contains(path);
		if (other || !mine && !p.containsKey("sig")) {
			send(ex, 404, "text/plain", "no " + path + " on this server");
			return;
		}
		if ("/_api_reg".equals(path)) {
			String nn = p.get("nn");
			if (nn == null || nn.trim().isEmpty()) {
				out.put("err_msg", "nickname is empty");
			} else {
				PlatformStore.Member m = store.create(nn, true);
				out.put("token", m.token).put("user_id", m.id).put("user_name", m.nickname).put("login_id", m.loginId);
			}
		} else if ("/_api_lg".equals(path)) {
			PlatformStore.Member m = store.byLoginId(p.get("login_id"));
			if (m == null || !m.password.equals(p.get("login_pw"))) {
				out.put("err_msg", "wrong login id or password");
			} else {
				out.put("sdk_chk_type", SdkChkResponse.TYPE_LOGIN_COMPLETE).put("token", m.token)
						.put("user_id", m.id).put("user_name", m.nickname);
				ex.getResponseHeaders().add("Set-Cookie", "SP_LOGIN=" + m.token + "; Path=/");
			}
		} else if ("/_api_online".equals(path)) {
			PlatformStore.Member m = store.member(p.get("user_id"));
			out.put(m == null ? "err_msg" : "user_id", m == null ? "unknown user" : m.id);
		} else if ("/_api_lgout".equals(path)) {
			ex.getResponseHeaders().add("Set-Cookie", "SP_LOGIN=; Path=/");
			out.put("sdk_chk_type", SdkChkResponse.TYPE_PLEASE_LOGIN);
		} else if ("/_weak_account".equals(path)) {
			PlatformStore.Member m = store.create("guest", true);
			m.nickname = "guest" + m.id;
			String link = "ngcommand://onloginsuccessed?login_complete=1&user_id=" + enc(m.id) + "&token="
					+ enc(m.token) + "&nickname=" + enc(m.nickname) + "&chg_flg=1";
			send(ex, 200, "text/html; charset=utf-8", "<html><body><a id=\"login\" href=\"" + link
					+ "\">Play as " + m.nickname + "</a></body></html>");
			return;
		} else if ("/_sdk_data_collect".equals(path)) {
			String info = new String(Base64.getDecoder().decode(p.get("info")), "UTF-8");
			out.put("ex", new JSONObject(info).opt("user_id"));
		} else {
			// the str/sig calls: sso login, sdk check, check-and-auth (on any other path), password change
			String str = p.get("str");
			if (str == null || !md5(str).equals(p.get("sig"))) {
				out.put("err_msg", "bad signature");
			} else {
				Map<String, String> f = parse(new String(Base64.getDecoder().decode(str), "UTF-8"));
				PlatformStore.Member m = store.byToken(f.get("token"));
				if ("/_api_pschg".equals(path)) {
					if (m == null || !m.password.equals(f.get("old_pw"))) {
						out.put("err_msg", "wrong password");
					} else {
						m.password = f.get("new_pw");
						out.put("sdk_chk_type", SdkChkResponse.TYPE_LOGIN_COMPLETE);
					}
				} else if (m != null) {
					out.put("sdk_chk_type", SdkChkResponse.TYPE_LOGIN_COMPLETE).put("token", m.token)
							.put("user_id", m.id).put("user_name", m.nickname).put("login_id", m.loginId)
							.put("login_pw", m.password).put("chg_flg", "1");
				} else if ("/_api_sso_lg".equals(path) || "/_sdk_chk3".equals(path)) {
					out.put("sdk_chk_type", SdkChkResponse.TYPE_PLEASE_LOGIN);
				} else {
					out.put("sdk_chk_type", SdkChkResponse.TYPE_VIEW_URL).put("view_url", "/_weak_account");
				}
			}
		}
		send(ex, 200, "application/json; charset=utf-8", out.toString());
	}

	/** k=v&k=v with URL-encoded values. */
	private static Map<String, String> parse(String s) throws UnsupportedEncodingException {
		Map<String, String> m = new HashMap<String, String>();
		if (s != null && !s.isEmpty()) {
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
						i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		}
		return m;
	}

	private static String enc(String s) throws UnsupportedEncodingException {
		return URLEncoder.encode(s, "UTF-8");
	}

	private static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream os = ex.getResponseBody();
		os.write(bytes);
		os.close();
	}
}
