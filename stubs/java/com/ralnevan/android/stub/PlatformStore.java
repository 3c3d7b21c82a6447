package com.ralnevan.android.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN: the platform's user store, which the real platform keeps on its servers. It is held in
 * memory and seeded from platform-data.json in stubs/data; the platform-service stand-ins and the
 * platform server stand-in share it.
 */
public final class PlatformStore {
	public static final class Member {
		public final String id;
		public String nickname;
		public String loginId;
		public String password;
		public String token;
		public boolean hasGame;
		public final List<String> friends = new ArrayList<String>();

		Member(String id) {
			this.id = id;
		}
	}

	private static PlatformStore instance;

	/** The parsed seed file, for the sections the services read (leaderboards, items, ...). */
	public final JSONObject seed;
	public final Map<String, Member> members = new LinkedHashMap<String, Member>();
	private int nextId = 50001;

	private PlatformStore(JSONObject seed) throws JSONException {
		this.seed = seed;
		JSONArray users = seed.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject u = users.getJSONObject(i);
			Member m = new Member(u.getString("id"));
			m.nickname = u.getString("nickname");
			m.loginId = u.getString("login_id");
			m.password = u.getString("password");
			m.token = u.getString("token");
			m.hasGame = u.getBoolean("has_game");
			JSONArray friends = u.getJSONArray("friends");
			for (int j = 0; j < friends.length(); j++) {
				m.friends.add(friends.getString(j));
			}
			members.put(m.id, m);
		}
	}

	public static synchronized PlatformStore get() {
		if (instance == null) {
			reset();
		}
		return instance;
	}

	/** Drops every change and reads the seed file again. */
	public static synchronized void reset() {
		try (InputStream in = PlatformStore.class.getResourceAsStream("/platform-data.json")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			instance = new PlatformStore(new JSONObject(out.toString("UTF-8")));
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("platform-data.json: " + e.getMessage(), e);
		}
	}

	public synchronized Member member(String id) {
		return id == null ? null : members.get(id);
	}

	public synchronized Member byToken(String token) {
		for (Member m : members.values()) {
			if (m.token != null && m.token.equals(token)) {
				return m;
			}
		}
		return null;
	}

	public synchronized Member byLoginId(String loginId) {
		for (Member m : members.values()) {
			if (m.loginId.equals(loginId)) {
				return m;
			}
		}
		return null;
	}

	/** A new account with its own id, login id, password and session token. */
	public synchronized Member create(String nickname, boolean hasGame) {
		Member m = new Member(String.valueOf(nextId++));
		m.nickname = nickname;
		m.loginId = "u" + m.id;
		m.password = UUID.randomUUID().toString().substring(0, 8);
		m.token = UUID.randomUUID().toString();
		m.hasGame = hasGame;
		members.put(m.id, m);
		return m;
	}
}
