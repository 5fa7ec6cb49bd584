/* Stand-in for the Flurry SDK's ad listener, which no registry serves: the events of FlurryAds. */
package com.flurry.android;

public interface FlurryAdListener {
	void spaceDidReceiveAd(String adSpace);
	void spaceDidFailToReceiveAd(String adSpace);
	boolean shouldDisplayAd(String adSpace, FlurryAdType type);
	void onAdOpened(String adSpace);
	void onAdClicked(String adSpace);
	void onAdClosed(String adSpace);
	void onApplicationExit(String adSpace);
	void onRenderFailed(String adSpace);
	void onRendered(String adSpace);
	void onVideoCompleted(String adSpace);
}
