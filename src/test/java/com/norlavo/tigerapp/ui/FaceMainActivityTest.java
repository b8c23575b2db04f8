/*
 * Opens the face mode screen with a one-colour photo and checks where the photo and face meet. It
 * also covers how the seek bar and the four direction pictures move that split, and the edit panel
 * toggle. The rest cover going home, picking another face from the grid, saving and sharing.
 */
package com.norlavo.tigerapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import com.norlavo.tigerapp.AppControl;
import com.norlavo.tigerapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class FaceMainActivityTest {
	private FaceMainActivity screen;

	@Before
	public void openFaceScreen() throws Exception {
		// Direction and progress are statics on AppControl that outlive a screen and a test, so
		// each test resets them before the screen is built.
		AppControl.current_direction = AppControl.Direction.RIGHT;
		AppControl.current_progress = 0;
		screen = Flow.mainScreen(R.id.btn_face, FaceMainActivity.class);
	}

	private Bitmap content() {
		return Flow.shown(screen.findViewById(R.id.content));
	}

	@Test
	public void faceIsRevealedOnTheSideOfTheSplitFromTheMiddle() {
		Bitmap shown = content();
		// With RIGHT and progress 0 the photo covers the left point (x 40) and the face the right
		// point (x 280), both on row 160.
		Flow.assertColor(Flow.PHOTO, shown.getPixel(40, 160));
		Flow.assertColor(Flow.FIRST_FACE, shown.getPixel(280, 160));

		((SeekBar) screen.findViewById(R.id.trans_bar)).setProgress(300);
		// After progress 300 the point at x 260 shows the photo, so the boundary now lies right of
		// it.
		Flow.assertColor(Flow.PHOTO, content().getPixel(260, 160));
	}

	@Test
	public void editPanelSetsTheDirection() {
		View control = screen.findViewById(R.id.control);
		// The edit button toggles the control panel between VISIBLE and INVISIBLE.
		screen.findViewById(R.id.btn_edit).performClick();
		assertEquals(View.VISIBLE, control.getVisibility());
		screen.findViewById(R.id.btn_edit).performClick();
		assertEquals(View.INVISIBLE, control.getVisibility());

		// Each direction picture puts the face on a different side: img_a2hv at the top (y 40),
		// img_a2hh at the bottom, img_h2av on the left and img_h2ah on the right, with the photo
		// at the opposite point.
		assertSide(R.id.img_a2hv, 160, 40, 160, 280);
		assertSide(R.id.img_a2hh, 160, 280, 160, 40);
		assertSide(R.id.img_h2av, 40, 160, 280, 160);
		assertSide(R.id.img_h2ah, 280, 160, 40, 160);
	}

	/** Taps a direction picture: the face shows at the first point, the photo at the second. */
	private void assertSide(int direction, int faceX, int faceY, int photoX, int photoY) {
		screen.findViewById(direction).performClick();
		Bitmap shown = content();
		Flow.assertColor(Flow.FIRST_FACE, shown.getPixel(faceX, faceY));
		Flow.assertColor(Flow.PHOTO, shown.getPixel(photoX, photoY));
	}

	@Test
	public void homeReturnsToTheStart() {
		screen.findViewById(R.id.btn_home).performClick();
		assertEquals(HomeActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// Home also finishes this screen, so back does not return to it.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void chosenFaceIsDrawnInstead() {
		// Position 2 is the third face; the grid holds all eight of DataProvider's faces.
		FacesListActivity list = Flow.choose(screen, R.id.btn_face, FacesListActivity.class,
				R.id.face_gridView, 2);

		assertEquals(8, ((GridView) list.findViewById(R.id.face_gridView)).getCount());
		Flow.assertColor(Flow.THIRD_FACE, content().getPixel(280, 160));
	}

	@Test
	public void saveWritesWhatTheScreenShows() throws Exception {
		// The file Save writes has the same split as the screen at the same two points.
		Bitmap picture = Flow.save(screen);
		Flow.assertColor(Flow.PHOTO, picture.getPixel(40, 160));
		Flow.assertColor(Flow.FIRST_FACE, picture.getPixel(280, 160));
	}

	@Test
	public void shareSendsThePictureThroughAChooser() {
		screen.findViewById(R.id.btn_share).performClick();

		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real send Intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream is a file URI, so its path can be decoded straight from disk to check the
		// picture.
		Flow.assertColor(Flow.FIRST_FACE, BitmapFactory.decodeFile(picture.getPath()).getPixel(280, 160));
	}
}
