package com.ralnevan.android.social.common;

import com.ralnevan.android.Error;
import com.ralnevan.android.social.PagingOption;
import com.ralnevan.android.social.PagingResult;
import com.ralnevan.android.social.User;
import com.ralnevan.android.stub.PlatformStore;

import java.util.ArrayList;

/**
 * STAND-IN: the platform's people service: users and their friends, read from the stand-in user
 * store. The fields and paging arguments are accepted and ignored: every answer is whole.
 */
public class People {
	public interface OnGetUsersComplete {
		void onSuccess(ArrayList<User> users, PagingResult pagingResult);
		void onError(Error error);
	}

	public interface OnGetUserComplete {
		void onSuccess(User user);
		void onError(Error error);
	}

	public static void getFriends(String userId, ArrayList<String> fields, PagingOption options, OnGetUsersComplete listener) {
		friends(userId, false, listener);
	}

	/** Only the friends who have the game. */
	public static void getFriendsWithGame(String userId, ArrayList<String> fields, PagingOption options, OnGetUsersComplete listener) {
		friends(userId, true, listener);
	}

	public static void getUser(String userId, ArrayList<String> fields, OnGetUserComplete listener) {
		PlatformStore.Member m = PlatformStore.get().member(userId);
		if (m == null) {
			listener.onError(new Error(Error.NOT_FOUND, "unknown user: " + userId));
			return;
		}
		listener.onSuccess(new User(m));
	}

	/** Every asked user, in the asked order; one unknown id fails the call. */
	public static void getUsers(ArrayList<String> userIds, ArrayList<String> fields, OnGetUsersComplete listener) {
		ArrayList<User> users = new ArrayList<User>();
		for (String id : userIds) {
			PlatformStore.Member m = PlatformStore.get().member(id);
			if (m == null) {
				listener.onError(new Error(Error.NOT_FOUND, "unknown user: " + id));
				return;
			}
			users.add(new User(m));
		}
		listener.onSuccess(users, new PagingResult(1, users.size(), users.size()));
	}

	private static void friends(String userId, boolean withGame, OnGetUsersComplete listener) {
		PlatformStore store = PlatformStore.get();
		PlatformStore.Member m = store.member(userId);
		if (m == null) {
			listener.onError(new Error(Error.NOT_FOUND, "unknown user: " + userId));
			return;
		}
		ArrayList<User> users = new ArrayList<User>();
		for (String id : m.friends) {
			PlatformStore.Member f = store.member(id);
			if (f != null && (f.hasGame || !withGame)) {
				users.add(new User(f));
			}
		}
		listener.onSuccess(users, new PagingResult(1, users.size(), users.size()));
	}
}
