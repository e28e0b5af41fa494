/*
 * Concrete full-image binding. It assigns slots to five view ids, has mapBindings fill a six-entry
 * array with the root at slot 0, and hands every slot to the base class. It declares no variables,
 * so each binding pass only resets the dirty flag.
 */
package com.ralsatra.android.filevault.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.ralsatra.android.filevault.R;
import com.ralsatra.android.filevault.customview.FileVaultVideoView;
import com.ralsatra.android.filevault.customview.FullScreenImageView;
import com.ralsatra.android.filevault.customview.TypefacedTextView;
import com.google.android.gms.ads.AdView;

public class ActivityFullImageBindingImpl extends ActivityFullImageBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fullImage, 1);
    sViewsWithIds.put(R.id.done, 2);
    sViewsWithIds.put(R.id.numberDraggableView, 3);
    sViewsWithIds.put(R.id.videoView, 4);
    sViewsWithIds.put(R.id.adView, 5);
  }
  private long dirtyFlags = -1L;

  public ActivityFullImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityFullImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root, goes into the inherited public rootLayout field. That is why the tag is
    // cleared below through the base field rather than a private one.
    super(bindingComponent, root, 0
        , (AdView) bindings[5]
        , (TypefacedTextView) bindings[2]
        , (FullScreenImageView) bindings[1]
        , (TypefacedTextView) bindings[3]
        , (RelativeLayout) bindings[0]
        , (FileVaultVideoView) bindings[4]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * No expressions are bound, so a pass only marks the binding clean; for example, the flag goes
   * from 1 after construction to 0.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 1;
    }
    requestRebind();
  }

  /**
   * Returns false for every id, because the layout declares no variables to accept.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
