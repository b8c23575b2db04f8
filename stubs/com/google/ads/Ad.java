// Stand-in for the ad service's SDK (not the real one): only what HomeActivity uses.
package com.google.ads;

/** An ad that has been requested. */
public interface Ad {
}
