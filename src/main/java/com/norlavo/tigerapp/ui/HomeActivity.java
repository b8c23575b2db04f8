/*
 * Acts as the entry screen: records the screen size into AppContext statics that later screens
 * size their views from, and starts photo picking. The eyes button sets AppControl.currentMode to
 * 2, the face button sets it to 1, then both open the gallery picker. A picked image's file path
 * and the mode are passed to FaceCorpActivity. When the com.google.android.gsf package is
 * installed, onCreate also does push registration. An interstitial ad is loaded and shown as soon
 * as it arrives. The back key opens a rate-or-exit dialog instead of closing the screen.
 */
package com.norlavo.tigerapp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.google.android.gcm.GCMRegistrar;
import com.norlavo.tigerapp.AppContext;
import com.norlavo.tigerapp.AppControl;
import com.norlavo.tigerapp.CheckPackage;
import com.norlavo.tigerapp.R;
import com.norlavo.tigerapp.ServerUtilities;
import com.norlavo.tigerapp.utils.BitmapUtil;

import java.io.File;

public class HomeActivity extends Activity implements View.OnClickListener,
		AdListener {
	InterstitialAd interstitial;
	private static final String APP_MARKET = "market://details?id=com.norlavo.tigerapp";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		findViewById(R.id.btn_eyes).setOnClickListener(this);
		findViewById(R.id.btn_face).setOnClickListener(this);

		// Must be set before any editing screen opens, since FaceMainActivity sizes its image and
		// seek bar from these values.
		AppContext.Width = getWindowManager().getDefaultDisplay().getWidth();
		AppContext.Height = getWindowManager().getDefaultDisplay().getHeight();
		CheckPackage checkPackage = new CheckPackage();
		boolean isGsfInstalled = checkPackage.isInstall("com.google.android.gsf",
				HomeActivity.this);
		if (isGsfInstalled) {
			final String regId = GCMRegistrar.getRegistrationId(this);

			// An empty id means the device has no push registration yet, so register now;
			// otherwise send the existing id to the server in the background.
			if (regId.equals("")) {
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			} else {
				final Context activity = this;
				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						boolean registered = ServerUtilities.register(activity, regId);
						// Undoes the device registration when the server does not accept the id.
						if (!registered) {
							GCMRegistrar.unregister(activity);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Cleared when done so onDestroy only cancels a task that is still
						// running.
						mRegisterTask = null;
					}

				};
				mRegisterTask.execute(null, null, null);
			}
		}
		interstitial = new InterstitialAd(this, "YOUR_AD_UNIT_ID");

		// 用于请求广告的对象
		AdRequest adRequest = new AdRequest();

		// 调用loadAd发起请求
		interstitial.loadAd(adRequest);

		interstitial.setAdListener(this);
	}

	AsyncTask<Void, Void, Void> mRegisterTask;

	@Override
	protected void onDestroy() {
		interstitial = new InterstitialAd(this, "YOUR_AD_UNIT_ID");

		// 用于请求广告的对象
		AdRequest adRequest = new AdRequest();

		// 调用loadAd发起请求
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(null);
		if (mRegisterTask != null) {
			// Cancels a server registration still in progress so it does not outlive the activity.
			mRegisterTask.cancel(true);
		}
		// Any exception from the push library's cleanup is ignored so super.onDestroy still runs.
		try {
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Any clicked view other than the eyes button, i.e. the face button, selects mode 1.
		if (v.getId() == R.id.btn_eyes) {
			AppControl.currentMode = 2;
		} else {
			AppControl.currentMode = 1;
		}
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);// 系统相册
		// 类型
		intent.setType("image/*");
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns null data, which leaves the screen unchanged; the request code
		// is not checked.
		if (data != null) {
			String path = BitmapUtil.getPath(this, data.getData());
			File file = new File(path);
			// Picks that do not resolve to an existing file on the device are rejected with a
			// message.
			if (!file.exists()) {
				Toast.makeText(this, "is not a location pic", Toast.LENGTH_LONG)
						.show();
			} else {
				Intent intent = new Intent(this, FaceCorpActivity.class);
				intent.putExtra("mode", AppControl.currentMode);
				intent.putExtra("pic_path", path);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onDismissScreen(Ad ad) {

	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {

	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	@Override
	public void onPresentScreen(Ad ad) {

	}

	@Override
	public void onReceiveAd(Ad ad) {
		// Shows the interstitial as soon as it finishes loading.
		interstitial.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed (returns true), so the activity closes only through the dialog's Exit
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog alertDialog = new AlertDialog.Builder(HomeActivity.this)
					.setIcon(R.drawable.ic_launcher).setTitle("Rate this App")
					.setMessage("Would you give a five star review, THANKS!!!")
					.setNegativeButton("Rate", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Opens the app's store listing through the store's browser activity;
							// any failure, such as the store app being absent, is ignored.
							try {
								Uri uri = Uri.parse(APP_MARKET);
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								it.setClassName("com.android.vending",
										"com.android.vending.AssetBrowserActivity");
								it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(it);
							} catch (Exception e) {
							}
						}
					}).setPositiveButton("Exit", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int whichButton) {

							// 关闭activity
							HomeActivity.this.finish();
						}
					}).show();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
