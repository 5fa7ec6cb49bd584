package com.ixsatro.shadow.v2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.cordova.ExposedJsApi;
import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the page: starts shadow as the launcher does, opens the Cordova bridge as cordova.js does,
 * calls plugins through it and decodes what the page receives.
 */
public class Page {
	public final ActivityController<shadow> controller = Robolectric.buildActivity(shadow.class).setup();
	public final shadow activity = controller.get();
	public final WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	private final ExposedJsApi bridge = (ExposedJsApi) shadowOf(webView).getJavascriptInterface("_cordovaNative");
	private final int secret;
	private int calls;

	public Page() {
		JsPromptResult result = new JsPromptResult(r -> {});
		shadowOf(webView).getWebChromeClient().onJsPrompt(webView, "file:///android_asset/www/index.html", "", "gap_init:0", result);
		secret = Integer.parseInt(result.getStringResult());
	}

	/** Calls service.action with the callback id service + call number; answers what the call returns. */
	public List<String> exec(String service, String action, Object... args) throws Exception {
		String callbackId = service + ++calls;
		return decode(bridge.exec(secret, service, action, callbackId, new JSONArray(Arrays.asList(args)).toString()));
	}

	/** Lets the main looper run, then answers what has been queued for the page since. */
	public List<String> receive() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		return decode(bridge.retrieveJsMessages(secret, false));
	}

	/** Answers the messages logged under the tag, such as a stand-in's record of what it was asked. */
	public static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	private static List<String> decode(String packed) {
		List<String> messages = new ArrayList<>();
		for (int at = 0; packed != null && at < packed.length(); ) {
			int space = packed.indexOf(' ', at);
			int end = space + 1 + Integer.parseInt(packed.substring(at, space));
			messages.add(packed.substring(space + 1, end));
			at = end;
		}
		return messages;
	}
}
