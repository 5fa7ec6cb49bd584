/* Stand-in for the Flurry SDK's ad types, which no registry serves with FlurryAds. */
package com.flurry.android;

public enum FlurryAdType {
}
