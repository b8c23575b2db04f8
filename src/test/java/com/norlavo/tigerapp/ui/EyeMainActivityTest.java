/*
 * Drives the eyes mode through Flow: a one-colour photo is picked at home, cropped with OK, and
 * composed with the default face. The tests check that composed picture, the swap to a face chosen
 * from the eyes list, and what Save writes.
 */
package com.norlavo.tigerapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.norlavo.tigerapp.AppContext;
import com.norlavo.tigerapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class EyeMainActivityTest {
	private EyeMainActivity screen;

	@Before
	public void openEyesScreen() throws Exception {
		screen = Flow.mainScreen(R.id.btn_eyes, EyeMainActivity.class);
	}

	private Bitmap picture() {
		return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.eye_imageView)).getDrawable())
				.getBitmap();
	}

	@Test
	public void eyeStripsFadeFromThePhotoToTheAnimal() {
		Bitmap picture = picture();
		assertEquals(720, picture.getWidth());
		assertEquals(720, picture.getHeight());
		// Rows 90, 270, 450 and 630 are the centres of four 180 px bands in the 720 px picture.
		// From top to bottom they are photo, two blended bands, then face.
		Flow.assertColor(Flow.PHOTO, picture.getPixel(360, 90));
		int oneThird = picture.getPixel(360, 270), twoThirds = picture.getPixel(360, 450);
		// Red above 40 that rises from the one-third band to the two-thirds band, yet stays below
		// the face's red, shows a fade between the two colours rather than either one alone.
		assertTrue(Color.red(oneThird) > 40 && Color.red(oneThird) < Color.red(twoThirds));
		assertTrue(Color.red(twoThirds) < Color.red(Flow.FIRST_FACE));
		Flow.assertColor(Flow.FIRST_FACE, picture.getPixel(360, 630));
	}

	@Test
	public void chosenEyesAreDrawnInstead() {
		EyesListActivity list = Flow.choose(screen, R.id.btn_eyes, EyesListActivity.class,
				R.id.eyes_listView, 1);

		assertEquals(8, ((ListView) list.findViewById(R.id.eyes_listView)).getCount());
		// The list caches each strip under the string form of its large drawable id; row 1 is the
		// i04 face in DataProvider's order, whose colour is SECOND_FACE.
		Bitmap strip = ((AppContext) list.getApplication())
				.getBitmapFromCache(String.valueOf(R.drawable.i04));
		Flow.assertColor(Flow.SECOND_FACE, strip.getPixel(10, 10));
		Flow.assertColor(Flow.SECOND_FACE, picture().getPixel(360, 630));
	}

	@Test
	public void saveWritesThePicture() throws Exception {
		Bitmap saved = Flow.save(screen);
		// Height / 8 and height × 7 / 8 are the first and last band centres, so the saved file
		// keeps the photo on top and the face at the bottom whatever its size.
		Flow.assertColor(Flow.PHOTO, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 8));
		Flow.assertColor(Flow.FIRST_FACE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() * 7 / 8));
	}
}
