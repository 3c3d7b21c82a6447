package com.ralnevan.android.cn.denachina.account.model;

public class SsoLoginResponse extends NormalLoginResponse {
}
