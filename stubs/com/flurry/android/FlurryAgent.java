/*
 * Stand-in for the Flurry SDK's analytics agent (Maven Central's Flurry lacks
 * onStartSession(Context, String) and setContinueSessionMillis). It sends nothing anywhere: it
 * opens and closes a session and logs each event against it.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
	static final String TAG = "FlurryAgent";
	private static long continueSessionMillis;
	private static String session;

	private FlurryAgent() {}

	public static void setContinueSessionMillis(long millis) {
		continueSessionMillis = millis;
	}

	public static void onStartSession(Context context, String apiKey) {
		session = apiKey;
		Log.d(TAG, "session open: " + apiKey + ", continues for " + continueSessionMillis + " ms");
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "session closed: " + session);
		session = null;
	}

	public static void logEvent(String eventName, boolean timed) {
		Log.d(TAG, "event " + eventName + " timed=" + timed + " in session " + session);
	}

	public static void logEvent(String eventName, Map<String, String> parameters, boolean timed) {
		Log.d(TAG, "event " + eventName + " " + parameters + " timed=" + timed + " in session " + session);
	}

	public static void endTimedEvent(String eventName) {
		Log.d(TAG, "end of timed event " + eventName + " in session " + session);
	}
}
