/*
 * Concrete binding for the album layout. It maps view ids to array slots, lets the data binding
 * runtime fill that array from the inflated tree, and passes the slots to the base constructor.
 * There are no variables or observable fields, so the dirty flag only tracks whether a first
 * binding pass is still owed.
 */
package com.ralsatra.android.filevault.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatra.android.filevault.R;
import com.google.android.gms.ads.AdView;

public class ActivityAlbumBindingImpl extends ActivityAlbumBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Slot numbers for each view id. Slot 0 is reserved for the root, so mapBindings needs 8 slots
   * for these 7 ids.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.progressBar, 1);
    sViewsWithIds.put(R.id.albumHeader, 2);
    sViewsWithIds.put(R.id.galleryGridView, 3);
    sViewsWithIds.put(R.id.permissionLayout, 4);
    sViewsWithIds.put(R.id.txtPermissionMessage, 5);
    sViewsWithIds.put(R.id.btnGrantPermission, 6);
    sViewsWithIds.put(R.id.adView, 7);
  }
  /**
   * Starts at -1 (all bits set), and the constructor's invalidateAll sets it to 1.
   */
  private long dirtyFlags = -1L;
  // views
  private final RelativeLayout rootLayout;

  public ActivityAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are cast in the base constructor's parameter order, not in slot order; for example,
    // slot 7 goes first, as adView. A cast throws ClassCastException if a view's type in the
    // layout changes.
    super(bindingComponent, root, 0
        , (AdView) bindings[7]
        , (TextView) bindings[2]
        , (Button) bindings[6]
        , (RecyclerView) bindings[3]
        , (LinearLayout) bindings[4]
        , (ProgressBar) bindings[1]
        , (TextView) bindings[5]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the layout tag that the mapper checked, so the root keeps no stale layout tag once it
    // is bound.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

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

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
