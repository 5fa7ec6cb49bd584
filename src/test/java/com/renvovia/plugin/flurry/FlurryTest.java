package com.renvovia.plugin.flurry;

import static org.junit.Assert.assertEquals;

import com.ixsatro.shadow.v2.Page;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlurryTest {

	@Test
	public void loadsAndShowsAnInterstitialAd() throws Exception {
		Page page = new Page();
		assertEquals(List.of("S01 Flurry1 sSuccess"), page.exec("Flurry", "setUserCookies", "user-1"));

		assertEquals(List.of("S01 Flurry2 sOK"), page.exec("Flurry", "loadInterstitialAd", "Interstitial"));
		assertEquals(List.of("Jjavascript:window.plugins.flurry.receivedAd();"), page.receive());

		assertEquals(List.of(), page.exec("Flurry", "showInterstitialAd"));
		assertEquals(List.of("S01 Flurry3 sOK"), page.receive());
	}

	@Test
	public void showingAnAdNeverFetchedFails() throws Exception {
		Page page = new Page();
		page.exec("Flurry", "setUserCookies", "user-1");
		page.exec("Flurry", "showInterstitialAd");

		assertEquals(List.of("F09 Flurry2 sError"), page.receive());
	}
}
