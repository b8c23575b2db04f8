package com.norlavo.tigerapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;

import com.norlavo.tigerapp.AppContext;
import com.norlavo.tigerapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EyeMainActivityTest {
	/** The colours of the first and second face pictures. */
	static final int FIRST_FACE = 0xFFE67E22, SECOND_FACE = 0xFF8E44AD;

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
		Flow.assertColor(Flow.PHOTO, picture.getPixel(360, 90));
		int oneThird = picture.getPixel(360, 270), twoThirds = picture.getPixel(360, 450);
		assertTrue(Color.red(oneThird) > 40 && Color.red(oneThird) < Color.red(twoThirds));
		assertTrue(Color.red(twoThirds) < Color.red(FIRST_FACE));
		Flow.assertColor(FIRST_FACE, picture.getPixel(360, 630));
	}

	@Test
	public void chosenEyesAreDrawnInstead() {
		EyesListActivity list = Flow.choose(screen, R.id.btn_eyes, EyesListActivity.class,
				R.id.eyes_listView, 1);

		assertEquals(8, ((ListView) list.findViewById(R.id.eyes_listView)).getCount());
		Bitmap strip = ((AppContext) list.getApplication())
				.getBitmapFromCache(String.valueOf(R.drawable.i04));
		Flow.assertColor(SECOND_FACE, strip.getPixel(10, 10));
		Flow.assertColor(SECOND_FACE, picture().getPixel(360, 630));
	}

	@Test
	public void saveWritesThePicture() throws Exception {
		File pictures = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		screen.findViewById(R.id.btn_save).performClick();

		assertEquals("picture saved", Flow.awaitToast());
		Bitmap saved = BitmapFactory.decodeFile(pictures.listFiles()[0].getPath());
		Flow.assertColor(Flow.PHOTO, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 8));
		Flow.assertColor(FIRST_FACE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() * 7 / 8));
	}
}
