/*
 * Vertical scroll view whose onTouchEvent always returns false, so its own touch handling consumes
 * no event and drags do not scroll it.
 */
package com.ralsatra.android.filevault.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public final class VScroll extends ScrollView {
    public VScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false; // Disables vertical scrolling
    }
}
