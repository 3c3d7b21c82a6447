package com.ralnevan.android.social.common;

/**
 * STAND-IN: the platform's leaderboard score: whose it is, its value, its rank, and the value as
 * text for display (whole numbers without a decimal part).
 */
public class LeaderboardTopScore {
	private final String userId;
	private final double value;
	private final int rank;

	LeaderboardTopScore(String userId, double value, int rank) {
		this.userId = userId;
		this.value = value;
		this.rank = rank;
	}

	public String getDisplayValue() {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}

	public String getUserId() {
		return userId;
	}

	public int getRank() {
		return rank;
	}

	public double getValue() {
		return value;
	}
}
