/*
 * Holds the sign-up views as final fields: the progress button, six text fields and the header
 * binding. The constructor stores each argument after ViewDataBinding's setup, in the parameter
 * order that any subclass must follow.
 */
package com.fennovan.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

/**
 * Holds the activity_sign_up views: the included header, the form fields and the sign-up button.
 */
public abstract class ActivitySignUpBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressButton btnSignUp;

  @NonNull
  public final EditText edtConfirmPassword;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtFullName;

  @NonNull
  public final EditText edtPassword;

  /**
   * An EditText despite its name; no spinner type is used here.
   */
  @NonNull
  public final EditText edtSpinner;

  @NonNull
  public final EditText edtUserName;

  /**
   * A binding object rather than a view, so the header's views are reached through its own fields.
   */
  @NonNull
  public final LayoutHeaderBinding layoutHeader;

  protected ActivitySignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularProgressButton btnSignUp, EditText edtConfirmPassword, EditText edtEmail, EditText edtFullName, EditText edtPassword, EditText edtSpinner, EditText edtUserName, LayoutHeaderBinding layoutHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSignUp = btnSignUp;
    this.edtConfirmPassword = edtConfirmPassword;
    this.edtEmail = edtEmail;
    this.edtFullName = edtFullName;
    this.edtPassword = edtPassword;
    this.edtSpinner = edtSpinner;
    this.edtUserName = edtUserName;
    this.layoutHeader = layoutHeader;
  }
}
