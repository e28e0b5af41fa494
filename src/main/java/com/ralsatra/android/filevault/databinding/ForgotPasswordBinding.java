/*
 * Abstract binding for the password-recovery layout that keeps the ad view and the three answer
 * fields, etQ1 to etQ3.
 */
package com.ralsatra.android.filevault.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

public abstract class ForgotPasswordBinding extends ViewDataBinding {

  public final AdView adView;
  public final EditText etQ1;
  public final EditText etQ2;
  public final EditText etQ3;

  /**
   * The submit button, the header and the three question labels are passed in but not stored.
   */
  protected ForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, Button btnSubmitAnswers, EditText etQ1, EditText etQ2, EditText etQ3,
      TextView tvFpHeader, TextView tvQ1, TextView tvQ2, TextView tvQ3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.etQ1 = etQ1;
    this.etQ2 = etQ2;
    this.etQ3 = etQ3;
  }
}
