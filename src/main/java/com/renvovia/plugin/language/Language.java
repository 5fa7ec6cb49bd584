/*
 * Returns the language code of the device's default locale to JavaScript, such as "en", for any
 * action and with no arguments.
 */
package com.renvovia.plugin.language;

import java.util.Locale;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class Language extends CordovaPlugin
{
	/**
	 * Log tag
	 */
	public static final String TAG = "Sample::PhoneGap::EmailComposer";

	/**
	 * Retrieve log tag
	 */
	public String getTAG()
	{
		return TAG;
	}

	/**
	 * Returns the default locale's language code to JavaScript.
	 * 
	 * @param action
	 *            The action to execute.
	 * @param passedArgs
	 *            The arguments passed.
	 * @param callback
	 *            The callback context used when calling back into JavaScript.
	 * @return Always true.
	 */
	@Override
	public boolean execute(String action, JSONArray passedArgs, CallbackContext callback)
	{
		// getLanguage gives only the language part of the locale, so a locale of English in the
		// United Kingdom yields "en".
		String language = Locale.getDefault().getLanguage();
            	callback.success(language);
		return true;
	}}
