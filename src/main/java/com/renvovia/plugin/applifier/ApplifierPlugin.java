/*
 * A Cordova plugin that turns two JavaScript actions into calls on the object held at
 * helper.main.ai, and turns that object's listener events back into JavaScript results.
 * "requestInterstitial" registers this plugin as the impact listener and replies OK at once.
 * "showInterstitial" copies a JSON options object into a map of booleans, calls showImpact, and
 * keeps the callback open until onImpactClose completes it. The fields showAdCallbackContext and
 * onDemand carry state from the show request to those later events, and onVideoCompleted uses
 * onDemand to decide whether a reward goes to JavaScript.
 */
package com.renvovia.plugin.applifier;

import android.util.Log;

import com.applifier.impact.android.IApplifierImpactListener;
import com.ixsatro.helper.helper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplifierPlugin extends CordovaPlugin implements IApplifierImpactListener {

    static final String TAG = "ApplifierPlugin";
    CallbackContext showAdCallbackContext;
    /**
     * Holds the first argument of the latest show request; only a case-insensitive "yes" makes a
     * completed video pay out, and a payout sets it back to "no".
     */
    String onDemand = "no";

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        boolean result = true;

        if (action.equals("requestInterstitial")) {

            Log.i(TAG, "requestInterstitial");

            // Within this class the listener is registered only here, so the events below reach
            // this plugin only after this action has run.
            helper.main.ai.setImpactListener(this);

            PluginResult pr = new PluginResult(PluginResult.Status.OK);
            callbackContext.sendPluginResult(pr);

        } else if (action.equals("showInterstitial")) {

            Log.i(TAG, "show interstitial");
            
            if (helper.main.ai.canShowCampaigns()) {
	
	            // A missing argument throws a JSONException that leaves execute uncaught, and
	            // Cordova reports it.
	            onDemand = args.getString(0);
	            JSONObject options = args.getJSONObject(1);
	            
	            Iterator<String> nameItr = options.keys();

	            Map<String, Object> outMap = new HashMap<String, Object>();
	            while(nameItr.hasNext()) {
	                String key = nameItr.next();
	                // getBoolean accepts true/false or the strings "true"/"false" and throws
	                // otherwise; for example, {"a": true} becomes {a=true}.
	                outMap.put(key, options.getBoolean(key));
	            }
	            
	            Log.i(TAG, outMap.toString());
	            
	            helper.main.ai.showImpact(outMap);
	            
	            showAdCallbackContext = callbackContext;
	            // NO_RESULT with keepCallback leaves the JavaScript callback open, so
	            // onImpactClose can send the real result through the saved context later.
	            PluginResult pr = new PluginResult(PluginResult.Status.NO_RESULT);
            
	            pr.setKeepCallback(true);
	            callbackContext.sendPluginResult(pr);

            } else {

                PluginResult pr = new PluginResult(PluginResult.Status.ERROR);
                callbackContext.sendPluginResult(pr);
            }

        } else {
            callbackContext.error("Invalid Action");
            result = false;
        }    

        return result;
    }

    @Override
    public void onCampaignsAvailable() {
        Log.i(TAG, "camps avail");
    }

    @Override
    public void onCampaignsFetchFailed() {
        Log.i(TAG, "camps NOT avail");
    }

    @Override
    public void onImpactClose() {
        Log.i(TAG, "close");
        // Sends the current onDemand string, which is already "no" if a rewarded completion ran
        // before the close.
        showAdCallbackContext.success(onDemand);
    }

    @Override
    public void onImpactOpen() {
        Log.i(TAG, "open");
    }

    @Override
    public void onVideoStarted() {
        Log.i(TAG, "video start");
    }

    @Override
    public void onVideoCompleted(String rewardItemKey, boolean skipped) {
        if (!skipped && onDemand.equalsIgnoreCase("yes")) {
	        Log.i(TAG, rewardItemKey);
	        // Calls the JavaScript hook with the reward key wrapped in single quotes.
	        webView.sendJavascript("javascript:window.plugins.applifier._didCompleteViewAd('" + rewardItemKey + "');");
	        Log.i(TAG, "video paid");
	        onDemand = "no";
        }
        Log.i(TAG, "video done");
    }

}
