/*
 * Connects JavaScript actions to the ad SDK, which reports back through the listener methods of
 * this same object. Each action stores its callback and sends NO_RESULT with keepCallback set, so
 * the JavaScript side keeps waiting until the matching listener answers: init by onStarted,
 * requestVideoAd by onAdReady or onAdUnavailable keyed by placement, showVideoAd by onAdClosed.
 * The isInterstitial flag set by showVideoAd decides the value passed to JavaScript on reward
 * confirmation.
 */
package com.renvovia.plugin.mediaBrix;

import android.util.Log;

import com.ixsatro.helper.helper;
import com.mediabrix.android.api.IAdEventsListener;
import com.mediabrix.android.api.MediabrixAPI;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaBrixPlugin extends CordovaPlugin implements IAdEventsListener {
	CallbackContext initAdCallbackContext;
	CallbackContext showAdCallbackContext;
	/**
	 * Maps each placement to the callback of its latest load request; a repeat request for a
	 * placement replaces the earlier callback, which then gets no answer.
	 */
	HashMap<String,CallbackContext> loadAdCallbackContexts = new HashMap<String,CallbackContext>();
	static final String BASE_URL = "http://mobile15.mediabrix.com/manifest";
	static final String SECRET_KEY_DEBUG = "YOUR_MEDIABRIX_APP_ID";
	boolean isInterstitial;

	static final String TAG = "MediaBrixPlugin";

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		boolean result = true;
		Log.d(TAG,action);
		if (action.equals("init")) {
			// Passing this as the listener routes the SDK's events to the methods below, so init
			// has to run before ads are requested.
			initAdCallbackContext = callbackContext;
			MediabrixAPI.getInstance().initialize(helper.main.getBaseContext(), BASE_URL, SECRET_KEY_DEBUG, this);
			PluginResult pr = new PluginResult(PluginResult.Status.NO_RESULT);
			pr.setKeepCallback(true);
			callbackContext.sendPluginResult(pr);
		}
		else if(action.equals("requestVideoAd"))
		{
			String placement = args.getString(0);
			JSONObject options = args.getJSONObject(1);
			Log.d(TAG,options.toString());
			HashMap<String,String> mbrixVars = new HashMap<String,String>();
			// Each option is copied into the SDK's string map with its value read as a string.
			Iterator<String> keys = options.keys();
			String key;
			while(keys.hasNext())
			{
				key = keys.next();
				mbrixVars.put(key, options.getString(key));
			}
			loadAdCallbackContexts.put(placement, callbackContext);
			MediabrixAPI.getInstance().load(helper.main.getBaseContext(), placement, mbrixVars);
			PluginResult pr = new PluginResult(PluginResult.Status.NO_RESULT);
			pr.setKeepCallback(true);
			callbackContext.sendPluginResult(pr);
			Log.d(TAG,"here");
		} else if(action.equals("showVideoAd"))
		{
			String placement = args.getString(0);
			// Only index 0 and index 2 are read; a third argument of "YES" marks the ad as
			// interstitial, and "NO" or any text without "YES" clears the flag.
			if (args.getString(2).contains("YES")) {
				isInterstitial = true;
			}
			else {
				isInterstitial = false;	
			}
			MediabrixAPI.getInstance().show(helper.main, placement);
			showAdCallbackContext = callbackContext;
			PluginResult pr = new PluginResult(PluginResult.Status.NO_RESULT);
			pr.setKeepCallback(true);
			callbackContext.sendPluginResult(pr);
		}
		else {
			callbackContext.error("Invalid Action");
			result = false;
		}
		return result;
	}

	@Override
	public void onAdClosed(String placementId) {
		Log.d(TAG,"ad closed");
		showAdCallbackContext.success(placementId);
	}

	@Override
	public void onAdReady(String target) {

		// The target must match a placement already passed to requestVideoAd, or no callback is
		// found.
		loadAdCallbackContexts.get(target).success();

	}

	@Override
	public void onAdRewardConfirmation(final String placementId) {
		Log.d(TAG,"reward");
		// JavaScript receives 1 for an interstitial and 0 otherwise; the flag is then cleared so
		// the next show starts from false.
		if (isInterstitial) {
			webView.sendJavascript("javascript:window.plugins.mediaBrix._didCompleteViewAd(1)");
		}
		else {
			webView.sendJavascript("javascript:window.plugins.mediaBrix._didCompleteViewAd(0)");
		}
		isInterstitial = false;
	}

	@Override
	public void onAdUnavailable(String target) {
		loadAdCallbackContexts.get(target).error("no ad");
	}

	@Override
	public void onStarted(String applicationName) {
		Log.d(TAG,"ready to roll");
		initAdCallbackContext.success();
	}
}
