/*
 * Binds the layout_header layout, exposing its root RelativeLayout and one header TextView as
 * final fields. The static inflate overloads build the layout from R.layout.layout_header, and
 * bind wraps a view that was already inflated from it. Each overload without a component argument
 * forwards DataBindingUtil.getDefaultComponent() to the overload that takes one.
 */
package com.fennovan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fennovan.R;

public abstract class LayoutHeaderBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rvHeader;

  @NonNull
  public final TextView txtHeader;

  /**
   * Takes the two views in alphabetical order of the field names, after the root and the field
   * count that go to ViewDataBinding.
   */
  protected LayoutHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rvHeader, TextView txtHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvHeader = rvHeader;
    this.txtHeader = txtHeader;
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters and the caller adds the
    // returned root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is declared as Object and passed on unchanged.
    return ViewDataBinding.<LayoutHeaderBinding>inflateInternal(inflater, R.layout.layout_header, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating without a parent leaves the RelativeLayout without container layout parameters
    // until it is attached.
    return ViewDataBinding.<LayoutHeaderBinding>inflateInternal(inflater, R.layout.layout_header, null, false, component);
  }

  public static LayoutHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from R.layout.layout_header for the cast to match.
    return (LayoutHeaderBinding)bind(component, view, R.layout.layout_header);
  }
}
