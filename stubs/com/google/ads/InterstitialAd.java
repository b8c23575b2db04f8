// Stand-in for the ad service's SDK (not the real one): it serves a blank ad and presents nothing.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad. */
public class InterstitialAd implements Ad {
	private AdListener listener;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Answers later on the main thread, as the network would, with a blank ad. */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onReceiveAd(InterstitialAd.this);
				}
			}
		});
	}

	/**
	 * Presents nothing, so onDismissScreen never follows here.
	 */
	public void show() {
		if (listener != null) {
			listener.onPresentScreen(this);
		}
	}
}
