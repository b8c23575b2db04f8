package com.norlavo.tigerapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.norlavo.tigerapp.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Walks the app from HomeActivity as a user does. */
final class Flow {
	/**
	 * The photo is pure blue: a pixel with red and green near 0 is photo.
	 */
	static final int PHOTO = Color.BLUE;
	/** The colours of the first three face pictures. */
	static final int FIRST_FACE = 0xFFE67E22, SECOND_FACE = 0xFF8E44AD, THIRD_FACE = 0xFF27AE60;

	static HomeActivity home() {
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** A picture file of one colour, as the gallery would hold it. */
	static File photo() throws IOException {
		File file = File.createTempFile("photo", ".png");
		Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		// Every pixel is PHOTO, so any point of the cut that shows the photo has this colour.
		bitmap.eraseColor(PHOTO);
		FileOutputStream out = new FileOutputStream(file);
		// PNG keeps the colour exact.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** Taps a home button and answers the gallery pick with that picture. */
	static void pick(HomeActivity home, int button, Uri picture) {
		home.findViewById(button).performClick();
		Intent pick = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		// Delivers the pick to onActivityResult, as the gallery would.
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
	}

	/** Opens the activity that the last one started. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Built from the very Intent that was started, so its extras reach the new screen.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Home, a photo picked with that button, cropped with OK: the main screen of that mode. */
	static <T extends Activity> T mainScreen(int button, Class<T> type) throws IOException {
		HomeActivity home = home();
		pick(home, button, Uri.fromFile(photo()));
		FaceCorpActivity crop = next(home, FaceCorpActivity.class);
		// OK stores the cut in AppContext and starts the screen of the mode.
		crop.findViewById(R.id.btn_ok).performClick();
		return next(crop, type);
	}

	/** Taps that button for a list, then the row at that position: the list that answered. */
	static <T extends Activity> T choose(Activity screen, int button, Class<T> type, int listId,
			int position) {
		screen.findViewById(button).performClick();
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(type.getName(), request.intent.getComponent().getClassName());
		T list = Robolectric.buildActivity(type, request.intent).setup().get();
		// One tap must make the list finish itself.
		shadowOf((AdapterView<?>) list.findViewById(listId)).performItemClick(position);
		assertTrue(list.isFinishing());
		// Hands the list's result back to the screen, as the system would.
		shadowOf(screen).receiveResult(request.intent, shadowOf(list).getResultCode(),
				shadowOf(list).getResultIntent());
		return list;
	}

	/** What the view shows. */
	static Bitmap shown(View view) {
		// The view must be laid out; a width or height of 0 would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	static void assertColor(int expected, int actual) {
		String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
		// Each channel must be within 23 of the expected value, which allows for blending and
		// scaling.
		assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) < 24);
		assertTrue(message, Math.abs(Color.green(expected) - Color.green(actual)) < 24);
		assertTrue(message, Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
	}

	/** Taps Save and waits for the user to be told: the one picture that was written. */
	static Bitmap save(Activity screen) throws InterruptedException {
		// The same folder that AppControl.savePic writes to.
		File pictures = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		screen.findViewById(R.id.btn_save).performClick();
		// The toast comes through mHandler on the main looper, so each poll idles it; this waits
		// up to 500 x 10 ms = 5 s.
		for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("picture saved", ShadowToast.getTextOfLatestToast());
		File[] saved = pictures.listFiles();
		// Exactly one file: any other file left in the folder fails this count.
		assertEquals(1, saved.length);
		return BitmapFactory.decodeFile(saved[0].getPath());
	}
}
