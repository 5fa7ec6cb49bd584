/*
 * Stand-in for the Applifier Impact SDK, which no registry serves. It reaches no network: a shown
 * ad opens, plays its video to the end unskipped and closes, each step reported to the listener on
 * the main looper after the call has returned.
 */
package com.applifier.impact.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public class ApplifierImpact {
	static final String TAG = "ApplifierImpact";
	static final String REWARD_ITEM_KEY = "default";

	public static ApplifierImpact instance;

	private final String gameId;
	private Activity activity;
	private IApplifierImpactListener listener;
	private boolean open;

	public ApplifierImpact(Activity activity, String gameId) {
		this.activity = activity;
		this.gameId = gameId;
		instance = this;
		Log.d(TAG, "session for game " + gameId + " in " + activity);
	}

	public void changeActivity(Activity activity) {
		this.activity = activity;
		Log.d(TAG, "changeActivity " + activity);
	}

	public void setImpactListener(IApplifierImpactListener listener) {
		this.listener = listener;
		Log.d(TAG, "setImpactListener " + listener);
	}

	public boolean canShowCampaigns() {
		return !open;
	}

	public boolean showImpact(Map<String, Object> options) {
		if (open) {
			return false;
		}
		open = true;
		Log.d(TAG, "showImpact " + options + " for game " + gameId + " in " + activity);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onImpactOpen();
					listener.onVideoStarted();
					listener.onVideoCompleted(REWARD_ITEM_KEY, false);
				}
				open = false;
				if (listener != null) {
					listener.onImpactClose();
				}
			}
		});
		return true;
	}
}
