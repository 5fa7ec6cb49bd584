/*
 * Hosts the Cordova web app in a full-screen activity and ties the ad and analytics libraries to
 * its lifecycle. onCreate records the app version, loads the start page and injects the version
 * and bundle as JavaScript globals. It then creates the Chartboost and Applifier objects and
 * registers the activity with helper. Later lifecycle callbacks forward to those libraries, and
 * onStart and onStop open and close a Flurry session. The cb field must be set by onCreate before
 * onStart, onBackPressed or onDestroy use it.
 */
package com.ixsatro.shadow.v2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.applifier.impact.android.ApplifierImpact;
import com.chartboost.sdk.Chartboost;
import com.flurry.android.FlurryAgent;
import com.ixsatro.helper.helper;
import com.mediabrix.android.api.MediabrixAPI;

import java.net.URLEncoder;

import org.apache.cordova.CordovaActivity;

public class shadow extends CordovaActivity
	{
    public 	ApplifierImpact 	ai = null;
	public Chartboost			cb;
	/**
	 * Static, so it is shared by every instance; it is set in onCreate to the package versionName,
	 * or "unknown" when the package lookup fails.
	 */
	public static String		version;
	
    public Chartboost getCb() {
        return this.cb;
    }    
    
    @Override
    public void onBackPressed() {
    	// Chartboost sees the back press first; when it returns true the press is consumed and the
    	// activity stays open, and only on false does the default behaviour run.
    	if (cb.onBackPressed()) {}
    	else super.onBackPressed();
    }
    
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    	{
    	Log.d(TAG, "on create");
        super.onCreate(savedInstanceState);
        
        // Get application version
        try {
            PackageInfo pInfo 	= shadow.this.getPackageManager().getPackageInfo(shadow.this.getPackageName(), 0);
            version 	  		= pInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
        	version				= "unknown";
		}
        
        super.getWindow().requestFeature(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Go full screen, clearing any forced non-full-screen flag
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        super.loadUrl(this.launchUrl);
        // The version is URL-encoded before it goes into a single-quoted JavaScript string, so
        // "1.0 beta" becomes "1.0+beta".
        super.loadUrl("javascript:var appVersion = '"+URLEncoder.encode(version)+"';");
        super.loadUrl("javascript:var appBundle = 'com.ixsatro.shadow';");
        
        
        ai = new ApplifierImpact (this, "YOUR_APPLIFIER_GAME_ID");
        ApplifierImpact.instance.changeActivity (this);

        cb = Chartboost.sharedChartboost();
        cb.onCreate(this, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE", null);
        cb.startSession();
        
        // Published only after cb and ai are created, so code reading helper.main finds them set.
        helper.setActivity(this);
        
        Log.d(TAG, "on create done");
    	}
    
    @Override
    public void onDestroy()
    	{
    	Log.d(TAG, "on destroy");
    	super.onDestroy();
    	MediabrixAPI.getInstance().onDestroy(this);
    	
        cb.onDestroy(this);
        
        Log.d(TAG, "on destroy done");
    	}

    @Override
    protected	void onPause() {
    	Log.d(TAG, "on pause");
    	super.onPause();
        MediabrixAPI.getInstance().onPause(this);
        
        Log.d(TAG, "on pause done");
    	}
    
    @Override
    public void onResume() {
    	Log.d(TAG, "on resume");
        super.onResume();
        MediabrixAPI.getInstance().onResume(this);
        
        // Points Applifier at the current instance again on every resume.
        ApplifierImpact.instance.changeActivity (this);
        
        Log.d(TAG, "on resume done");
    	}
    
    @Override 
    protected void onStart() {
    	Log.d(TAG, "on start");
        super.onStart();
        // A session resumed within 40000 ms of onEndSession continues instead of starting anew.
        FlurryAgent.setContinueSessionMillis(40000);
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        
        cb.onStart(this);
        
        Log.d(TAG, "on start done");
    	}
    
    @Override
    protected void onStop() {
    	Log.d(TAG, "on stop");
    	super.onStop();
    	FlurryAgent.onEndSession(this);
    	
    	Log.d(TAG, "on stop done");
    	}
    
    @Override
    protected void onRestart() {
    	Log.d(TAG, "on restart");
    	super.onRestart();
    	
    	Log.d(TAG, "on restart done");
    	}
	}
