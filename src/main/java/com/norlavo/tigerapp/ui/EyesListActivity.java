/*
 * Lists every Face from DataProvider and returns the tapped one to the caller. Each row shows the
 * eye strip cut from that face's raw picture, sized to the list's current width and one sixth of
 * its height. Strips are cached in appContext under the resource id, so a picture is decoded and
 * cut only on a cache miss. Tapping a row sets result code 1 with the Face under "face" and
 * finishes, while the back button finishes with no result.
 */
package com.norlavo.tigerapp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norlavo.tigerapp.DataProvider;
import com.norlavo.tigerapp.R;
import com.norlavo.tigerapp.model.Face;
import com.norlavo.tigerapp.utils.BitmapUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class EyesListActivity extends BaseActivity implements
		OnItemClickListener {
	/**
	 * Each row is one sixth of the list's height.
	 */
	private int listViewRowNum = 6;
	/**
	 * listViewItemHeight is recomputed each time getView inflates a row.
	 */
	private int listViewItemWidth, listViewItemHeight;
	private ListView eyes_listView;
	private eyesAdapter adapter;
	private Button btn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eyes_list);
		findViewById(null);
		setListener();
		init();
	}

	@Override
	public void findViewById(View view) {
		eyes_listView = (ListView) findViewById(R.id.eyes_listView);
		btn_back = (Button) findViewById(R.id.btn_back);
	}

	@Override
	public void setListener() {
		eyes_listView.setOnItemClickListener(this);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void init() {
		adapter = new eyesAdapter(this);
		adapter.setFaces(DataProvider.getFaces());
		eyes_listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Face face = (Face) adapter.getItem(position);
		Intent intent = new Intent(EyesListActivity.this, EyeMainActivity.class);
		intent.putExtra("face", face);
		// EyeMainActivity reads only the "face" extra, not this result code.
		setResult(1, intent);
		finish();
	}

	private class eyesAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		ArrayList<Face> faces = null;

		public eyesAdapter(Context context) {
			this.context = context;
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			// Before setFaces, or with a null list, the list shows no rows.
			return faces == null ? 0 : faces.size();
		}

		@Override
		public Object getItem(int position) {
			return faces.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		@SuppressLint("NewApi")
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row narrower than the list is dropped and re-inflated, so every shown
			// image gets the list's current width.
			if (convertView == null || convertView.getWidth() < parent
					.getWidth()) {
				convertView = inflater.inflate(R.layout.view_eye_item, null,
						false);
				holder = new ViewHolder();

				// Integer division: a list 1000 pixels tall gives rows 166 pixels high.
				listViewItemHeight = parent.getHeight() / listViewRowNum;
				LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(
						parent.getWidth(), listViewItemHeight);
				holder.faceImage = (ImageView) (convertView
						.findViewById(R.id.eye_image));
				holder.faceImage.setLayoutParams(imageParam);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Face face = faces.get(position);
			// The key is the resource id as text. A miss decodes the picture and stores the result
			// in mHardBitmapCache under the same key.
			Bitmap bitmap = appContext.getBitmapFromCache(String.valueOf(face.getLarge_face_id()));
			if(null==bitmap){
				// Cut the eye strip out of the face picture and cache the scaled result
				InputStream inputStream=getResources().openRawResource(face.getLarge_face_id());
				// Rows 118 to 298 over the full 720 width are cut, so the raw picture must be at
				// least 720 by 298.
				bitmap = Bitmap.createBitmap(BitmapFactory.decodeStream(inputStream), 0, 118, 720, 180, null, true);
				try {
					inputStream.close();
				} catch (IOException e) {
				}
				// The cut is passed to BitmapUtil as a stream, and the bitmap zoomBitmap returns
				// replaces it.
				bitmap= BitmapUtil.zoomBitmap(BitmapUtil.Bitmap2InputStream(bitmap));
				// Prints the size in megabytes. The first division is integer, so a 518400-byte
				// bitmap gives 506 and then 0.494140625.
				System.out.println(bitmap.getByteCount()/1024*1.0/1024 +"-----------");
				appContext.mHardBitmapCache.put(String.valueOf(face.getLarge_face_id()), bitmap);
			}
			    
			holder.faceImage.setImageBitmap(bitmap);
			return convertView;
		}

		public void setFaces(ArrayList<Face> faces) {
			this.faces = faces;
		}

		public class ViewHolder {
			ImageView faceImage;
		}
	}
}
