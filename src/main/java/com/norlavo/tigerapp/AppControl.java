package com.norlavo.tigerapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.norlavo.tigerapp.model.Face;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The state that the screens share (mode, split direction and position) and saving and sharing
 * of the finished picture.
 */
public class AppControl {
	public enum Direction {
		RIGHT, LEFT, TOP, BOOM
	}

	public static int currentMode;
	public static Direction current_direction = Direction.RIGHT;
	public static int current_progress;

	public static Face getDefaultFace() {
		// The first face in DataProvider's order; a new list is built on every call.
		return DataProvider.getFaces().get(0);
	}

	/** Writes the picture to a new file in the app's pictures folder and lets the gallery know. */
	public File savePic(Context context, Bitmap bitmap) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// Each save is named by the current time in milliseconds.
		File file = new File(dir, "tiger_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality figure has no effect here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Null tells the caller that the picture was not written.
			return null;
		}
		// The scan runs in the background; the null callback means nothing is told when it ends.
		MediaScannerConnection.scanFile(context, new String[] { file.getPath() },
				new String[] { "image/png" }, null);
		return file;
	}

	public void sharePic(Activity activity, Bitmap bitmap) {
		File file = savePic(activity, bitmap);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		activity.startActivity(Intent.createChooser(intent, "Share"));
	}
}
