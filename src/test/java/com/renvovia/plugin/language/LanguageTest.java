/*
 * Checks that the language plugin answers the default locale's language code.
 */
package com.renvovia.plugin.language;

import static org.junit.Assert.assertEquals;

import com.ixsatro.shadow.v2.Page;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

	@Test
	public void answersTheDeviceLanguage() throws Exception {
		// The locale is set before the page starts, so the plugin reads France's locale and
		// answers fr.
		Locale.setDefault(Locale.FRANCE);
		Page page = new Page();

		assertEquals(List.of("S01 Language1 sfr"), page.exec("Language", "getLanguage"));
	}
}
