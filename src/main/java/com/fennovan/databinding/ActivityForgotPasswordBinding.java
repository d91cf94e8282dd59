/*
 * Holds the forgot-password screen's header binding. The constructor passes the binding setup to
 * ViewDataBinding and keeps the header.
 */
package com.fennovan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the activity_forgot_password views: only the included layout_header.
 */
public abstract class ActivityForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final LayoutHeaderBinding headerForgotPass;

  protected ActivityForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutHeaderBinding headerForgotPass) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final, so the header is fixed for the life of the binding.
    this.headerForgotPass = headerForgotPass;
  }
}
