/*
 * Common contract that turns one reply JSONObject into a BaseType model. A parse may throw
 * JSONException.
 */
package com.ralnevan.android.cn.denachina.account.parsers;

import com.ralnevan.android.cn.denachina.account.model.BaseType;

import org.json.JSONException;
import org.json.JSONObject;

public interface Parser<T extends BaseType> {

  public T parse(final JSONObject json) throws JSONException;

}
