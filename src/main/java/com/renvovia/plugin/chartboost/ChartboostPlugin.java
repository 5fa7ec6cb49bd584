/*
 * A Cordova plugin that drives interstitial ads through the Chartboost object held by
 * helper.main.cb, and reports their outcome through stored callbacks. "init" takes that object and
 * installs the delegate, so it has to run before caching or showing, because cb is set nowhere
 * else. "cacheInterstitial" and "showInterstitial" each save their callback, reply NO_RESULT with
 * keepCallback, and then call the SDK. The delegate completes the saved callbacks: a cache sends
 * OK to the load callback, a close sends OK to the show callback, and a load failure sends ERROR
 * to whichever of the two is set. Every should* method returns true, so no request or display is
 * held back.
 */
package com.renvovia.plugin.chartboost;

import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.ixsatro.helper.helper;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class ChartboostPlugin extends CordovaPlugin {

	static final String TAG = "ChartboostPlugin";
	/**
	 * Replaced by each cacheInterstitial call, so only the latest pending load receives the
	 * delegate's result.
	 */
	CallbackContext loadAdCallbackContext;
	/**
	 * Replaced by each showInterstitial call, and read by didCloseInterstitial and
	 * didFailToLoadInterstitial.
	 */
	CallbackContext showAdCallbackContext;
	private Chartboost cb;

	/**
	 * The callbacks for the "more apps" page only log or allow, and only the interstitial
	 * callbacks touch the plugin's stored contexts.
	 */
	public ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {

		@Override
		public boolean shouldDisplayInterstitial(String location) {
			Log.i(TAG, "SHOULD DISPLAY INTERSTITIAL '" + location + "'?");

			// Return true if it's ok to display the interstitial now.
			return true;
		}

		@Override
		public boolean shouldRequestInterstitial(String location) {
			Log.i(TAG, "SHOULD REQUEST INSTERSTITIAL '" + location + "'?");

			// Return true if it's ok to fetch the interstitial now.
			return true;
		}

		@Override
		public void didCacheInterstitial(String location) {
			Log.i(TAG, "INTERSTITIAL '" + location + "' CACHED");

			// Report the cached interstitial to the pending cache request.
			PluginResult pr = new PluginResult(PluginResult.Status.OK);
			loadAdCallbackContext.sendPluginResult(pr);
		}

		@Override
		public void didFailToLoadInterstitial(String location) {
			Log.i(TAG, "INTERSTITIAL '" + location + "' show FAILED");

			// Fail the pending cache request, and a show request whose interstitial could not load.
			PluginResult pr = new PluginResult(PluginResult.Status.ERROR);
			// The null checks let a failure arrive before either kind of request has been made.
			if (loadAdCallbackContext != null) {
				loadAdCallbackContext.sendPluginResult(pr);
			}
			if (showAdCallbackContext != null) {
				showAdCallbackContext.sendPluginResult(pr);
			}
		}

		@Override
		public void didDismissInterstitial(String location) {
			Log.i(TAG, "INTERSTITIAL '" + location + "' DISMISSED");
		}

		@Override
		public void didCloseInterstitial(String location) {
			Log.i(TAG, "INSTERSTITIAL '" + location + "' CLOSED");

			// Complete the pending show request.
			PluginResult pr = new PluginResult(PluginResult.Status.OK);
			// Unlike the failure path there is no null check here, so this relies on
			// showInterstitial having saved a context first.
			showAdCallbackContext.sendPluginResult(pr);
		}

		@Override
		public void didClickInterstitial(String location) {
			Log.i(TAG, "DID CLICK INTERSTITIAL '" + location + "'");
		}

		@Override
		public void didShowInterstitial(String location) {
			Log.i(TAG, "INTERSTITIAL '" + location + "' SHOWN");
		}

		@Override
		public boolean shouldDisplayLoadingViewForMoreApps() {
			return true;
		}

		@Override
		public boolean shouldRequestMoreApps() {
			return true;
		}

		@Override
		public boolean shouldDisplayMoreApps() {
			Log.i(TAG, "SHOULD DISPLAY MORE APPS?");

			return true;
		}

		@Override
		public void didFailToLoadMoreApps() {
			Log.i(TAG, "MORE APPS REQUEST FAILED");
		}

		@Override
		public void didCacheMoreApps() {
			Log.i(TAG, "MORE APPS CACHED");
		}

		@Override
		public void didDismissMoreApps() {
			Log.i(TAG, "MORE APPS DISMISSED");
		}

		@Override
		public void didCloseMoreApps() {
			Log.i(TAG, "MORE APPS CLOSED");
		}

		@Override
		public void didClickMoreApps() {
			Log.i(TAG, "MORE APPS CLICKED");
		}

		@Override
		public void didShowMoreApps() {
			Log.i(TAG, "MORE APPS SHOWED");

		}

		@Override
		public boolean shouldRequestInterstitialsInFirstSession() {
			return true;
		}
	};

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

		boolean result = true;

		if (action.equals("init")) {

			// This assignment is the only place cb gets a value.
			cb = helper.main.cb;

			cb.setDelegate(chartBoostDelegate);

			callbackContext.success("Success");

		} else if (action.equals("cacheInterstitial")) {

			String placement;

			try {

				placement = args.getString(0);

			} catch (JSONException e) {

				e.printStackTrace();
				callbackContext.error("Error");
				// result stays true, so Cordova treats the action as handled and the JavaScript
				// side receives only the "Error" message.
				return result;
			}
			
			loadAdCallbackContext = callbackContext;

			// The placeholder is sent before the SDK call, so a delegate result comes after it
			// even if it is delivered during the call.
			PluginResult pr = new PluginResult(PluginResult.Status.NO_RESULT);
			pr.setKeepCallback(true);
			callbackContext.sendPluginResult(pr);

			cb.cacheInterstitial(placement);

		} else if (action.equals("showInterstitial")) {

			String placement;

			try {

				// Same argument handling as the cache branch: a missing placement sends "Error"
				// and returns without changing any state.
				placement = args.getString(0);

			} catch (JSONException e) {

				e.printStackTrace();
				callbackContext.error("Error");
				return result;
			}

			showAdCallbackContext = callbackContext;

			PluginResult pr = new PluginResult(PluginResult.Status.NO_RESULT);
			pr.setKeepCallback(true);
			callbackContext.sendPluginResult(pr);

			cb.showInterstitial(placement);

		} else {
			callbackContext.error("Invalid Action");
			// Returning false tells Cordova that the action name was not recognised.
			result = false;
		}

		return result;
	}

}
