/*
 * Stand-in for the Chartboost SDK, which no registry serves. It reaches no network: one shared
 * instance keeps the app id, the session and the activity, and reports interstitials cached and
 * shown on the main looper after the call has returned; only a cached interstitial can be shown,
 * one never cached fails to load, and a shown interstitial stays open until the back button closes
 * it.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	static final String TAG = "Chartboost";
	private static final Chartboost shared = new Chartboost();

	private final Handler main = new Handler(Looper.getMainLooper());
	private final Set<String> cached = new HashSet<String>();
	private String appId;
	private boolean session;
	private Activity activity;
	private ChartboostDelegate delegate;
	private String showing;

	private Chartboost() {}

	public static Chartboost sharedChartboost() {
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		this.activity = activity;
		this.appId = appId;
		this.delegate = delegate;
		Log.d(TAG, "onCreate app " + appId + " in " + activity);
	}

	public void startSession() {
		session = true;
		Log.d(TAG, "startSession app " + appId);
	}

	public void onStart(Activity activity) {
		this.activity = activity;
		Log.d(TAG, "onStart " + activity);
	}

	public void onDestroy(Activity activity) {
		if (this.activity == activity) {
			this.activity = null;
			session = false;
			showing = null;
		}
		Log.d(TAG, "onDestroy " + activity);
	}

	public void setDelegate(ChartboostDelegate delegate) {
		this.delegate = delegate;
	}

	public void cacheInterstitial(final String location) {
		Log.d(TAG, "cacheInterstitial " + location + " in session " + session);
		main.post(new Runnable() {
			@Override
			public void run() {
				if (delegate != null && delegate.shouldRequestInterstitial(location)) {
					cached.add(location);
					delegate.didCacheInterstitial(location);
				}
			}
		});
	}

	public void showInterstitial(final String location) {
		Log.d(TAG, "showInterstitial " + location + " in " + activity);
		main.post(new Runnable() {
			@Override
			public void run() {
				if (!cached.remove(location)) {
					if (delegate != null) {
						delegate.didFailToLoadInterstitial(location);
					}
					return;
				}
				if (delegate == null || delegate.shouldDisplayInterstitial(location)) {
					showing = location;
					if (delegate != null) {
						delegate.didShowInterstitial(location);
					}
				}
			}
		});
	}

	/** Closes a showing interstitial and answers true, or answers false when none is showing. */
	public boolean onBackPressed() {
		if (showing == null) {
			return false;
		}
		String location = showing;
		showing = null;
		Log.d(TAG, "back closes " + location);
		if (delegate != null) {
			delegate.didDismissInterstitial(location);
			delegate.didCloseInterstitial(location);
		}
		return true;
	}
}
