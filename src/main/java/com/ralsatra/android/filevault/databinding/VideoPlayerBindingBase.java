/*
 * Exposes all six player views as final fields: the play button, the progress bar, the seek bar,
 * the elapsed and total time labels, and the video view. The subclass supplies them from its
 * bindings array in the order of these parameters.
 */
package com.ralsatra.android.filevault.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;

public abstract class VideoPlayerBindingBase extends ViewDataBinding {
    public final ImageButton playButton;
    public final ProgressBar progressBar;
    public final SeekBar seekBar;
    public final TextView textProgress;
    public final TextView textTotalTime;
    public final VideoView videoView;

    protected VideoPlayerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                     ImageButton playButton, ProgressBar progressBar, SeekBar seekBar,
                                     TextView textProgressView, TextView textTotalTimeView, VideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playButton = playButton;
        this.progressBar = progressBar;
        this.seekBar = seekBar;
        // The two TextView parameters are told apart only by position. The first becomes
        // textProgress and the second becomes textTotalTime, so swapping them in the caller swaps
        // the labels.
        this.textProgress = textProgressView;
        this.textTotalTime = textTotalTimeView;
        this.videoView = videoView;
    }
}
