package com.norlavo.tigerapp;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * The application: the screen size that HomeActivity records, the picture cut in FaceCorpActivity
 * and the eye strips that the eyes list has made.
 */
public class AppContext extends Application {
	public static int Width;
	public static int Height;

	/**
	 * Keyed by the String form of a large face resource id, as the eyes test reads it back.
	 */
	public HashMap<String, Bitmap> mHardBitmapCache = new HashMap<String, Bitmap>();

	private Bitmap currentCutBitmap;

	public Bitmap getCurrentCutBitmap() {
		return currentCutBitmap;
	}

	public void setCurrentCutBitmap(Bitmap currentCutBitmap) {
		this.currentCutBitmap = currentCutBitmap;
	}

	public Bitmap getBitmapFromCache(String key) {
		return mHardBitmapCache.get(key);
	}

	/**
	 * Recycles at most once; a null or already recycled bitmap is left alone.
	 */
	public void clearBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
