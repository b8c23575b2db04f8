package com.norlavo.tigerapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.norlavo.tigerapp.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, from its launcher activity, and writes what the screen
 * shows to target/home.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View screen = home.getWindow().getDecorView();
		// setup() has laid out the decor view, so it has the screen's size; a width or height of 0
		// would make createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The path is relative to the working directory, which is the project under Maven.
		FileOutputStream out = new FileOutputStream("target/home.png");
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println(home.getTitle() + " started: " + AppContext.Width + "x" + AppContext.Height
				+ ", screen in target/home.png");
	}
}
