/*
 * Shows a photo from the "pic_path" extra in a TouchImageView under a face or eye outline, then
 * captures what the content layout draws as the cut face for the next screen. Mode 2 selects the
 * eye outline and EyeMainActivity, and any other mode selects the face outline and
 * FaceMainActivity. The capture is stored with appContext.setCurrentCutBitmap, which
 * EyeMainActivity reads back in its init. The next screen starts with the default Face.
 */
package com.norlavo.tigerapp.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norlavo.tigerapp.AppContext;
import com.norlavo.tigerapp.AppControl;
import com.norlavo.tigerapp.R;
import com.norlavo.tigerapp.utils.BitmapUtil;

public class FaceCorpActivity extends BaseActivity implements OnClickListener {
	private LinearLayout content;
	private TouchImageView imageView;
	private Button btn_back,btn_ok;
	private ImageView model_ImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_corp);
		findViewById(null);
		setListener();
		init();
	}

	@Override
	public void findViewById(View view) {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		content = (LinearLayout) findViewById(R.id.content);
		// The OK button reads this layout's drawing cache, so the capture is what the layout
		// currently draws.
		content.setDrawingCacheEnabled(true);
		model_ImageView = (ImageView) findViewById(R.id.model_imageView);
	}

	@Override
	public void setListener() {
		btn_back.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void init() {
		int mode = getIntent().getIntExtra("mode", -1);
		// Without a mode extra, no outline is set.
		if(mode!=-1){
			if(mode==2){
				model_ImageView.setImageResource(R.drawable.eyesmodel);
			}else{
				model_ImageView.setImageResource(R.drawable.facemodel);
			}
		}
		
		String path = getIntent().getStringExtra("pic_path");
		// The file is decoded within Width by Width in RGB_565 and then zoomed to exactly that
		// square, matching the layout params below.
		Bitmap backBitmap = BitmapUtil.zoomImg(BitmapUtil.getBmpFromFile(path,
				AppContext.Width, AppContext.Width, Config.RGB_565),
				AppContext.Width, AppContext.Width);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				AppContext.Width, AppContext.Width);
		imageView = new TouchImageView(this, backBitmap);
		content.setDrawingCacheEnabled(true);
		imageView.setLayoutParams(params);
		content.addView(imageView);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_ok:
			content.invalidate();
			// The copy is a bitmap separate from the drawing cache, which the view may rebuild.
			appContext.setCurrentCutBitmap(content.getDrawingCache().copy(Config.RGB_565, true));
			int mode=getIntent().getIntExtra("mode", -1);
			Intent intent = null;
			if(mode!=-1){
				if(mode==2){
					 intent = new Intent(FaceCorpActivity.this,EyeMainActivity.class);
				}else{
					 intent = new Intent(FaceCorpActivity.this,FaceMainActivity.class);
				}
				
			}
			// EyeMainActivity opens the raw picture named by this Face's large id.
			intent.putExtra("face", AppControl.getDefaultFace());
			startActivity(intent);
			break;
		}

	}

}
