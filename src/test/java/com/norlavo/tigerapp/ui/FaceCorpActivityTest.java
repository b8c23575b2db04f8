/*
 * Checks the crop screen reached by picking a one-colour photo at home. It checks which model
 * outline each mode shows, and that OK stores a square cut in AppContext. It also checks that OK
 * starts the main screen of the mode with the default face, and that dragging the photo moves what
 * gets cut.
 */
package com.norlavo.tigerapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlavo.tigerapp.AppContext;
import com.norlavo.tigerapp.AppControl;
import com.norlavo.tigerapp.R;
import com.norlavo.tigerapp.model.Face;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceCorpActivityTest {

	/**
	 * Each call builds a fresh home and photo, so one test can crop twice in different modes.
	 */
	private FaceCorpActivity crop(int button) throws Exception {
		HomeActivity home = Flow.home();
		Flow.pick(home, button, Uri.fromFile(Flow.photo()));
		return Flow.next(home, FaceCorpActivity.class);
	}

	@Test
	public void okKeepsTheCutPhotoAndOpensTheScreenOfTheMode() throws Exception {
		FaceCorpActivity crop = crop(R.id.btn_eyes);
		ImageView model = crop.findViewById(R.id.model_imageView);
		assertEquals(R.drawable.eyesmodel, shadowOf(model.getDrawable()).getCreatedFromResId());

		crop.findViewById(R.id.btn_ok).performClick();

		Bitmap cut = ((AppContext) crop.getApplication()).getCurrentCutBitmap();
		// The cut is square, with a side equal to the screen width that HomeActivity stored.
		assertEquals(AppContext.Width, cut.getWidth());
		assertEquals(AppContext.Width, cut.getHeight());
		Flow.assertColor(Flow.PHOTO, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
		Intent next = shadowOf(crop).getNextStartedActivity();
		assertEquals(EyeMainActivity.class.getName(), next.getComponent().getClassName());
		Face face = next.getParcelableExtra("face");
		// The Face comes back out of a parcel as a new object, so the test compares resource ids.
		assertEquals(AppControl.getDefaultFace().getLarge_face_id(), face.getLarge_face_id());

		crop = crop(R.id.btn_face);
		assertEquals(R.drawable.facemodel,
				shadowOf(((ImageView) crop.findViewById(R.id.model_imageView)).getDrawable()).getCreatedFromResId());
		crop.findViewById(R.id.btn_ok).performClick();
		assertEquals(FaceMainActivity.class.getName(),
				shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void draggingMovesThePhotoThatOkCuts() throws Exception {
		FaceCorpActivity crop = crop(R.id.btn_face);
		// The movable photo is the first child of the content container.
		ImageView photo = (ImageView) ((ViewGroup) crop.findViewById(R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();

		// A drag from x 10 to x 110 moves the photo 100 px right. The cut then has no blue at x
		// 50, left of the photo's new edge, but still shows the photo at x 150.
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 110, 10, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 110, 10, 0));
		crop.findViewById(R.id.btn_ok).performClick();

		Bitmap cut = ((AppContext) crop.getApplication()).getCurrentCutBitmap();
		assertEquals(0, Color.blue(cut.getPixel(50, 50)));
		Flow.assertColor(Flow.PHOTO, cut.getPixel(150, 50));
	}
}
