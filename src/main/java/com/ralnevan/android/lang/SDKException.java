/*
 * Checked exception with only a message, which is shown to the user when completeLogin fails.
 */
package com.ralnevan.android.lang;

public class SDKException extends Exception {
	private static final long serialVersionUID = 1L;

	public SDKException(String message) {
		super(message);
	}
}
