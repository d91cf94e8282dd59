/*
 * Holds typed references to the views of the dialog_filter_event layout: seven radio buttons, the
 * RadioGroup that contains them, and a text label. An instance comes from one of two routes. The
 * static inflate overloads build the views from R.layout.dialog_filter_event, and bind wraps a
 * hierarchy that was already inflated from that layout. Both routes end in a ViewDataBinding
 * helper that takes an optional binding component. Every view field is final and is assigned once
 * in the constructor, so it stays valid for the life of the binding.
 */
package com.fennovan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fennovan.R;

public abstract class DialogFilterEventBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatRadioButton rbAll;

  @NonNull
  public final AppCompatRadioButton rbBaby;

  @NonNull
  public final AppCompatRadioButton rbBridal;

  @NonNull
  public final AppCompatRadioButton rbDonations;

  @NonNull
  public final AppCompatRadioButton rbFundraisers;

  @NonNull
  public final AppCompatRadioButton rbMarriage;

  @NonNull
  public final AppCompatRadioButton rbWeddings;

  @NonNull
  public final RadioGroup rgEventType;

  @NonNull
  public final AppCompatTextView txtVerificationLbl;

  /**
   * View parameters come in alphabetical order of the field names, not layout order. A subclass
   * must pass each view in the matching position, because most of them share the
   * AppCompatRadioButton type and a swap would still compile.
   */
  protected DialogFilterEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatRadioButton rbAll, AppCompatRadioButton rbBaby, AppCompatRadioButton rbBridal,
      AppCompatRadioButton rbDonations, AppCompatRadioButton rbFundraisers,
      AppCompatRadioButton rbMarriage, AppCompatRadioButton rbWeddings, RadioGroup rgEventType,
      AppCompatTextView txtVerificationLbl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbAll = rbAll;
    this.rbBaby = rbBaby;
    this.rbBridal = rbBridal;
    this.rbDonations = rbDonations;
    this.rbFundraisers = rbFundraisers;
    this.rbMarriage = rbMarriage;
    this.rbWeddings = rbWeddings;
    this.rgEventType = rgEventType;
    this.txtVerificationLbl = txtVerificationLbl;
  }

  @NonNull
  public static DialogFilterEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters for the new root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFilterEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is declared as Object and passed on unchanged. The overloads that lack it pass
    // DataBindingUtil.getDefaultComponent() instead.
    return ViewDataBinding.<DialogFilterEventBinding>inflateInternal(inflater, R.layout.dialog_filter_event, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFilterEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFilterEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no layout parameters from a
    // container until it is added somewhere.
    return ViewDataBinding.<DialogFilterEventBinding>inflateInternal(inflater, R.layout.dialog_filter_event, null, false, component);
  }

  public static DialogFilterEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFilterEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from R.layout.dialog_filter_event. The cast relies on bind building the
    // binding type registered for that layout id. Unlike the inflate overloads, this method
    // carries no non-null annotation.
    return (DialogFilterEventBinding)bind(component, view, R.layout.dialog_filter_event);
  }
}
