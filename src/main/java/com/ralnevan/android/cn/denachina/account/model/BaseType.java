package com.ralnevan.android.cn.denachina.account.model;

/** Marker of every account server response. */
public interface BaseType {
}
