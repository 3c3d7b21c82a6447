package com.ralnevan.android.social;

import com.ralnevan.android.stub.PlatformStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN: the platform's social user record, made from a member of the stand-in user store.
 */
public class User {
	private final String id;
	private final String nickname;
	private final boolean hasGame;

	public User(PlatformStore.Member member) {
		this.id = member.id;
		this.nickname = member.nickname;
		this.hasGame = member.hasGame;
	}

	public String getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	/** {"id":..,"nickname":..,"hasApp":..} */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("nickname", nickname);
		json.put("hasApp", hasGame);
		return json;
	}
}
