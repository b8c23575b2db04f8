/*
 * Overlays a chosen face picture on the user's cut-out photo and shows it only on one side of a
 * movable split line, with a blurred edge. onResume and the face picker both call init, which
 * decodes the face from a raw resource, scales it to a square as wide as the screen, and calls
 * getFace. getFace builds a fresh target bitmap, canvas and shader paint, then setProgressFace
 * clears that bitmap and redraws only the face region chosen by the seek bar position and the
 * static AppControl.current_direction. Save and share capture the whole content layout from its
 * drawing cache.
 */
package com.norlavo.tigerapp.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.norlavo.tigerapp.AppContext;
import com.norlavo.tigerapp.AppControl;
import com.norlavo.tigerapp.R;
import com.norlavo.tigerapp.model.Face;

import java.io.IOException;
import java.io.InputStream;

public class FaceMainActivity extends BaseActivity implements View.OnClickListener {

	private ImageView faceImage;

	private ImageView backImage;

	private Button btn_back, btn_save, btn_home, btn_face, btn_edit, btn_share;

	private RelativeLayout content, control;

	/**
	 * Built by getFace and reused by setProgressFace, so setProgressFace must only run after
	 * getFace has set up the paint, canvas and faceBitmap.
	 */
	private Paint mPaint = null;
	private BitmapShader mShader;

	private BlurMaskFilter mBlur;
	private Bitmap faceBitmap;
	private Bitmap backBitmap;

	private ImageView img_h2ah, img_h2av, img_a2hh, img_a2hv;

	private Face face;

	/**
	 * Draws into dstAnimal, the bitmap shown by faceImage; both are replaced on every getFace
	 * call.
	 */
	Canvas dstAnimalCanvas;

	Bitmap dstAnimal;

	private SeekBar trans_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face);
		findViewById(null);
		setListener();
	}

	@Override
	public void findViewById(View v) {
		content = (RelativeLayout) findViewById(R.id.content);
		backImage = (ImageView) findViewById(R.id.back_imageView);
		faceImage = (ImageView) findViewById(R.id.anim_imageView);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_face = (Button) findViewById(R.id.btn_face);
		btn_edit = (Button) findViewById(R.id.btn_edit);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_share = (Button) findViewById(R.id.btn_share);

		control = (RelativeLayout) findViewById(R.id.control);
		// Lets save and share read the composed picture with content.getDrawingCache().
		content.setDrawingCacheEnabled(true);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				AppContext.Width, AppContext.Height);
		faceImage.setLayoutParams(layoutParams);
		backImage.setImageBitmap(appContext.getCurrentCutBitmap());
		img_h2ah = (ImageView) findViewById(R.id.img_h2ah);
		img_h2av = (ImageView) findViewById(R.id.img_h2av);
		img_a2hh = (ImageView) findViewById(R.id.img_a2hh);
		img_a2hv = (ImageView) findViewById(R.id.img_a2hv);
		trans_bar = (SeekBar) findViewById(R.id.trans_bar);

		face = getIntent().getParcelableExtra("face");

		// The bar spans the screen width and starts in the middle, e.g. a width of 720 gives a
		// range of 0–720 starting at 360.
		trans_bar.setMax(AppContext.Width);
		trans_bar.setProgress(AppContext.Width / 2);
		AppControl.current_progress = trans_bar.getProgress();
	}

	@Override
	public void setListener() {
		btn_back.setOnClickListener(this);
		btn_home.setOnClickListener(this);
		btn_face.setOnClickListener(this);
		btn_edit.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		img_h2ah.setOnClickListener(this);
		img_h2av.setOnClickListener(this);
		img_a2hh.setOnClickListener(this);
		img_a2hv.setOnClickListener(this);

		// Attached after setProgress, so setting the starting value draws nothing before init has
		// decoded faceBitmap.
		trans_bar.setOnSeekBarChangeListener(seekBarListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		init();
	}

	@SuppressLint("NewApi")
	@Override
	public void init() {
		InputStream in = getResources().openRawResource(face.getLarge_face_id());
		faceBitmap = BitmapFactory.decodeStream(in);
		try {
			in.close();
		} catch (IOException e) {
		}
		// The face is made square, so vertical splits use the same 0..Width range as the seek bar.
		int map_height = AppContext.Width;

		faceBitmap = Bitmap.createScaledBitmap(faceBitmap, AppContext.Width,
				map_height, true);
		System.out.println(faceBitmap.getByteCount() / 1024 * 1.0 / 1024
				+ "-----B------");

		// Uses the static progress, which the seek bar keeps, so the split survives leaving for the
		// face list and coming back.
		getFace(AppControl.current_progress);
	}
	

	@Override
	public void onClick(View v) {
		// The four arrow images only change which side of the split shows the face, then rebuild
		// the overlay with init.
		switch (v.getId()) {
		case R.id.img_h2ah:
			AppControl.current_direction = AppControl.Direction.RIGHT;
			control.setVisibility(View.INVISIBLE);
			init();
			break;
		case R.id.img_h2av:
			AppControl.current_direction = AppControl.Direction.LEFT;
			control.setVisibility(View.INVISIBLE);
			init();
			break;
		case R.id.img_a2hh:
			AppControl.current_direction = AppControl.Direction.BOOM;
			control.setVisibility(View.INVISIBLE);
			init();
			break;
		case R.id.img_a2hv:
			AppControl.current_direction = AppControl.Direction.TOP;
			control.setVisibility(View.INVISIBLE);
			init();
			break;
		case R.id.btn_back:
			finish();
			return;
		case R.id.btn_save:
			content.invalidate();
			control.setVisibility(View.INVISIBLE);
			// Read after the control panel is hidden so the panel is left out of the saved
			// picture.
			final Bitmap bitmapSave = content.getDrawingCache();
			progressDialog = showPro("saving picture please wait...");
			progressDialog.show();
			// Saving runs off the main thread; when it ends, message 1 goes to the activity's
			// handler.
			new Thread(new Runnable() {
				@Override
				public void run() {
					appControl.savePic(appContext, bitmapSave);
					progressDialog.dismiss();
					Message message = mHandler.obtainMessage(1);
					message.sendToTarget();
			
				}
			}).start();
			
			break;
		case R.id.btn_home:
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
			return;
		case R.id.btn_face:
			Intent intent_face = new Intent(this, FacesListActivity.class);
			startActivityForResult(intent_face, 11);
			return;
		case R.id.btn_edit:
			// Hiding breaks out to the shared slide-down animation below; showing plays its own
			// slide-up and returns so the slide-down does not also run.
			if (control.getVisibility() == View.VISIBLE) {
				control.setVisibility(View.INVISIBLE);
			} else {
				control.setVisibility(View.VISIBLE);
				TranslateAnimation translateAnimation = new TranslateAnimation(
						0, 0, control.getHeight(), 0);
				// The duration in milliseconds equals the panel height in pixels, so a 200 px
				// panel slides in 200 ms.
				translateAnimation.setDuration(control.getHeight());
				control.startAnimation(translateAnimation);
				return;
			}
			break;
		case R.id.btn_share:
			content.invalidate();
			control.setVisibility(View.INVISIBLE);
			appControl.sharePic(this, content.getDrawingCache());
			break;
		}
		// Reached only by cases that break; back, home, face and showing the panel return first
		// and skip this slide-down.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0,
				control.getHeight());
		translateAnimation.setDuration(control.getHeight());
		control.startAnimation(translateAnimation);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The face list's back button finishes without a result, so data is null and the current
		// face stays.
		if (data != null) {
			switch (requestCode) {
			case 11:
				face = data.getParcelableExtra("face");
				init();
				break;
			}
		}
	}

	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			System.out.println(progress);
			AppControl.current_progress = progress;
			getFace(AppControl.current_progress);
		}
	};

	/**
	 * 创建图层显示
	 * 
	 * @param progress
	 *            图层显示的分界位置
	 */
	public void getFace(int progress) {
		
		// CLAMP stretches edge pixels, which only matters outside the bitmap's bounds.
		mShader = new BitmapShader(faceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		
		// A radius of 22 feathers the edge of the drawn region so the split blends into the photo.
		mBlur = new BlurMaskFilter(22, BlurMaskFilter.Blur.NORMAL); // 图层阴影边界宽度
		mPaint = new Paint();
		mPaint.setShader(mShader); // 设置图片显示方式
		faceImage.setImageBitmap(null);
		/* 创建空图片 */
		dstAnimal = Bitmap.createBitmap(faceBitmap.getWidth(),
				faceBitmap.getHeight(), Bitmap.Config.ARGB_4444);
		dstAnimalCanvas = new Canvas(dstAnimal);
		faceImage.setImageBitmap(dstAnimal);

		setProgressFace(progress);

	}

	public void setProgressFace(int progress) {

		/* 清空背景 */
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		dstAnimalCanvas.drawPaint(mPaint);
		mPaint.setXfermode(null);
		mPaint.setMaskFilter(null);
		/* 初始化图层 */
		mPaint.setMaskFilter(mBlur);
		Rect rect_a = null;
		// For a 720 px face at progress 300, RIGHT draws x 300–720, LEFT x 0–300, TOP y 0–300 and
		// BOOM y 300–720.
		switch (AppControl.current_direction) {
		case RIGHT:
			rect_a = new Rect(progress, 0, faceBitmap.getWidth(),
					faceBitmap.getHeight());
			break;
		case LEFT:
			rect_a = new Rect(0, 0, progress, faceBitmap.getHeight());
			break;
		case TOP:
			rect_a = new Rect(0, 0, faceBitmap.getWidth(), progress);
			break;
		case BOOM:
			rect_a = new Rect(0, progress, faceBitmap.getWidth(),
					faceBitmap.getHeight());
			break;
		}
		// Source and destination rectangles are the same, so the region is copied in place without
		// scaling.
		dstAnimalCanvas.drawBitmap(faceBitmap, rect_a, rect_a, mPaint);
		faceImage.invalidate();
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that no child view handles hides an open control panel with the slide-down
		// animation.
		if (control.getVisibility() == View.VISIBLE) {
			control.setVisibility(View.INVISIBLE);
			TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
					0, control.getHeight());
			translateAnimation.setDuration(control.getHeight());
			control.startAnimation(translateAnimation);
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		appContext.clearBitmap(faceBitmap);
		appContext.clearBitmap(backBitmap);
	}
}
