/*
 * Concrete main-layout binding. It numbers six view ids as slots 1 to 6, has mapBindings fill a
 * seven-entry array with the root at slot 0, and passes the views to the base constructor. With no
 * variables to bind, executeBindings only resets the dirty flag that invalidateAll raises.
 */
package com.ralsatra.android.filevault.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ralsatra.android.filevault.R;
import com.ralsatra.android.filevault.customview.FullScreenImageView;
import com.ralsatra.android.filevault.customview.HScroll;
import com.ralsatra.android.filevault.customview.VScroll;

public class ActivityMainBindingImpl extends ActivityMainBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fullImage, 1);
    sViewsWithIds.put(R.id.vScroll, 2);
    sViewsWithIds.put(R.id.hScroll, 3);
    sViewsWithIds.put(R.id.linearLayout, 4);
    sViewsWithIds.put(R.id.progressBar, 5);
    sViewsWithIds.put(R.id.tvForgotPassword, 6);
  }
  private long dirtyFlags = -1L;
  // views
  private final RelativeLayout rootLayout;

  public ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the base constructor's parameters, so hScroll takes slot 3 before vScroll takes
    // slot 2.
    super(bindingComponent, root, 0
        , (FullScreenImageView) bindings[1]
        , (HScroll) bindings[3]
        , (LinearLayout) bindings[4]
        , (ProgressBar) bindings[5]
        , (TextView) bindings[6]
        , (VScroll) bindings[2]
        );
    // Keeps the root privately, clears the layout tag the mapper matched, and then setRootTag
    // records this binding on the root view.
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flag from -1 to 1, so hasPendingBindings() returns true until executeBindings() clears it.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }
  /**
   * Reads the flag under the same lock its writers hold: -1 or 1 means a pass is still owed, and 0
   * means executeBindings has run since the last invalidation.
   */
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
   * No variables exist, so every id is refused with false.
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
