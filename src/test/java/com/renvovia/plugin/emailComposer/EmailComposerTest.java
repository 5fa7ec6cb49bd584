/*
 * Checks that the email composer plugin starts a chooser around a send intent built from the
 * options object, and that it fails when no options are passed.
 */
package com.renvovia.plugin.emailComposer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;

import com.ixsatro.shadow.v2.Page;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmailComposerTest {

	@Test
	public void opensTheEmailChooserWithTheMessage() throws Exception {
		Page page = new Page();
		// Recipients come comma-separated and are split into arrays; bcc is left out and comes
		// back as an empty array; bIsHTML turns the body into styled text.
		JSONObject options = new JSONObject().put("toRecipients", "a@example.com,b@example.com").put("cc", "c@example.com")
				.put("subject", "Score").put("body", "<b>42</b>").put("bIsHTML", true);

		assertEquals(List.of("S01 EmailComposer1 sOK"), page.exec("EmailComposer", "showEmailComposer", options));

		// The plugin starts the chooser for a result, so the test reads it from the activity's
		// started-for-result queue.
		Intent chooser = shadowOf(page.activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Send Email", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("message/rfc822", email.getType());
		assertArrayEquals(new String[] {"a@example.com", "b@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertArrayEquals(new String[] {"c@example.com"}, email.getStringArrayExtra(Intent.EXTRA_CC));
		assertArrayEquals(new String[0], email.getStringArrayExtra(Intent.EXTRA_BCC));
		assertEquals("Score", email.getStringExtra(Intent.EXTRA_SUBJECT));
		CharSequence body = email.getCharSequenceExtra(Intent.EXTRA_TEXT);
		// An HTML body arrives as Spanned: the bold tags become a span and only 42 remains as
		// text.
		assertTrue(body instanceof Spanned);
		assertEquals("42", body.toString());
	}

	@Test
	public void failsWithoutOptions() throws Exception {
		Page page = new Page();

		// With no arguments, reading argument 0 throws, and the failure carries that exception's
		// text under callback 1.
		assertEquals("F09 EmailComposer1 sIndex 0 out of range [0..0)", page.exec("EmailComposer", "showEmailComposer").get(0));
	}
}
