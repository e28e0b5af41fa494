/*
 * Concrete binding for the activity_forgot_password layout, built by the mapper's case 2. It
 * assigns nine view ids to slots 1 to 9, lets mapBindings fill a ten-entry array with the root at
 * slot 0, and passes the slots to the base class. No variables are declared, so binding passes
 * only clear the dirty flag.
 */
package com.ralsatra.android.filevault.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ralsatra.android.filevault.R;
import com.google.android.gms.ads.AdView;

public class ForgotPasswordBindingImpl extends ForgotPasswordBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvFpHeader, 1);
    sViewsWithIds.put(R.id.tvQ1, 2);
    sViewsWithIds.put(R.id.etQ1, 3);
    sViewsWithIds.put(R.id.tvQ2, 4);
    sViewsWithIds.put(R.id.etQ2, 5);
    sViewsWithIds.put(R.id.tvQ3, 6);
    sViewsWithIds.put(R.id.etQ3, 7);
    sViewsWithIds.put(R.id.btnSubmitAnswers, 8);
    sViewsWithIds.put(R.id.adView, 9);
  }
  /**
   * Starts at -1 and is set to 1 by invalidateAll during construction; executeBindings sets it to
   * 0.
   */
  private long dirtyFlags = -1L;
  // views
  private final RelativeLayout rootLayout;

  public ForgotPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ForgotPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots pair with parameters by name. For example, etQ1, etQ2 and etQ3 come from slots 3, 5
    // and 7, because each question label sits in the slot just before its answer field.
    super(bindingComponent, root, 0
        , (AdView) bindings[9]
        , (Button) bindings[8]
        , (EditText) bindings[3]
        , (EditText) bindings[5]
        , (EditText) bindings[7]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[6]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Runs after the views are wired and the root tag is reset, so the first rebind sees a
    // complete binding.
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
