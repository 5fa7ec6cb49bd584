package com.renvovia.plugin.applifier;

import static org.junit.Assert.assertEquals;

import com.ixsatro.shadow.v2.Page;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplifierPluginTest {

	@Test
	public void showsAnInterstitialAndRewardsThePageOnDemand() throws Exception {
		Page page = new Page();
		assertEquals(List.of("S01 ApplifierPlugin1 sOK"), page.exec("ApplifierPlugin", "requestInterstitial"));

		assertEquals(List.of(), page.exec("ApplifierPlugin", "showInterstitial", "yes", new JSONObject().put("openAnimated", true)));
		// That looper has not run, so the first ad is still open, showImpact answers false and
		// call 3 fails at once.
		assertEquals(List.of("F09 ApplifierPlugin3 sError"), page.exec("ApplifierPlugin", "showInterstitial", "yes", new JSONObject()));

		assertEquals(List.of("Jjavascript:window.plugins.applifier._didCompleteViewAd('default');", "S01 ApplifierPlugin2 sno"),
				page.receive());
	}

	@Test
	public void rewardsNothingWhenNotOnDemand() throws Exception {
		Page page = new Page();
		page.exec("ApplifierPlugin", "requestInterstitial");
		page.exec("ApplifierPlugin", "showInterstitial", "no", new JSONObject());

		assertEquals(List.of("S01 ApplifierPlugin2 sno"), page.receive());
	}
}
