package com.ralnevan.android.cn;

/**
 * The urls a login page navigates to in order to call the SDK. Parameters ride as the url's
 * query.
 */
public class NgCommands {
	public static final String NGCOMMAND_PREFIX = "ngcommand://";
	public static final String NGCOMMAND_CLOSEAPP = NGCOMMAND_PREFIX + "closeapp";
	public static final String NGCOMMAND_ONLOGINSUCCESSED = NGCOMMAND_PREFIX + "onloginsuccessed";
	public static final String NGCOMMAND_HIDEBUTTON = NGCOMMAND_PREFIX + "hidebutton";
	public static final String NGCOMMAND_OUT_BROWSER = NGCOMMAND_PREFIX + "outbrowser";
}
