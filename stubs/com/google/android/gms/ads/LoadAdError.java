// Stand-in for Google Mobile Ads' LoadAdError: that an ad did not load.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
}
