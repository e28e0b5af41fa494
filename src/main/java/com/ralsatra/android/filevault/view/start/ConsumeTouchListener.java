package com.ralsatra.android.filevault.view.start;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch so that views behind do not receive it.
final class ConsumeTouchListener implements View.OnTouchListener {
    /**
     * The listener keeps no state, so this one shared instance serves every view.
     */
    public static final ConsumeTouchListener INSTANCE = new ConsumeTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
