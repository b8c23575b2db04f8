/*
 * Builds and shows a 720x720 picture whose four horizontal bands blend the cut human face held by
 * appContext into the eye strip of an animal face, chosen by the Face passed as the "face" extra.
 * The human and animal bitmaps are fields that init(Face) must fill before getEyeBitmap reads
 * them. Picking another face goes through EyesListActivity and comes back in onActivityResult,
 * which rebuilds the picture. Saving hands the image view's drawing cache to appControl on a
 * worker thread.
 */
package com.norlavo.tigerapp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.norlavo.tigerapp.R;
import com.norlavo.tigerapp.model.Face;

import java.io.IOException;
import java.io.InputStream;

public class EyeMainActivity extends BaseActivity implements OnClickListener{
	private Button btn_back, btn_eyes, btn_save;
	private ImageView eye_imageView;
	private Face face;
	private Bitmap human,animal;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eyes);
		findViewById(null);
		setListener();
		init();
	}

	@Override
	public void findViewById(View view) {
		btn_back = (Button)  findViewById(R.id.btn_back);
		btn_eyes = (Button) findViewById(R.id.btn_eyes);
		btn_save = (Button) findViewById(R.id.btn_save);
		eye_imageView = (ImageView)  findViewById(R.id.eye_imageView);
		// Lets the save button read the rendered blend through getDrawingCache.
		eye_imageView.setDrawingCacheEnabled(true);
	}

	@Override
	public void setListener() {
		btn_back.setOnClickListener(this);
		btn_eyes.setOnClickListener(this);
		btn_save.setOnClickListener(this);
	}

	@Override
	public void init() {
		face = getIntent().getParcelableExtra("face");
		init(face);
	}
	public void init(Face face){
		InputStream in = getResources().openRawResource(face.getLarge_face_id());
		human = appContext.getCurrentCutBitmap();
		// Scaling to 720x720 lets the fixed rectangles in getEyeBitmap address the same rows of
		// both faces. The animal picture is not scaled, so its raw resource must be at least 720
		// wide and 296 tall.
		human = Bitmap.createScaledBitmap(human, 720, 720, true);
		animal = BitmapFactory.decodeStream(in);
		try {
			// A failed close is ignored because the picture is already decoded.
			in.close();
		} catch (IOException e) {
		}
		eye_imageView.setImageBitmap(getEyeBitmap());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_eyes:
			Intent intent = new Intent(EyeMainActivity.this,EyesListActivity.class);
			startActivityForResult(intent, 5);
			break;
		case R.id.btn_save:
			progressDialog = showPro("saving picture please wait...");
			progressDialog.show();
			final Bitmap bitmapSave = eye_imageView.getDrawingCache();
			new Thread(new Runnable() {
				public void run() {
					// Saves the drawing cache, read on the UI thread, on a worker thread; the dialog
					// is dismissed from that thread and the handler is told with message 1.
					appControl.savePic(EyeMainActivity.this, bitmapSave);
					progressDialog.dismiss();
					Message msg = mHandler.obtainMessage(1);
					msg.sendToTarget();
				}
			}).start();
			break;
		}
	}
	// Stacks the eye strip four times, fading from the human eyes to the animal eyes
	public Bitmap getEyeBitmap() {
		Paint pnt = new Paint();
		Bitmap b1 = Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888);
		Canvas cs = new Canvas(b1);
		// Rows 118 to 296 are 178 pixels tall and are stretched into 180-pixel bands, and four
		// such bands fill the 720 height.
		Rect src = new Rect(0, 118, 720, 296);

		Rect dst1 = new Rect(0, 0, 720, 180);
		Rect dst2 = new Rect(0, 180, 720, 360);
		Rect dst3 = new Rect(0, 360, 720, 540);
		Rect dst4 = new Rect(0, 540, 720, 720);
		cs.drawBitmap(human, src, dst1, pnt);
		cs.drawBitmap(human, src, dst2, pnt);
		cs.drawBitmap(human, src, dst3, pnt);
		cs.drawBitmap(animal, src, dst4, pnt);
		// The animal strip goes over band three at alpha 170 and over band two at alpha 85. From
		// top to bottom the animal share is 0, 1/3, 2/3 and all.
		pnt.setAlpha(170);
		cs.drawBitmap(animal, src, dst3, pnt);
		pnt.setAlpha(85);
		cs.drawBitmap(animal, src, dst2, pnt);

		return b1;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list's back button finishes without a result, so data is null and the current
		// picture stays. Neither the request code nor resultCode is checked.
		if (data != null) {
			face = data.getParcelableExtra("face");
			init(face);
		}
	}
	
	

}
