/*
 * Keeps one static reference to the running shadow activity so other code can reach it without
 * being passed it.
 */
package com.ixsatro.helper;

import android.app.Activity;

import com.ixsatro.shadow.v2.shadow;

public class helper {
	
	private helper() {}
	
	public static shadow main;
	
	public static void setActivity(Activity m) {
		main = (shadow) m;
	}
	
	// Game constants
	public static final String APP_ID = "YOUR_APP_ID";
}
