/*
 * A Cordova plugin that opens the system's app chooser with a prepared email. It ignores the
 * action name and builds an ACTION_SEND intent of type message/rfc822 from the fields of the first
 * argument object. The JavaScript callback succeeds as soon as the chooser is launched, not when a
 * mail is sent, and onActivityResult only logs when the mail app returns.
 */
package com.renvovia.plugin.emailComposer;

import android.content.Intent;
import android.text.Html;
import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

public class EmailComposer extends CordovaPlugin {
	public static final String TAG = "Zoomin::PhoneGap::EmailComposer";
	
	public String getTAG() {
		return TAG;
	}
	
	@Override
	public boolean execute(String action, JSONArray passedArgs, CallbackContext callback) {
		// Stays false if any step throws, for example when index 0 is not a JSON object; the
		// exception's message then goes to the error callback.
		boolean success = false;
		try {
			Intent email = new Intent(Intent.ACTION_SEND);
			email.setType("message/rfc822");
			JSONObject args = passedArgs.getJSONObject(0);
			email.putExtra(Intent.EXTRA_EMAIL,addresses(args.optString("toRecipients", "")));
			email.putExtra(Intent.EXTRA_CC,addresses(args.optString("cc", "")));
			email.putExtra(Intent.EXTRA_BCC,addresses(args.optString("bcc", "")));
			email.putExtra(Intent.EXTRA_SUBJECT, args.optString("subject", "") );
			
			String body = args.optString("body", "");
			// When bIsHTML is true, Html.fromHtml turns the body into styled text, and otherwise
			// the raw string is sent.
			if (args.optBoolean("bIsHTML",false)) {
				email.putExtra(Intent.EXTRA_TEXT,Html.fromHtml(body));
			}
			else {
				email.putExtra(Intent.EXTRA_TEXT, body);
			}
			
			Intent chooser = Intent.createChooser(email, "Send Email");
			Log.v(TAG, "Starting email chooser");
			// The callback's hashCode serves as the request code, and onActivityResult does not
			// read it.
			cordova.startActivityForResult( this, chooser, callback.hashCode());
			callback.success();
			success = true;
		}
		catch (Exception e) {
			e.printStackTrace();
			callback.error(e.getMessage());
		}
	
		
		return success;
		
	}
	
	/** Splits a comma-separated list; an empty list holds no address, not one empty address. */
	private static String[] addresses(String list) {
		// Entries are not trimmed, so "a, b" gives ["a", " b"].
		return list.isEmpty() ? new String[0] : list.split(",");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		Log.v(TAG, "Email chooser / client exited");		
	}

}
