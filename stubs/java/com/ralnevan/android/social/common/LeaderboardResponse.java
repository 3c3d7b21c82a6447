package com.ralnevan.android.social.common;

/**
 * STAND-IN: the platform's leaderboard record: its id and the game (app) it belongs to.
 */
public class LeaderboardResponse {
	private final String id;
	private final String appId;

	LeaderboardResponse(String id, String appId) {
		this.id = id;
		this.appId = appId;
	}

	public String getId() {
		return id;
	}

	public String getAppId() {
		return appId;
	}
}
