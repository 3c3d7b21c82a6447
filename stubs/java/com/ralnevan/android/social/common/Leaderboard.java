package com.ralnevan.android.social.common;

import com.ralnevan.android.Error;
import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.social.PagingOption;
import com.ralnevan.android.stub.PlatformStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN: the platform's leaderboards. Boards and scores are the "leaderboards" section of the
 * stand-in data (each {id, app_id, scores:{userId:value}}), changed in place, so PlatformStore.reset()
 * restores them. Higher values rank first; equal values share a rank. The fields and paging
 * arguments are accepted and ignored: lists are whole.
 */
public class Leaderboard {
	public interface OnGetScoreComplete {
		void onSuccess(LeaderboardTopScore score);
		void onError(Error error);
	}

	public interface OnUpdateCurrentUserScoreComplete {
		void onSuccess(LeaderboardTopScore score);
		void onError(Error error);
	}

	public interface OnDeleteCurrentUserScoreComplete {
		void onSuccess();
		void onError(Error error);
	}

	public interface OnGetAllLeaderboardsComplete {
		void onSuccess(ArrayList<LeaderboardResponse> leaderboards);
		void onError(Error error);
	}

	public interface OnGetLeaderboardComplete {
		void onSuccess(LeaderboardResponse leaderboard);
		void onError(Error error);
	}

	public interface OnGetTopScoresListComplete {
		void onSuccess(ArrayList<LeaderboardTopScore> scores);
		void onError(Error error);
	}

	public interface OnGetFriendsScoresListComplete {
		void onSuccess(ArrayList<LeaderboardTopScore> scores);
		void onError(Error error);
	}

	private static final Error NO_USER = new Error(Error.NOT_LOGGED_IN, "no current user");

	public static synchronized void getAllLeaderboards(ArrayList<String> fields, OnGetAllLeaderboardsComplete listener) {
		ArrayList<LeaderboardResponse> list = new ArrayList<LeaderboardResponse>();
		JSONArray boards = PlatformStore.get().seed.optJSONArray("leaderboards");
		for (int i = 0; boards != null && i < boards.length(); i++) {
			JSONObject b = boards.optJSONObject(i);
			list.add(new LeaderboardResponse(b.optString("id"), b.optString("app_id")));
		}
		listener.onSuccess(list);
	}

	public static synchronized void getLeaderboard(String leaderboardId, ArrayList<String> fields, OnGetLeaderboardComplete listener) {
		JSONObject b = board(leaderboardId);
		if (b == null) {
			listener.onError(unknownBoard(leaderboardId));
			return;
		}
		listener.onSuccess(new LeaderboardResponse(b.optString("id"), b.optString("app_id")));
	}

	/** The user's score with its rank among all scores of the board. */
	public static synchronized void getScore(String leaderboardId, String userId, ArrayList<String> fields, OnGetScoreComplete listener) {
		JSONObject b = board(leaderboardId);
		if (b == null) {
			listener.onError(unknownBoard(leaderboardId));
			return;
		}
		LeaderboardTopScore score = find(rank(b, null), userId);
		if (score == null) {
			listener.onError(new Error(Error.NOT_FOUND, "no score of user " + userId + " in " + leaderboardId));
			return;
		}
		listener.onSuccess(score);
	}

	/** Sets the current user's score to value and answers it with its new rank. */
	public static synchronized void updateCurrentUserScore(String leaderboardId, double value, OnUpdateCurrentUserScoreComplete listener) {
		JSONObject b = board(leaderboardId);
		if (b == null) {
			listener.onError(unknownBoard(leaderboardId));
			return;
		}
		if (GlobalVAR.userid == null) {
			listener.onError(NO_USER);
			return;
		}
		try {
			b.getJSONObject("scores").put(GlobalVAR.userid, value);
		} catch (JSONException e) {
			listener.onError(new Error(Error.BAD_REQUEST, e.getMessage()));
			return;
		}
		listener.onSuccess(find(rank(b, null), GlobalVAR.userid));
	}

	public static synchronized void deleteCurrentUserScore(String leaderboardId, OnDeleteCurrentUserScoreComplete listener) {
		JSONObject b = board(leaderboardId);
		if (b == null) {
			listener.onError(unknownBoard(leaderboardId));
			return;
		}
		if (GlobalVAR.userid == null) {
			listener.onError(NO_USER);
			return;
		}
		if (b.optJSONObject("scores").remove(GlobalVAR.userid) == null) {
			listener.onError(new Error(Error.NOT_FOUND, "no score of user " + GlobalVAR.userid + " in " + leaderboardId));
			return;
		}
		listener.onSuccess();
	}

	public static synchronized void getTopScoresList(String leaderboardId, ArrayList<String> fields, PagingOption options, OnGetTopScoresListComplete listener) {
		JSONObject b = board(leaderboardId);
		if (b == null) {
			listener.onError(unknownBoard(leaderboardId));
			return;
		}
		listener.onSuccess(rank(b, null));
	}

	/** The scores of the current user and their friends, ranked among themselves. */
	public static synchronized void getFriendsScoresList(String leaderboardId, ArrayList<String> fields, PagingOption options, OnGetFriendsScoresListComplete listener) {
		JSONObject b = board(leaderboardId);
		if (b == null) {
			listener.onError(unknownBoard(leaderboardId));
			return;
		}
		PlatformStore.Member me = PlatformStore.get().member(GlobalVAR.userid);
		if (me == null) {
			listener.onError(NO_USER);
			return;
		}
		ArrayList<String> circle = new ArrayList<String>(me.friends);
		circle.add(me.id);
		listener.onSuccess(rank(b, circle));
	}

	private static JSONObject board(String leaderboardId) {
		JSONArray boards = PlatformStore.get().seed.optJSONArray("leaderboards");
		for (int i = 0; boards != null && i < boards.length(); i++) {
			JSONObject b = boards.optJSONObject(i);
			if (b.optString("id").equals(leaderboardId)) {
				return b;
			}
		}
		return null;
	}

	private static Error unknownBoard(String leaderboardId) {
		return new Error(Error.NOT_FOUND, "unknown leaderboard: " + leaderboardId);
	}

	/** The board's scores (only those of the given users, when given), best first, with ranks. */
	private static ArrayList<LeaderboardTopScore> rank(JSONObject board, Collection<String> users) {
		final JSONObject scores = board.optJSONObject("scores");
		ArrayList<String> ids = new ArrayList<String>();
		for (Iterator<String> it = scores.keys(); it.hasNext();) {
			String id = it.next();
			if (users == null || users.contains(id)) {
				ids.add(id);
			}
		}
		Collections.sort(ids, new Comparator<String>() {
			public int compare(String a, String b) {
				int c = Double.compare(scores.optDouble(b), scores.optDouble(a));
				return c != 0 ? c : a.compareTo(b);
			}
		});
		ArrayList<LeaderboardTopScore> ranked = new ArrayList<LeaderboardTopScore>();
		for (int i = 0; i < ids.size(); i++) {
			double value = scores.optDouble(ids.get(i));
			boolean tie = i > 0 && ranked.get(i - 1).getValue() == value;
			ranked.add(new LeaderboardTopScore(ids.get(i), value, tie ? ranked.get(i - 1).getRank() : i + 1));
		}
		return ranked;
	}

	private static LeaderboardTopScore find(ArrayList<LeaderboardTopScore> ranked, String userId) {
		for (LeaderboardTopScore score : ranked) {
			if (score.getUserId().equals(userId)) {
				return score;
			}
		}
		return null;
	}
}
