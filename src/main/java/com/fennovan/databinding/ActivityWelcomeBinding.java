/*
 * Holds the four welcome views as public final fields, which a subclass fills once from the
 * inflated layout.
 */
package com.fennovan.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the activity_welcome views: logo, tagline and the sign-in / sign-up buttons.
 */
public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView txtSocialise;

  /**
   * The parameters follow field order, so a subclass must pass the views in this order rather than
   * in the order it mapped them.
   */
  protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSignIn, Button btnSignUp, ImageView imgLogo, TextView txtSocialise) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSignIn = btnSignIn;
    this.btnSignUp = btnSignUp;
    this.imgLogo = imgLogo;
    this.txtSocialise = txtSocialise;
  }
}
