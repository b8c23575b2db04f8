/*
 * Tests the launch screen: its two mode buttons and the screen size it stores in AppContext, and
 * the interstitial presented while it is open. It also tests the back-key dialog that offers
 * rating or exiting, and the gallery pick that starts the crop screen with the mode and file path.
 * The last test checks that a picked picture with no local file is turned down with a toast.
 */
package com.norlavo.tigerapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;

import com.google.ads.Ad;
import com.norlavo.tigerapp.AppContext;
import com.norlavo.tigerapp.AppControl;
import com.norlavo.tigerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/** HomeActivity, telling whether its interstitial was presented. */
	public static class WatchedHome extends HomeActivity {
		boolean adPresented;

		/**
		 * The override records the call and does not call super, so the test sees the ad callback
		 * arrive without presenting anything.
		 */
		@Override
		public void onPresentScreen(Ad ad) {
			adPresented = true;
		}
	}

	@Test
	public void startStoresScreenSizeAndShowsTheAdWhileOpen() {
		// setup() carries the activity through create, start and resume, so everything done at
		// start has run.
		ActivityController<WatchedHome> controller = Robolectric.buildActivity(WatchedHome.class).setup();
		WatchedHome home = controller.get();

		assertEquals("Eyes", ((Button) home.findViewById(R.id.btn_eyes)).getText().toString());
		assertEquals("Face", ((Button) home.findViewById(R.id.btn_face)).getText().toString());
		// Width and Height are statics on AppContext that are set from the display metrics at
		// start.
		assertEquals(home.getResources().getDisplayMetrics().widthPixels, AppContext.Width);
		assertEquals(home.getResources().getDisplayMetrics().heightPixels, AppContext.Height);
		assertTrue(home.adPresented);

		// Clearing the flag means that any present arriving after destroy would show up; none
		// should.
		home.adPresented = false;
		controller.destroy();
		// Runs any pending main-looper work, so a late ad callback would have fired by now.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(home.adPresented);
	}

	@Test
	public void backAsksToRateOrExit() {
		HomeActivity home = Flow.home();

		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The negative button is the rate choice: it opens the store page and leaves home running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.norlavo.tigerapp", store.getDataString());
		assertFalse(home.isFinishing());

		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The positive button, labelled Exit, finishes the activity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void pickedPhotoOpensTheCropWithItsModeAndPath() throws Exception {
		File photo = Flow.photo();
		HomeActivity home = Flow.home();

		Flow.pick(home, R.id.btn_eyes, Uri.fromFile(photo));
		// Eyes sets mode 2 in both the static AppControl.currentMode and the crop Intent, while
		// Face, below, sends 1.
		assertEquals(2, AppControl.currentMode);
		Intent crop = shadowOf(home).getNextStartedActivity();
		assertEquals(FaceCorpActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals(2, crop.getIntExtra("mode", -1));
		// For a file URI the path passed on is the URI's own path.
		assertEquals(photo.getPath(), crop.getStringExtra("pic_path"));

		Flow.pick(home, R.id.btn_face, Uri.fromFile(photo));
		assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("mode", -1));
	}

	@Test
	public void pictureWithNoLocalFileIsRefused() {
		HomeActivity home = Flow.home();

		// For a content URI with no local file behind it, home shows a toast and starts no
		// activity.
		Flow.pick(home, R.id.btn_face, Uri.parse("content://media/external/images/media/7"));

		assertEquals("is not a location pic", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}
}
