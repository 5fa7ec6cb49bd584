/*
 * Checks that five plugin services each reject an unknown action through the page bridge.
 */
package com.ixsatro.shadow.v2;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

	@Test
	public void unknownActionsAreInvalid() throws Exception {
		Page page = new Page();
		for (String service : new String[] {"ApplifierPlugin", "ChartboostPlugin", "MediaBrixPlugin", "Flurry", "CDVInstagramPlugin"}) {
			// The answer comes back at once: a failure with status 9 and the string payload
			// Invalid Action.
			assertTrue(page.exec(service, "unknown").get(0).matches("F09 " + service + "\\d+ sInvalid Action"));
		}
	}
}
