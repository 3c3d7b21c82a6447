/*
 * Immutable record of a stored login, the token plus the user id and name it belongs to, set once
 * in the constructor; NativeLoginTask builds one for Utility.writeToken.
 */
package com.ralnevan.android.cn.nativelogin.model;

/**
 * A login the device keeps: the session token and the user it belongs to.
 */
public class Sso {
	private String token;
	private String userId;
	private String username;

	public Sso(String token, String userId, String username) {
		this.token = token;
		this.userId = userId;
		this.username = username;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}
}
