/*
 * Holds one public static counter shared across the process; nothing in this class changes it.
 */
package com.ralnevan.android.cn.resumingad;

public class CNAdController {
	public static int counter;
}
