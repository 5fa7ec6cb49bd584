/*
 * Stand-in for the Applifier Impact SDK's listener interface, which no registry serves: the events
 * that the ApplifierImpact stand-in reports.
 */
package com.applifier.impact.android;

public interface IApplifierImpactListener {
	void onCampaignsAvailable();
	void onCampaignsFetchFailed();
	void onImpactOpen();
	void onImpactClose();
	void onVideoStarted();
	void onVideoCompleted(String rewardItemKey, boolean skipped);
}
