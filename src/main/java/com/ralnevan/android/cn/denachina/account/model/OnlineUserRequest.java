package com.ralnevan.android.cn.denachina.account.model;

import com.ralnevan.android.cn.GlobalVAR;

/** Reports the logged-in user (GlobalVAR.userid) as online. */
public class OnlineUserRequest {
	private String userId = null;

	public OnlineUserRequest() {
		userId = GlobalVAR.userid;
	}

	public String getUserId() {
		return userId;
	}
}
