/*
 * Abstract binding for the hidden-files layout. It exposes the list, the empty-data text, a
 * floating action menu with hide and show buttons, a selection bar with select-all and done, a
 * cancel icon, the permission layout and the ad view. The generated subclass supplies every view
 * in a single constructor call.
 */
package com.ralsatra.android.filevault.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatra.android.filevault.customview.TypefacedTextView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;

public abstract class ActivityHiddenDataBinding extends ViewDataBinding {

  public final AdView adView;
  public final LinearLayout bottomView;
  public final TypefacedTextView done;
  public final RecyclerView galleryRecycleView;
  public final FloatingActionButton hideData;
  public final ImageView imgCancel;
  public final FloatingActionMenu menu;
  public final LinearLayout permissionLayout;
  public final TypefacedTextView selectall;
  public final FloatingActionButton showData;
  public final TypefacedTextView txtNoData;

  /**
   * Takes fourteen views but stores only eleven. btnGrantPermission, hiddenFilesHeader and
   * txtPermissionMessage are not kept, so this binding does not expose them and they can be
   * reached only by searching the root view.
   */
  protected ActivityHiddenDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, LinearLayout bottomView, Button btnGrantPermission, TypefacedTextView done,
      RecyclerView galleryRecycleView, TextView hiddenFilesHeader,
      FloatingActionButton hideData, ImageView imgCancel, FloatingActionMenu menu,
      LinearLayout permissionLayout, TypefacedTextView selectall,
      FloatingActionButton showData, TypefacedTextView txtNoData, TextView txtPermissionMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.bottomView = bottomView;
    this.done = done;
    this.galleryRecycleView = galleryRecycleView;
    this.hideData = hideData;
    this.imgCancel = imgCancel;
    this.menu = menu;
    this.permissionLayout = permissionLayout;
    this.selectall = selectall;
    this.showData = showData;
    this.txtNoData = txtNoData;
  }
}
