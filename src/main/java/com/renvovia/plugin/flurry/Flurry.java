/*
 * A Cordova plugin that maps JavaScript actions to the Flurry analytics and ad libraries. The
 * event helpers return "" on success and a non-empty string on failure, and execute turns that
 * into success or "Tracking Error". Interstitials take two steps. loadInterstitialAd stores a
 * placement and a new FrameLayout container, and showInterstitialAd reads them, so a load must
 * come first. A show keeps its callback open, and onAdClosed, onVideoCompleted or onRenderFailed
 * closes it later. Ad receipt is reported separately by calling JavaScript functions on
 * window.plugins.flurry.
 */
package com.renvovia.plugin.flurry;

import android.util.Log;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Flurry extends CordovaPlugin implements FlurryAdListener {

	/**
	 * Never assigned in this class; the load action answers its callback directly.
	 */
	CallbackContext loadAdCallbackContext;
	CallbackContext showAdCallbackContext;
	/**
	 * Set by loadInterstitialAd and read by showInterstitialAd, tying a show to the most recent
	 * load.
	 */
	String placement;
	FrameLayout interstitial;

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

		boolean result = true;

		try {
			if (action.equals("startSession")) {
				// Replies success without calling any Flurry method.
				callbackContext.success("flurry dummy start session done");

			} else if (action.equals("logEvent")) {

				if (logEvent(args.getString(0), null, false).length() > 0) {
					callbackContext.error("Tracking Error");
				} else {
					callbackContext.success("Success");
				}

			} else if (action.equals("logEventWithParameters")) {

				// optJSONObject returns null when index 1 is missing or is not an object, and
				// logEvent then records the event without parameters.
				if (logEvent(args.getString(0), args.optJSONObject(1), false).length() > 0) {
					callbackContext.error("Tracking Error");
				} else {
					callbackContext.success("Success");
				}
			} else if (action.equals("logTimedEvent")) {

				if (logEvent(args.getString(0), null, true).length() > 0) {
					callbackContext.error("Tracking Error");
				} else {
					callbackContext.success("Success");
				}
			} else if (action.equals("logTimedEventWithParameters")) {
				if (logEvent(args.getString(0), args.optJSONObject(1), true).length() > 0) {
					callbackContext.error("Tracking Error");
				} else {
					callbackContext.success("Success");
				}
			} else if (action.equals("endTimedEvent")) {
				if (endTimedEvent(args.getString(0)).length() > 0) {
					callbackContext.error("Tracking Error");
				} else {
					callbackContext.success("Success");
				}
			} else if (action.equals("endTimedEventWithParameters")) {
				// Handled the same way as endTimedEvent: only the name at index 0 is read.
				if (endTimedEvent(args.getString(0)).length() > 0) {
					callbackContext.error("Tracking Error");
				} else {
					callbackContext.success("Success");
				}
			} else if (action.equals("setUserCookies")) {
				Log.v("Flurry", "set user cookies call");

				if (setUserCookies(args.getString(0)).length() > 0) {
					callbackContext.error("User Cookie Error");
				} else {
					callbackContext.success("Success");
				}
			}
			else if(action.equals("loadInterstitialAd")) {
					// OK means only that the fetch was requested; whether an ad arrived is
					// reported later through spaceDidReceiveAd or spaceDidFailToReceiveAd.
					if (loadInterstitialAd(args.getString(0)))
						callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
					else 
						callbackContext.error("load interstitial ad error");
			}
			else if(action.equals("showInterstitialAd")) {
				if (showInterstitialAd()) {
					// The context is saved only when displayAd did not throw, so a failed show
					// leaves the previous context in place.
					showAdCallbackContext = callbackContext;
					PluginResult pr = new PluginResult(PluginResult.Status.NO_RESULT);
					pr.setKeepCallback(true);
					callbackContext.sendPluginResult(pr);
					Log.v("Flurry", "show ad!");
				}
				else 
					callbackContext.error("show interstitial ad error");
		    } 

			else {
				callbackContext.error("Invalid Action");
				result = false;
			}

		} catch (JSONException e) {
			// Any missing or mistyped argument lands here, and the result becomes false as well as
			// sending an error.
			callbackContext.error("Tracking Error Exception");
			result = false;
		}
		return result;
	}

	private String setUserCookies(String uuid) {
		// Stays "error" if any call throws; the exception is swallowed, and execute reports only
		// "User Cookie Error".
		String result = "error";

		try {
			FlurryAds.setAdListener(this);
			Map<String, String> cookies = new HashMap<String, String>();
			// The given string is sent as the single cookie under the key "id".
			cookies.put("id", uuid);
			FlurryAds.setUserCookies(cookies);

			result = "";
		} catch (Exception e) {

		}

		return result;
	}
	
	private Boolean loadInterstitialAd(String placement) {
		Boolean success;

		try {	         	
			FlurryAds.setAdListener(this);
			// A fresh container is made on each load, so a show always uses the container from the
			// latest load.
			interstitial = new FrameLayout(webView.getContext());
			
			this.placement = placement;
			
			FlurryAds.fetchAd( webView.getContext(), placement, interstitial, FlurryAdSize.FULLSCREEN);
			
			success = true;
		}
		catch (Exception e) {
			success = false;
		}

		return success;
		
	}

	private Boolean showInterstitialAd() {
		Boolean success;
		
		try {
			FlurryAds.displayAd(webView.getContext(), placement, interstitial);
			
			success = true;
		}
		catch (Exception e) {
			success = false;
		}
		
		return success;
	}

	private String logEvent(String eventName, JSONObject options, boolean timed) {

		// Both a missing object and an empty one compare as "{}" and take the call without
		// parameters.
		if (options == null || options.toString().equals("{}")) {

			FlurryAgent.logEvent(eventName, timed);

		} else {

			Map<String, String> params = new HashMap<String, String>();

			JSONArray names = options.names();

			int namesCount = names.length();

			// Copies each key with its value as a string; for example, {"level":"3"} becomes
			// {level=3}.
			for ( int i = 0 ; i < namesCount ; i++ ) {
				try {
					params.put(names.getString(i), options.getString(names.getString(i)));
				} catch (JSONException e) {

					e.printStackTrace();

					// Returns at the first value that cannot be read, so no event is logged for
					// that call.
					return "error";
				}
			}

			FlurryAgent.logEvent(eventName,params,timed);
		}

		return "";

	}

	private String endTimedEvent(String eventName) {

		FlurryAgent.endTimedEvent(eventName);

		return "";

	}

	@Override
	public void onAdClicked(String adSpace) {
		
	}

	@Override
	public void onAdClosed(String adSpace) {
		Log.v("Flurry","ad closed!");
		PluginResult pr = new PluginResult(PluginResult.Status.OK);
		// keepCallback false closes the JavaScript callback that showInterstitialAd left open.
		pr.setKeepCallback(false);
		showAdCallbackContext.sendPluginResult(pr);
		
	}

	@Override
	public void onAdOpened(String adSpace) {
		
	}

	@Override
	public void onApplicationExit(String adSpace) {
		
	}

	@Override
	public void onRenderFailed(String adSpace) {
		PluginResult pr = new PluginResult(PluginResult.Status.ERROR);
		pr.setKeepCallback(false);
		// Reports a failed render as ERROR on the same open show callback.
		showAdCallbackContext.sendPluginResult(pr);
		
	}

	@Override
	public boolean shouldDisplayAd(String adSpace, FlurryAdType type) {
		return true;
	}

	@Override
	public void spaceDidFailToReceiveAd(String adSpace) {
		// Calls a JavaScript function instead of a stored callback, because the load request was
		// already answered.
		webView.sendJavascript("javascript:window.plugins.flurry.errorOnReceivedAd();");
	}

	@Override
	public void spaceDidReceiveAd(String adSpace) {
		webView.sendJavascript("javascript:window.plugins.flurry.receivedAd();");
	}

	@Override
	public void onVideoCompleted(String adSpace) {
		Log.v("Flurry","video completed");
		PluginResult pr = new PluginResult(PluginResult.Status.OK);
		pr.setKeepCallback(false);
		showAdCallbackContext.sendPluginResult(pr);		
	}

	@Override
	public void onRendered(String adSpace) {
		
	}
	

}
