/*
 * Concrete binding for the snackbarview layout, built by the mapper's case 14. It maps the
 * selectall and done views to slots 1 and 2, fills a three-entry array with the LinearLayout root
 * at slot 0, and forwards the two text views to SnackbarviewBindingBase. With no variables, each
 * binding pass only resets the dirty flag.
 */
package com.ralsatra.android.filevault.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.ralsatra.android.filevault.R;
import com.ralsatra.android.filevault.customview.TypefacedTextView;

public class SnackbarviewBinding extends SnackbarviewBindingBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.selectall, 1);
    sViewsWithIds.put(R.id.done, 2);
  }
  private long dirtyFlags = -1L;
  // views
  private final LinearLayout rootLayout;

  public SnackbarviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private SnackbarviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Order matters here: the base constructor takes done before selectall, so slot 2 is passed
    // ahead of slot 1.
    super(bindingComponent, root, 0
        , (TypefacedTextView) bindings[2]
        , (TypefacedTextView) bindings[1]
        );
    // Unlike the other layouts here, this root is a LinearLayout; the cast fails if the layout's
    // root element changes type.
    this.rootLayout = (LinearLayout) bindings[0];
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
