package com.renvovia.plugin.flurry;

import static org.junit.Assert.assertEquals;

import com.ixsatro.shadow.v2.Page;

import java.util.List;

import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlurryTest {

	@Test
	public void loadsAndShowsAnInterstitialAd() throws Exception {
		Page page = new Page();
		// The fetch answers OK at once; its received-ad event waits for the looper and reaches the
		// page as a JavaScript call, not a callback.
		assertEquals(List.of("S01 Flurry1 sOK"), page.exec("Flurry", "loadInterstitialAd", "Interstitial"));
		assertEquals(List.of("Jjavascript:window.plugins.flurry.receivedAd();"), page.receive());

		assertEquals(List.of(), page.exec("Flurry", "showInterstitialAd"));
		assertEquals(List.of("S01 Flurry2 sOK"), page.receive());
		assertEquals(List.of("S01 Flurry3 sSuccess"), page.exec("Flurry", "setUserCookies", "user-1"));
	}

	@Test
	public void showingAnAdNeverFetchedFails() throws Exception {
		Page page = new Page();
		page.exec("Flurry", "setUserCookies", "user-1");
		page.exec("Flurry", "showInterstitialAd");

		assertEquals(List.of("F09 Flurry2 sError"), page.receive());
	}

	@Test
	public void logsEventsToTheAnalyticsSession() throws Exception {
		Page page = new Page();
		JSONObject parameters = new JSONObject().put("score", 42);

		assertEquals(List.of("S01 Flurry1 sflurry dummy start session done"), page.exec("Flurry", "startSession"));
		assertEquals(List.of("S01 Flurry2 sSuccess"), page.exec("Flurry", "logEvent", "Start"));
		assertEquals(List.of("S01 Flurry3 sSuccess"), page.exec("Flurry", "logEventWithParameters", "Score", parameters));
		assertEquals(List.of("S01 Flurry4 sSuccess"), page.exec("Flurry", "logTimedEvent", "Level"));
		assertEquals(List.of("S01 Flurry5 sSuccess"), page.exec("Flurry", "logTimedEventWithParameters", "Boss", parameters));
		assertEquals(List.of("S01 Flurry6 sSuccess"), page.exec("Flurry", "endTimedEvent", "Level"));
		assertEquals(List.of("S01 Flurry7 sSuccess"), page.exec("Flurry", "endTimedEventWithParameters", "Boss", parameters));

		String session = " in session YOUR_FLURRY_API_KEY";
		// The whole log must match, so the plugin's startSession adds no session line beyond the
		// one opened at launch, and parameters print as a map.
		assertEquals(List.of("session open: YOUR_FLURRY_API_KEY, continues for 40000 ms", "event Start timed=false" + session,
				"event Score {score=42} timed=false" + session, "event Level timed=true" + session,
				"event Boss {score=42} timed=true" + session, "end of timed event Level" + session, "end of timed event Boss" + session),
				Page.logs("FlurryAgent"));
	}

	@Test
	public void anEventWithoutANameFails() throws Exception {
		Page page = new Page();

		assertEquals("F09 Flurry1 sTracking Error Exception", page.exec("Flurry", "logEvent").get(0));
	}
}
