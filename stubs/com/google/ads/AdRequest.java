// Stand-in for the ad service's SDK (not the real one): only what HomeActivity uses.
package com.google.ads;

/** A request for an ad. */
public class AdRequest {
	public enum ErrorCode {
		NO_FILL, NETWORK_ERROR, INTERNAL_ERROR, INVALID_REQUEST
	}
}
