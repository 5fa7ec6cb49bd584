/*
 * Stand-in for the MediaBrix SDK, which no registry serves. It reaches no network: it starts on
 * initialize, has an ad ready for each placement loaded once it has started, and a shown ad
 * confirms its reward and closes; each event reaches the listener on the main looper after the
 * call has returned, but for a load of an ad already ready, which is reported at once.
 */
package com.mediabrix.android.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MediabrixAPI {
	static final String TAG = "MediabrixAPI";
	private static final MediabrixAPI instance = new MediabrixAPI();

	private final Handler main = new Handler(Looper.getMainLooper());
	private final Set<String> ready = new HashSet<String>();
	private IAdEventsListener listener;
	private boolean started;

	private MediabrixAPI() {}

	public static MediabrixAPI getInstance() {
		return instance;
	}

	public void initialize(final Context context, String baseUrl, String appId, IAdEventsListener adListener) {
		Log.d(TAG, "initialize " + appId + " at " + baseUrl);
		listener = adListener;
		started = false;
		ready.clear();
		main.post(new Runnable() {
			@Override
			public void run() {
				started = true;
				listener.onStarted(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString());
			}
		});
	}

	public void load(Context context, final String placement, Map<String, String> vars) {
		Log.d(TAG, "load " + placement + " " + vars);
		if (ready.contains(placement)) {
			listener.onAdReady(placement);
			return;
		}
		final boolean available = started;
		main.post(new Runnable() {
			@Override
			public void run() {
				if (available) {
					ready.add(placement);
					listener.onAdReady(placement);
				} else {
					listener.onAdUnavailable(placement);
				}
			}
		});
	}

	public void show(Activity activity, final String placement) {
		Log.d(TAG, "show " + placement);
		main.post(new Runnable() {
			@Override
			public void run() {
				if (!ready.remove(placement)) {
					listener.onAdUnavailable(placement);
					return;
				}
				listener.onAdRewardConfirmation(placement);
				listener.onAdClosed(placement);
			}
		});
	}

	public void onPause(Context context) {
		Log.d(TAG, "onPause " + context);
	}

	public void onResume(Context context) {
		Log.d(TAG, "onResume " + context);
	}

	public void onDestroy(Context context) {
		Log.d(TAG, "onDestroy " + context);
		started = false;
		ready.clear();
	}
}
