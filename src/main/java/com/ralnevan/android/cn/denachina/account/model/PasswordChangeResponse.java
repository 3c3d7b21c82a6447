package com.ralnevan.android.cn.denachina.account.model;

public class PasswordChangeResponse extends NormalLoginResponse {
}
