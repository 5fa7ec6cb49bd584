/*
 * Opens the device's messaging composer with a body taken from the first argument, whatever the
 * action name. Success is reported as soon as the composer starts, not when a message is sent.
 */
package com.renvovia.plugin.sms;

import android.content.Intent;
import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class SMSComposer extends CordovaPlugin 
{
    /** Log tag */
    public static final String TAG = "SMSComposer";

    /**
     * Opens the SMS composer with the given message body.
     * @param action The action to execute.
     * @param passedArgs The arguments passed.
     * @param callback The callback context used when calling back into JavaScript.
     * @return True if the composer was started, or false if not.
     */
    @Override
    public boolean execute(String action, JSONArray passedArgs, CallbackContext callback) 
    {
        boolean success = false;

        try {
		// VIEW with the MIME type vnd.android-dir/mms-sms selects the messaging app, which reads
		// the body from the "sms_body" extra.
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);  
		sendIntent.setType("vnd.android-dir/mms-sms");  
		sendIntent.putExtra("sms_body", passedArgs.getString(0));
		// Any exception, such as a missing argument or no matching activity, skips to the catch,
		// which reports its message and leaves success false.
		cordova.startActivityForResult(this, sendIntent, callback.hashCode()); 
		callback.success();
		success = true;
        } catch (Exception ex) {ex.printStackTrace(); callback.error(ex.getMessage());}
        

        return success;
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
			// The callback was already answered in execute, so the result here is only logged.
			Log.v(TAG, "SMS is closed");
	}
}
