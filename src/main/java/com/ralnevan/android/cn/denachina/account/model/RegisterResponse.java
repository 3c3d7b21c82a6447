package com.ralnevan.android.cn.denachina.account.model;

public class RegisterResponse extends NormalLoginResponse {
}
