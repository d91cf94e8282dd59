/*
 * Holds the two splash views as public final fields, which a subclass fills once from the inflated
 * layout.
 */
package com.fennovan.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the activity_splash views: the logo image and the logo text below it.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icLogo;

  @NonNull
  public final TextView textViewLogo;

  /**
   * Each view is kept as given, and the superclass receives the binding component, the root and
   * the local field count.
   */
  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icLogo, TextView textViewLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icLogo = icLogo;
    this.textViewLogo = textViewLogo;
  }
}
