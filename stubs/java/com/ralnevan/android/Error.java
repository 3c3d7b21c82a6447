package com.ralnevan.android;

/**
 * STAND-IN: the platform SDK's error value, which its services hand to onError. The codes below
 * are the ones the service stand-ins answer with.
 */
public class Error {
	public static final int BAD_REQUEST = 400;
	public static final int NOT_LOGGED_IN = 401;
	public static final int UNPAID = 402;
	public static final int NOT_FOUND = 404;
	public static final int WRONG_STATE = 409;

	private final int code;
	private final String description;

	public Error(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public int getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}
}
