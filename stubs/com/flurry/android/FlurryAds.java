/*
 * Stand-in for the Flurry SDK's ads, which no registry serves (Maven Central's Flurry has no
 * FlurryAds). It reaches no network: a fetched ad space is held for its view group, and showing it
 * opens, renders and closes the ad unless the listener declines it; each step is reported to the
 * listener on the main looper after the call has returned.
 */
package com.flurry.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class FlurryAds {
	static final String TAG = "FlurryAds";
	private static final Handler main = new Handler(Looper.getMainLooper());
	private static final Map<String, ViewGroup> fetched = new HashMap<String, ViewGroup>();
	private static FlurryAdListener listener;

	private FlurryAds() {}

	public static void setAdListener(FlurryAdListener adListener) {
		listener = adListener;
	}

	public static void setUserCookies(Map<String, String> cookies) {
		Log.d(TAG, "user cookies " + cookies);
	}

	public static void fetchAd(Context context, final String adSpace, final ViewGroup viewGroup, FlurryAdSize size) {
		Log.d(TAG, "fetchAd " + adSpace + " " + size);
		main.post(new Runnable() {
			@Override
			public void run() {
				fetched.put(adSpace, viewGroup);
				if (listener != null) {
					listener.spaceDidReceiveAd(adSpace);
				}
			}
		});
	}

	public static void displayAd(Context context, final String adSpace, final ViewGroup viewGroup) {
		Log.d(TAG, "displayAd " + adSpace);
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null || !listener.shouldDisplayAd(adSpace, null)) {
					return;
				}
				if (adSpace == null || fetched.get(adSpace) != viewGroup) {
					listener.onRenderFailed(adSpace);
					return;
				}
				fetched.remove(adSpace);
				listener.onAdOpened(adSpace);
				listener.onRendered(adSpace);
				listener.onAdClosed(adSpace);
			}
		});
	}
}
