package com.obtarel.utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * STAND-IN: the game's native engine. In the real game these are native methods that hand the
 * bridge's answers to the engine. Here each message is printed with its channel's name and kept in
 * {@link #messages}, which tests and the engine run read.
 */
public class JNIProxy {
	/** Every message received, as "<channel name> <message>", in arrival order. */
	public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

	public static void callNative(String message) {
		receive("callNative", message);
	}

	public static void callNativeAdapter(String message) {
		receive("callNativeAdapter", message);
	}

	public static void callNativeAdapterNonCallback(String message) {
		receive("callNativeAdapterNonCallback", message);
	}

	private static void receive(String channel, String message) {
		String line = channel + " " + message;
		System.out.println(line);
		messages.add(line);
	}
}
