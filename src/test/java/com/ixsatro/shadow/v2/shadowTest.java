package com.ixsatro.shadow.v2;

import static com.ixsatro.shadow.v2.Page.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;
import android.webkit.WebView;

import com.applifier.impact.android.ApplifierImpact;
import com.chartboost.sdk.Chartboost;
import com.ixsatro.helper.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = shadowTest.LoadRecordingWebView.class)
public class shadowTest {

	/** Keeps every URL that the web view is told to load. */
	@Implements(WebView.class)
	public static class LoadRecordingWebView extends ShadowWebView {
		/**
		 * The list is static, so it outlives one Page and one test; a test that compares it must
		 * clear it first.
		 */
		static final List<String> loaded = new ArrayList<>();

		@Implementation
		@Override
		protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
			loaded.add(url);
			// Passing the call on keeps the base shadow's own handling of the load.
			super.loadUrl(url, additionalHttpHeaders);
		}
	}

	@Test
	public void startsFullScreenOnThePageWithTheAdSessionsOpen() throws Exception {
		LoadRecordingWebView.loaded.clear();
		Page page = new Page();

		assertEquals(List.of("file:///android_asset/www/index.html", "javascript:var appVersion = '1.0';",
				"javascript:var appBundle = 'com.ixsatro.shadow';"), LoadRecordingWebView.loaded);
		int fullScreen = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		int notFullScreen = WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
		// Masking both flags tells full screen apart from forced non-full screen: with only
		// FLAG_FULLSCREEN set the result equals fullScreen, and with both set it equals their
		// union and fails.
		assertEquals(fullScreen, page.activity.getWindow().getAttributes().flags & (fullScreen | notFullScreen));
		assertSame(page.activity.ai, ApplifierImpact.instance);
		assertSame(Chartboost.sharedChartboost(), page.activity.cb);
		assertTrue(logs("Chartboost").contains("startSession app YOUR_CHARTBOOST_APP_ID"));
		assertSame(page.activity, helper.main);
	}

	@Test
	public void lifecycleReachesTheAdAndAnalyticsSessions() throws Exception {
		Page page = new Page();
		assertTrue(logs("FlurryAgent").contains("session open: YOUR_FLURRY_API_KEY, continues for 40000 ms"));
		String activity = page.activity.toString();

		// Setup has already created, started and resumed the activity, so the MediabrixAPI log
		// opens with that resume; stop adds no line to it.
		page.controller.pause().resume().pause().stop().destroy();

		assertEquals(List.of("onResume " + activity, "onPause " + activity, "onResume " + activity,
				"onPause " + activity, "onDestroy " + activity), logs("MediabrixAPI"));
		assertEquals(3, logs("ApplifierImpact").stream().filter(log -> log.equals("changeActivity " + activity)).count());
		assertTrue(logs("FlurryAgent").contains("session closed: YOUR_FLURRY_API_KEY"));
		assertTrue(logs("Chartboost").contains("onDestroy " + activity));
	}

	@Test
	public void backWithNoInterstitialShowingFinishes() throws Exception {
		Page page = new Page();

		page.activity.onBackPressed();

		assertTrue(page.activity.isFinishing());
	}
}
