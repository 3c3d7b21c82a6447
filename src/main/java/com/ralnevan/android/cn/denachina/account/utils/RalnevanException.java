package com.ralnevan.android.cn.denachina.account.utils;

/** A failed account server call: a failed HTTP status or an answer that is not JSON. */
public class RalnevanException extends Exception {
	private static final long serialVersionUID = 1L;

	public RalnevanException(String message) {
		super(message);
	}
}
