/*
 * Shows the faces from DataProvider in a two-column grid of square thumbnails and returns the
 * tapped one to the caller. onCreate binds the views, wires the back button and item taps, then
 * init sets grid spacing and attaches a FaceAdapter holding the face list. A tap puts the chosen
 * Face under the "face" extra with result code 11 and finishes, which FaceMainActivity reads in
 * onActivityResult. Each getView call decodes the face's small thumbnail from its raw resource.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norlavo.tigerapp.DataProvider;
import com.norlavo.tigerapp.R;
import com.norlavo.tigerapp.model.Face;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FacesListActivity extends BaseActivity{
	private GridView face_gridView;
	private FaceAdapter adapter;
	private Button btn_back;
	private int horizontalSpacing = 8;
	private int verticalSpacing = 8;
	private int gridViewColumnNum = 2;
	private int gridViewItemWidth;
	private int gridViewItemHeight;
	private int margin = 5;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face_list);
		findViewById(null);
		setListener();
		init();
	}

	@Override
	public void findViewById(View v) {
		face_gridView = (GridView)findViewById(R.id.face_gridView);
		btn_back = (Button)findViewById(R.id.btn_back);
	}

	@Override
	public void setListener() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		face_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Face face = (Face) adapter.getItem(position);
				Intent data = new Intent();
				data.putExtra("face",face);
				// Result code 11 equals the request code FaceMainActivity uses; the caller checks
				// only the request code and that data is non-null.
				setResult(11,data);
				finish();
			}
		});
		
		
	}

	@Override
	public void init() {
		face_gridView.setHorizontalSpacing(horizontalSpacing);
        face_gridView.setVerticalSpacing(verticalSpacing);
        
        // The adapter gets the application context, used only to obtain a layout inflater.
        adapter = new FaceAdapter(appContext);
        adapter.setFaces(DataProvider.getFaces());
        face_gridView.setAdapter(adapter);
	}
	
	private class FaceAdapter extends BaseAdapter{
		 private Context context;  
		 private LayoutInflater inflater;  
		 /**
		  * Stays null until setFaces is called; getCount then reports 0 so the grid asks for no
		  * items.
		  */
		 ArrayList<Face> faces = null;
		
		
			public FaceAdapter(Context context) {
				super();
				 this.context = context;
				 inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}

			@Override
			public int getCount() {
				return faces == null ? 0 :faces.size();
			}

			@Override
			public Object getItem(int position) {
				// Called only for positions below getCount, so faces is non-null here.
				return faces.get(position);
			}

			@Override
			public long getItemId(int position) {
				// Uses the position as the id, since faces carry no separate id here.
				return position;
			}

			@SuppressLint("NewApi") @Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder = null;
				// A recycled view is reused only when it is at least as wide as the grid;
				// otherwise a new item is inflated and sized.
				if(convertView==null ||convertView.getWidth()<parent.getWidth()){  
	                convertView = inflater.inflate(R.layout.view_face_item, null, false);  
	                holder = new ViewHolder(); 
	                // The grid width minus the gaps between columns, split evenly: a 720 px grid
	                // with one 8 px gap gives (720 - 8) / 2 = 356 px cells.
	                gridViewItemWidth = (parent.getWidth()-(gridViewColumnNum-1)*horizontalSpacing)/gridViewColumnNum;  
	                // Height equals width so each thumbnail cell is square.
	                gridViewItemHeight = gridViewItemWidth;  
	                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gridViewItemWidth,  
	                		gridViewItemHeight); 
	                
	                holder.faceImage = (ImageView) convertView.findViewById(R.id.face_image); 
	                holder.faceImage.setLayoutParams(layoutParams);  
	                convertView.setTag(holder);  
	            }else{  
	                holder = (ViewHolder) convertView.getTag();  
	            } 
				
				
				   Face face = faces.get(position);
				   // The thumbnail is decoded again on every call, including for reused views, so
				   // scrolling re-reads the resource.
				   InputStream is = getResources()
							.openRawResource(face.getSmall_face_id());
				    Bitmap bitmap = BitmapFactory.decodeStream(is);
				    try {
				    	is.close();
				    } catch (IOException e) {
				    }
					holder.faceImage.setImageBitmap(bitmap);
					
					
				return convertView;
			}
			

		  /** 
		     * 记录itemView用于加载和刷新的记录器 
		     */  
		    public class ViewHolder{  
		        //图片缩略图记录  
		        ImageView faceImage;  
		    }  

			public  ArrayList<Face> getFaces() {
				return faces;
			}

			public  void setFaces(ArrayList<Face> faces) {
				this.faces = faces;
			}
			
			
	}
	
}
