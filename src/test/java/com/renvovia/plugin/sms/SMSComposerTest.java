/*
 * Checks that the SMS composer plugin opens the messaging view with the body, and that it fails
 * without one.
 */
package com.renvovia.plugin.sms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixsatro.shadow.v2.Page;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SMSComposerTest {

	@Test
	public void opensTheSmsComposerWithTheBody() throws Exception {
		Page page = new Page();

		assertEquals(List.of("S01 SMSComposer1 sOK"), page.exec("SMSComposer", "showSMSComposer", "Beat my score"));

		// The intent is started for a result and carries the body under the sms_body extra.
		Intent sms = shadowOf(page.activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("Beat my score", sms.getStringExtra("sms_body"));
	}

	@Test
	public void failsWithoutABody() throws Exception {
		Page page = new Page();

		// With no body argument, reading argument 0 throws and callback 1 fails with that text.
		assertEquals("F09 SMSComposer1 sIndex 0 out of range [0..0)", page.exec("SMSComposer", "showSMSComposer").get(0));
	}
}
