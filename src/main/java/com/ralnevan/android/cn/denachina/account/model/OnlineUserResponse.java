package com.ralnevan.android.cn.denachina.account.model;

public class OnlineUserResponse implements BaseType {
}
