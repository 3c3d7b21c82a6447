package com.ralnevan.android.social.common;

import com.ralnevan.android.Error;
import com.ralnevan.android.cn.GlobalVAR;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * STAND-IN: the platform's token authorization, with which a game server's temporary token is
 * approved for the current user. The verifier is the SHA-1 (hex) of "userId:token", so it differs
 * per token and per user.
 */
public class Auth {
	public interface OnAuthorizeTokenComplete {
		void onSuccess(String verifier);
		void onError(Error error);
	}

	public static void authorizeToken(String token, OnAuthorizeTokenComplete listener) {
		String userId = GlobalVAR.userid;
		if (userId == null) {
			listener.onError(new Error(Error.NOT_LOGGED_IN, "no current user"));
			return;
		}
		if (token == null || token.length() == 0) {
			listener.onError(new Error(Error.BAD_REQUEST, "empty token"));
			return;
		}
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1")
					.digest((userId + ":" + token).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			listener.onSuccess(hex.toString());
		} catch (NoSuchAlgorithmException e) {
			listener.onError(new Error(Error.BAD_REQUEST, e.getMessage()));
		}
	}
}
