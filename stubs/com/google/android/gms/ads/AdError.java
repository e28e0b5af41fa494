// Stand-in for Google Mobile Ads' AdError: that an ad did not show.
package com.google.android.gms.ads;

public class AdError {
}
