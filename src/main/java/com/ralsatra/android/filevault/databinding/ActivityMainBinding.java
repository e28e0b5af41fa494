/*
 * Abstract binding for the main layout. It exposes an image view held in vertical and horizontal
 * scroll views, a linear layout, a progress bar and the forgot-password text as public final
 * fields.
 */
package com.ralsatra.android.filevault.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ralsatra.android.filevault.customview.FullScreenImageView;
import com.ralsatra.android.filevault.customview.HScroll;
import com.ralsatra.android.filevault.customview.VScroll;

public abstract class ActivityMainBinding extends ViewDataBinding {

  public final FullScreenImageView fullImage;
  public final HScroll hScroll;
  public final LinearLayout linearLayout;
  public final ProgressBar progressBar;
  public final TextView tvForgotPassword;
  public final VScroll vScroll;

  /**
   * All six views passed in are stored. The subclass keeps the root layout itself, since the root
   * is not one of these fields.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FullScreenImageView fullImage, HScroll hScroll, LinearLayout linearLayout,
      ProgressBar progressBar, TextView tvForgotPassword, VScroll vScroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fullImage = fullImage;
    this.hScroll = hScroll;
    this.linearLayout = linearLayout;
    this.progressBar = progressBar;
    this.tvForgotPassword = tvForgotPassword;
    this.vScroll = vScroll;
  }
}
