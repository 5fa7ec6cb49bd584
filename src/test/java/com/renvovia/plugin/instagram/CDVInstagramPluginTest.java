/*
 * Drives the Instagram plugin: it checks for the Instagram package, writes a 640-pixel square PNG
 * through a FileProvider and starts a send intent for it. It answers when the share's activity
 * result arrives and deletes the file then.
 */
package com.renvovia.plugin.instagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.ixsatro.shadow.v2.Page;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CDVInstagramPluginTest {

	/** Shares the image and border assets; answers the 640-pixel square written for Instagram. */
	static Bitmap share(Page page, String image, String border, int result) throws Exception {
		// FileProvider keeps the roots it found for the process, but each test has its own files directory.
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
		// Share answers nothing at once; its callback waits for the activity result fed in below.
		assertEquals(List.of(), page.exec("CDVInstagramPlugin", "share", image, border));
		File png = new File(page.activity.getExternalFilesDir(null), "instagram.png");
		Intent share = shadowOf(page.activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/*", share.getType());
		assertEquals("com.instagram.android", share.getPackage());
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// The content URI names the provider's authority and the external_files root that holds
		// instagram.png.
		assertEquals("content://com.ixsatro.shadow.v2.fileprovider/external_files/instagram.png", stream.toString());
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// Decoding through the content resolver shows that the provider serves the written file.
		Bitmap shared = BitmapFactory.decodeStream(page.activity.getContentResolver().openInputStream(stream));
		assertEquals(640, shared.getWidth());
		assertEquals(640, shared.getHeight());

		// Feeding in the result lets the plugin answer its callback and remove the PNG.
		shadowOf(page.activity).receiveResult(share, result, null);
		assertFalse(png.exists());
		return shared;
	}

	@Test
	public void sharesTheCentreOfAnImageWithItsBorder() throws Exception {
		Page page = new Page();
		PackageInfo instagram = new PackageInfo();
		instagram.packageName = "com.instagram.android";
		shadowOf(page.activity.getPackageManager()).installPackage(instagram);
		// With the package installed, IsAvailable succeeds as call 1, so the share is call 2.
		assertEquals(List.of("S01 CDVInstagramPlugin1 sOK"), page.exec("CDVInstagramPlugin", "IsAvailable"));

		Bitmap shared = share(page, "/test/photo.png", "/test/border.png", Activity.RESULT_OK);

		// White near the top edge and blue at mid height: the border covers the edge while the
		// image fills the centre.
		assertEquals(Color.WHITE, shared.getPixel(20, 5));
		assertEquals(Color.BLUE, shared.getPixel(20, 320));
		assertEquals(List.of("S01 CDVInstagramPlugin2 sOK"), page.receive());
	}

	@Test
	public void scalesATallImageAndReportsACancelledShare() throws Exception {
		Page page = new Page();

		// Passing none leaves the border out; the cancelled result fails callback 1 with Share
		// Cancelled.
		Bitmap shared = share(page, "/test/tall.png", "none", Activity.RESULT_CANCELED);

		assertEquals(Color.GREEN, shared.getPixel(600, 5));
		assertEquals(List.of("F09 CDVInstagramPlugin1 sShare Cancelled"), page.receive());
	}

	@Test
	public void failsWithoutInstagramOrTheImage() throws Exception {
		Page page = new Page();

		assertEquals(List.of("F09 CDVInstagramPlugin1 sApplication not installed"), page.exec("CDVInstagramPlugin", "IsAvailable"));
		// Both fail at once: first there is no Instagram package, then no file at the path.
		assertEquals(List.of("F09 CDVInstagramPlugin2 sFile Not Found"), page.exec("CDVInstagramPlugin", "share", "/test/missing.png", "none"));
	}
}
