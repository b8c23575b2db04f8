// Stand-in for the ad service's SDK (not the real one): only what HomeActivity uses.
package com.google.ads;

/** Told what becomes of a requested ad. */
public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
