/*
 * Click listener that holds one item position, fixed at construction, and hands each click to a
 * callback along with that position and the clicked view.
 */
package com.ralsatra.android.filevault.adapter.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final OnItemClickCallback callback;
    final int position;

    public PositionClickListener(OnItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    public interface OnItemClickCallback {
        void onItemClick(int position, View view);
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(position, view);
    }

}
