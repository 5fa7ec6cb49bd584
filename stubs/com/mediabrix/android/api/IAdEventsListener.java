/* Stand-in for the MediaBrix SDK's listener, which no registry serves: the events of MediabrixAPI. */
package com.mediabrix.android.api;

public interface IAdEventsListener {
	void onStarted(String applicationName);
	void onAdReady(String target);
	void onAdUnavailable(String target);
	void onAdRewardConfirmation(String placementId);
	void onAdClosed(String placementId);
}
