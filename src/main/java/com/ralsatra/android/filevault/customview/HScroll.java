/*
 * Horizontal scroll view whose onTouchEvent always returns false, so its own touch handling never
 * consumes an event and finger drags do not scroll it.
 */
package com.ralsatra.android.filevault.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public final class HScroll extends HorizontalScrollView {
    public HScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false; // Disables horizontal scrolling
    }
}
