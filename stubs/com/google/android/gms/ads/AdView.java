// Stand-in for Google Mobile Ads' AdView (the ads SDK is not served here). A plain view that
// layouts can hold; loadAd serves nothing, as no ad network can be reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
