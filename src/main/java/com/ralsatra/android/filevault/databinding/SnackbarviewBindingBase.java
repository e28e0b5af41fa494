/*
 * Abstract base for the snackbar view binding. Its constructor takes the done and selectall text
 * views but keeps no reference to either.
 */
package com.ralsatra.android.filevault.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ralsatra.android.filevault.customview.TypefacedTextView;

public abstract class SnackbarviewBindingBase extends ViewDataBinding {

  protected SnackbarviewBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TypefacedTextView done, TypefacedTextView selectall) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
