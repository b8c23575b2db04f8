package com.norlavo.tigerapp.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.norlavo.tigerapp.AppContext;
import com.norlavo.tigerapp.AppControl;

/**
 * The base of every screen after HomeActivity: it looks up its views, sets its listeners and
 * fills itself in three steps that each screen writes.
 */
public abstract class BaseActivity extends Activity {
	protected AppContext appContext;
	protected AppControl appControl = new AppControl();
	protected ProgressDialog progressDialog;

	/** Message 1: the picture has been saved. */
	protected Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Other message codes are ignored.
			if (msg.what == 1) {
				Toast.makeText(BaseActivity.this, "picture saved", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The manifest must name AppContext as the application class, or this cast throws.
		appContext = (AppContext) getApplication();
	}

	public abstract void findViewById(View view);

	public abstract void setListener();

	public abstract void init();

	/**
	 * Returns the dialog unshown, so the caller shows and dismisses it; back cannot cancel it.
	 */
	protected ProgressDialog showPro(String message) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		return dialog;
	}
}
