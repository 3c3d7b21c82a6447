package com.ralnevan.android.cn;

import android.app.Activity;
import android.content.res.XmlResourceParser;

import com.ralnevan.android.Ralnevan;

/**
 * Finds the app's own resources by name, in the package of the current Activity.
 */
public class RalnevanResource {
	private static final RalnevanResource instance = new RalnevanResource();

	public static RalnevanResource getInstance() {
		return instance;
	}

	public int getLayoutForView(String name) {
		return lookup(name, "layout");
	}

	public int getId(String name) {
		return lookup(name, "id");
	}

	public String getString(String name) {
		return Ralnevan.getCurrentActivity().getString(lookup(name, "string"));
	}

	public XmlResourceParser getXmlForId(String name) {
		return Ralnevan.getCurrentActivity().getResources().getXml(lookup(name, "xml"));
	}

	private int lookup(String name, String type) {
		Activity activity = Ralnevan.getCurrentActivity();
		return activity.getResources().getIdentifier(name, type, activity.getPackageName());
	}
}
