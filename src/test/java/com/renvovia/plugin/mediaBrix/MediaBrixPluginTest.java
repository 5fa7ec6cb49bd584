/*
 * Drives the MediaBrix plugin, whose init and ad answers arrive only after the main looper has
 * run.
 */
package com.renvovia.plugin.mediaBrix;

import static org.junit.Assert.assertEquals;

import com.ixsatro.shadow.v2.Page;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaBrixPluginTest {

	@Test
	public void requestsAndShowsAVideoAdWithItsReward() throws Exception {
		Page page = new Page();
		page.exec("MediaBrixPlugin", "init");
		assertEquals(List.of("S01 MediaBrixPlugin1 sOK"), page.receive());

		page.exec("MediaBrixPlugin", "requestVideoAd", "Rewards", new JSONObject().put("rewardText", "coins"));
		assertEquals(List.of("S01 MediaBrixPlugin2 sOK"), page.receive());
		// Once the first request has been answered, a repeated request for Rewards succeeds at
		// once as call 3.
		assertEquals(List.of("S01 MediaBrixPlugin3 sOK"), page.exec("MediaBrixPlugin", "requestVideoAd", "Rewards", new JSONObject()));
		page.exec("MediaBrixPlugin", "showVideoAd", "Rewards", "", "YES");
		// YES gives the completion call the argument 1, queued ahead of call 4's success, which
		// carries the zone name.
		assertEquals(List.of("Jjavascript:window.plugins.mediaBrix._didCompleteViewAd(1)", "S01 MediaBrixPlugin4 sRewards"),
				page.receive());

		page.exec("MediaBrixPlugin", "requestVideoAd", "Rewards", new JSONObject());
		page.exec("MediaBrixPlugin", "showVideoAd", "Rewards", "", "NO");
		// After the ad has been shown, request 5 again waits for the looper, and NO gives the
		// completion call 0.
		assertEquals(List.of("S01 MediaBrixPlugin5 sOK", "Jjavascript:window.plugins.mediaBrix._didCompleteViewAd(0)",
				"S01 MediaBrixPlugin6 sRewards"), page.receive());
	}

	@Test
	public void aRequestBeforeTheSdkHasStartedGetsNoAd() throws Exception {
		Page page = new Page();
		page.exec("MediaBrixPlugin", "init");
		// The request comes before init's looper work has run, so it fails with no ad.
		page.exec("MediaBrixPlugin", "requestVideoAd", "Rewards", new JSONObject());

		assertEquals(List.of("S01 MediaBrixPlugin1 sOK", "F09 MediaBrixPlugin2 sno ad"), page.receive());
	}
}
