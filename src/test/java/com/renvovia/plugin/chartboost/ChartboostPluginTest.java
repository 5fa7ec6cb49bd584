package com.renvovia.plugin.chartboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixsatro.shadow.v2.Page;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartboostPluginTest {

	@Test
	public void cachesAndShowsAnInterstitialThatBackCloses() throws Exception {
		Page page = new Page();
		assertEquals(List.of("S01 ChartboostPlugin1 sSuccess"), page.exec("ChartboostPlugin", "init"));

		page.exec("ChartboostPlugin", "cacheInterstitial", "Default");
		assertEquals(List.of("S01 ChartboostPlugin2 sOK"), page.receive());

		page.exec("ChartboostPlugin", "showInterstitial", "Default");
		assertEquals(List.of(), page.receive());
		page.activity.onBackPressed();

		assertEquals(List.of("S01 ChartboostPlugin3 sOK"), page.receive());
		assertFalse(page.activity.isFinishing());
	}

	@Test
	public void showingAnInterstitialNeverCachedFails() throws Exception {
		Page page = new Page();
		page.exec("ChartboostPlugin", "init");
		page.exec("ChartboostPlugin", "showInterstitial", "Level end");

		assertEquals(List.of("F09 ChartboostPlugin2 sError"), page.receive());
	}

	@Test
	public void callsWithoutAPlacementFail() throws Exception {
		Page page = new Page();
		page.exec("ChartboostPlugin", "init");

		// Calls 2 and 3 lack the placement argument and fail at once.
		assertEquals(List.of("F09 ChartboostPlugin2 sError"), page.exec("ChartboostPlugin", "cacheInterstitial"));
		assertEquals(List.of("F09 ChartboostPlugin3 sError"), page.exec("ChartboostPlugin", "showInterstitial"));
	}
}
