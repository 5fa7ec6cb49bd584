/*
 * Shares a bundled image with the app whose package is named in the intent, and reports whether
 * that app is installed. execute stores the caller's callback in cbContext, which isAvailable,
 * share and onActivityResult all answer through. share decodes an asset image, crops or scales it
 * to fit a 640-pixel square, optionally draws a border asset over it, writes the result as a PNG
 * in the app's external files directory and starts the share activity. When that activity returns,
 * onActivityResult deletes the PNG and reports success or cancellation.
 */
package com.renvovia.plugin.instagram;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

@TargetApi(Build.VERSION_CODES.FROYO)
public class CDVInstagramPlugin extends CordovaPlugin {
	/**
	 * Holds the callback of the most recent execute call, so a new call replaces one still waiting
	 * on the share activity.
	 */
	CallbackContext cbContext;

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		boolean result = true;
		cbContext = callbackContext;

		if (action.equals("share")) {
			// Index 0 is the image asset path and index 1 is the border asset path or "none".
			String imageString = args.getString(0);
			String borderString = args.getString(1);
			share(imageString,borderString);
		} else if(action.equals("IsAvailable")) {
			isAvailable();
		} else {
			callbackContext.error("Invalid Action");
			result = false;
		}

		return result;
	}

	private void isAvailable() {
		try
		{
			// getApplicationInfo throws NameNotFoundException when the package is absent, so
			// reaching the next line means it is installed.
			webView.getContext().getPackageManager().getApplicationInfo("com.instagram.android", 0 );
			cbContext.success();
		} 
		catch (PackageManager.NameNotFoundException e) {
			cbContext.error("Application not installed");
		}
	}

	private void share(String imageString, String borderString) {
		try {
			// Removes any PNG left by an earlier share before a new one is written.
			deleteTempFiles();
			// The first character of each path is dropped because asset paths are relative, so
			// "/www/img.png" opens "www/img.png".
			InputStream reader = webView.getContext().getAssets().open(imageString.substring(1));
			InputStream borderReader = null;
			// "none" is matched case-insensitively, so "NONE" also skips the border, and it is
			// tested the same way at each later use.
			if (!borderString.equalsIgnoreCase("none")) {
				borderReader = webView.getContext().getAssets().open(borderString.substring(1));		
			}
			Bitmap icon = BitmapFactory.decodeStream( reader );
			reader.close();
			Bitmap border = null;
			if (!borderString.equalsIgnoreCase("none")) {
				border = BitmapFactory.decodeStream( borderReader );
				borderReader.close();
			}
			// 808px images are cropped to their 640x640 centre; anything else taller is scaled to 640x640
			if(icon.getHeight() == 808) {
				icon = crop(icon);
			} 
			// After a crop the height is 640, so this is skipped; a 1000-pixel-tall image is
			// scaled here to exactly 640x640 whatever its width.
			if(icon.getHeight() > 640)
			{
				icon = resize(icon);
			}

			try {
				// The canvas is a square whose side is the image height, so a narrower image
				// leaves a transparent strip on the right and a wider one is clipped. The border
				// is drawn at the origin without scaling.
				Bitmap newBitmap = Bitmap.createBitmap(icon.getHeight(), icon.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas tempCanvas = new Canvas(newBitmap);
				tempCanvas.drawBitmap(icon, 0f, 0f, null);
				if (!borderString.equalsIgnoreCase("none")) {
					tempCanvas.drawBitmap(border, 0f, 0f, null);
				}
				File imagePath = new File(webView.getContext().getExternalFilesDir(null), "instagram.png");
				try (FileOutputStream out = new FileOutputStream(imagePath)) {
					// PNG is lossless, so the quality argument of 100 has no effect.
					newBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
				}
				// Pixel memory is released only after the PNG has been written from newBitmap.
				icon.recycle();
				if (!borderString.equalsIgnoreCase("none")) {
					border.recycle();
				}
				newBitmap.recycle();
			} catch(Exception e) {
				Log.e("Instagram", e.toString());
				throw new IOException(e);
			}
			// Points at the same file written above.
			File filePath = new File(webView.getContext().getExternalFilesDir(null)+"/instagram.png");
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("image/*");
			// Other apps read the file through this app's FileProvider, under a content URI.
			share.putExtra(android.content.Intent.EXTRA_STREAM, FileProvider.getUriForFile(webView.getContext(), webView.getContext().getPackageName() + ".fileprovider", filePath));
			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			share.setPackage("com.instagram.android");
			// The request code is not checked in onActivityResult.
			cordova.startActivityForResult(this, share, 12345);
		} catch (FileNotFoundException e) {
			cbContext.error("File Not Found");
			deleteTempFiles();
		} catch (IOException e) {
			cbContext.error("Io Exception");
			deleteTempFiles();
		}
	}

	/**
	 * Takes a 640x640 region starting at (84, 84); for an 808-pixel image, 84 + 640 + 84 = 808, so
	 * the region is centred. The source must be at least 724 pixels in each dimension and is
	 * recycled, so the caller must not use it afterwards.
	 */
	public Bitmap crop(Bitmap source)
	{
		Bitmap ret = Bitmap.createBitmap(source, 84, 84, 640, 640);
		source.recycle();
		return ret;
	}

	/**
	 * Ignores aspect ratio and uses unfiltered scaling; the source is recycled.
	 */
	public Bitmap resize(Bitmap source)
	{
		Bitmap ret = Bitmap.createScaledBitmap(source, 640, 640, false);

		source.recycle();
		return ret;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		deleteTempFiles();
		// Result codes other than OK and CANCELED leave the callback unanswered.
		if(resultCode==Activity.RESULT_OK)
		{
			Log.v("Instagram", "shared ok");
			cbContext.success();
		} else if(resultCode==Activity.RESULT_CANCELED) {
			Log.v("Instagram", "share cancelled");
			cbContext.error("Share Cancelled");
		}
	}

	private void deleteTempFiles() {
		// The leading slash in the child name still resolves inside the external files directory,
		// giving the same file the share step writes.
		File instagramImage = new File(webView.getContext().getExternalFilesDir(null), "/instagram.png");
		if(instagramImage.exists()) {
			Log.v("Instagram Plugin", "instagram image found!!");
			instagramImage.delete();
		}
	}
}
