/* Stand-in for the Flurry SDK's ad sizes, which no registry serves with FlurryAds. */
package com.flurry.android;

public enum FlurryAdSize {
	FULLSCREEN
}
