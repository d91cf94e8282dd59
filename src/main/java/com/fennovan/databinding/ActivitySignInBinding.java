/*
 * Holds the sign-in views as final fields: the progress button, the email and password fields, and
 * the header's own binding. The constructor stores them after ViewDataBinding's setup.
 */
package com.fennovan.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

/**
 * Holds the activity_sign_in views: the included header, the two fields and the log-in button.
 */
public abstract class ActivitySignInBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressButton btnLogIn;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtPassword;

  /**
   * A binding object rather than a view; its rebinds are driven through the binding that holds it.
   */
  @NonNull
  public final LayoutHeaderBinding layoutHeader;

  protected ActivitySignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularProgressButton btnLogIn, EditText edtEmail, EditText edtPassword, LayoutHeaderBinding layoutHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogIn = btnLogIn;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.layoutHeader = layoutHeader;
  }
}
