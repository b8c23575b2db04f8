package com.norlavo.tigerapp.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class BitmapUtil {

	/**
	 * The file path behind a picked picture. A picture with no local file gets a path that does
	 * not exist, never null.
	 */
	public static String getPath(Context context, Uri uri) {
		// A file Uri carries its path itself, so no query is needed.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path == null ? "" : path;
	}

	/** Decodes the file in that config, sampled down no further than width x height needs. */
	public static Bitmap getBmpFromFile(String path, int width, int height, Bitmap.Config config) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size; no pixels are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles while the halved picture still covers both sides. For example, 4000x3000 for
		// 720x720 gives 4, that is 1000x750.
		while (options.outWidth / (sampleSize * 2) >= width
				&& options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		// A power of two, which the decoder takes as is.
		options.inSampleSize = sampleSize;
		options.inPreferredConfig = config;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap zoomImg(Bitmap bitmap, int width, int height) {
		// Filtering smooths the scaled pixels; the aspect ratio is not kept.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static InputStream Bitmap2InputStream(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The whole picture is held in memory as PNG bytes.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	/** Decodes the picture at half its size, enough for a list row. */
	public static Bitmap zoomBitmap(InputStream in) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Each side is halved, so a 400x400 picture decodes to 200x200.
		options.inSampleSize = 2;
		return BitmapFactory.decodeStream(in, null, options);
	}
}
