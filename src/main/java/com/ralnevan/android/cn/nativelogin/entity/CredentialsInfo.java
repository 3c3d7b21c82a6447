/*
 * Holds the credentials node as raw JSON text, with only a setter.
 */
package com.ralnevan.android.cn.nativelogin.entity;

/**
 * The raw credentialsInfo node of a login answer.
 */
public class CredentialsInfo {
	private String credentialsJson;

	public void setCredentialsJson(String credentialsJson) {
		this.credentialsJson = credentialsJson;
	}
}
