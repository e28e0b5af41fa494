/*
 * Concrete binding for the hidden-files layout. Its static table assigns slots 1 to 14 to view
 * ids, and mapBindings fills a fifteen-entry array from the inflated tree with the root at slot 0.
 * The constructor then passes those slots to the base class in parameter order. The layout has no
 * variables, so the dirty flag only records whether the initial pass has run.
 */
package com.ralsatra.android.filevault.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatra.android.filevault.R;
import com.ralsatra.android.filevault.customview.TypefacedTextView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;

public class ActivityHiddenDataBindingImpl extends ActivityHiddenDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Slot numbers here do not follow the base constructor's parameter order. Adding a view means
   * updating this table, the array size given to mapBindings and the cast list together.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.hiddenFilesHeader, 1);
    sViewsWithIds.put(R.id.imgCancel, 2);
    sViewsWithIds.put(R.id.galleryRecycleView, 3);
    sViewsWithIds.put(R.id.txtNoData, 4);
    sViewsWithIds.put(R.id.menu, 5);
    sViewsWithIds.put(R.id.hideData, 6);
    sViewsWithIds.put(R.id.showData, 7);
    sViewsWithIds.put(R.id.bottomView, 8);
    sViewsWithIds.put(R.id.selectall, 9);
    sViewsWithIds.put(R.id.done, 10);
    sViewsWithIds.put(R.id.adView, 11);
    sViewsWithIds.put(R.id.permissionLayout, 12);
    sViewsWithIds.put(R.id.txtPermissionMessage, 13);
    sViewsWithIds.put(R.id.btnGrantPermission, 14);
  }
  private long dirtyFlags = -1L;
  // views
  private final RelativeLayout rootLayout;

  public ActivityHiddenDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ActivityHiddenDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // An example of the reordering: slot 11 (adView) is passed first and slot 14
    // (btnGrantPermission) third, matching the base parameters by name.
    super(bindingComponent, root, 0
        , (AdView) bindings[11]
        , (LinearLayout) bindings[8]
        , (Button) bindings[14]
        , (TypefacedTextView) bindings[10]
        , (RecyclerView) bindings[3]
        , (TextView) bindings[1]
        , (FloatingActionButton) bindings[6]
        , (ImageView) bindings[2]
        , (FloatingActionMenu) bindings[5]
        , (LinearLayout) bindings[12]
        , (TypefacedTextView) bindings[9]
        , (FloatingActionButton) bindings[7]
        , (TypefacedTextView) bindings[4]
        , (TextView) bindings[13]
        );
    // The root is kept privately as a RelativeLayout; this cast fails if the layout's root element
    // changes type.
    this.rootLayout = (RelativeLayout) bindings[0];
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

  /**
   * Sets the flag to 1 under the lock before requesting a rebind, so hasPendingBindings already
   * reports true while the rebind is queued.
   */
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
