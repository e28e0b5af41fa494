/*
 * Abstract binding for the full-image layout. It exposes all six views it is given as public final
 * fields for activity code to use directly: the root layout, the image view, the video view, two
 * text views and the ad view.
 */
package com.ralsatra.android.filevault.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.ralsatra.android.filevault.customview.FileVaultVideoView;
import com.ralsatra.android.filevault.customview.FullScreenImageView;
import com.ralsatra.android.filevault.customview.TypefacedTextView;
import com.google.android.gms.ads.AdView;

public abstract class ActivityFullImageBinding extends ViewDataBinding {

  public final AdView adView;
  public final TypefacedTextView done;
  public final FullScreenImageView fullImage;
  public final TypefacedTextView numberDraggableView;
  public final RelativeLayout rootLayout;
  public final FileVaultVideoView videoView;

  /**
   * Nothing passed in is dropped. Because rootLayout is a public field here, the subclass keeps no
   * separate private root reference.
   */
  protected ActivityFullImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, TypefacedTextView done, FullScreenImageView fullImage,
      TypefacedTextView numberDraggableView, RelativeLayout rootLayout,
      FileVaultVideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.done = done;
    this.fullImage = fullImage;
    this.numberDraggableView = numberDraggableView;
    this.rootLayout = rootLayout;
    this.videoView = videoView;
  }
}
