package com.ralnevan.android.cn.denachina.account.model;

public class LogoutResponse extends SdkChkResponse {
}
