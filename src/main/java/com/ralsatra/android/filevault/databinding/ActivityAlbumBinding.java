/*
 * Abstract binding for the album layout, exposing the grid, the permission layout and the progress
 * bar that the generated subclass pulls from the inflated view tree.
 */
package com.ralsatra.android.filevault.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

public abstract class ActivityAlbumBinding extends ViewDataBinding {

  public final RecyclerView galleryGridView;
  public final LinearLayout permissionLayout;
  public final ProgressBar progressBar;

  /**
   * Receives seven views but keeps only three. The ad view, header, grant button and permission
   * message cannot be reached through this binding.
   */
  protected ActivityAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, TextView albumHeader, Button btnGrantPermission,
      RecyclerView galleryGridView, LinearLayout permissionLayout, ProgressBar progressBar,
      TextView txtPermissionMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.galleryGridView = galleryGridView;
    this.permissionLayout = permissionLayout;
    this.progressBar = progressBar;
  }
}
