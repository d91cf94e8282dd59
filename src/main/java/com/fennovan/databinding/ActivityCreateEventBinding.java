/*
 * Typed view holder for the activity_create_event layout, on the data-binding ViewDataBinding
 * base. The static inflate and bind factories hand the layout id to the library, which picks the
 * concrete subclass for that layout. That subclass supplies each located view to the protected
 * constructor. Every field is a final, non-null reference to the event form's widgets: title,
 * description, location and amount inputs, an event type spinner, date and count labels, and the
 * create button.
 */
package com.fennovan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

public abstract class ActivityCreateEventBinding extends ViewDataBinding {
  /**
   * Each field is set once in the constructor from a view found in the layout, and stays the same
   * for the binding's life.
   */
  @NonNull
  public final CircularProgressButton btnCreateEvent;

  @NonNull
  public final EditText edtAmount;

  @NonNull
  public final EditText edtEventDescription;

  @NonNull
  public final EditText edtEventLocation;

  @NonNull
  public final EditText edtEventTitle;

  @NonNull
  public final AppCompatImageView imageViewEvent;

  @NonNull
  public final AppCompatImageView imageViewMenu;

  @NonNull
  public final RelativeLayout rlCreateEvent;

  @NonNull
  public final AppCompatSpinner spinnerEventType;

  @NonNull
  public final AppCompatTextView textViewTitle;

  @NonNull
  public final AppCompatTextView textViewWalletAmount;

  @NonNull
  public final TextView txtAmount;

  /**
   * A plain TextView, separate from the description input it sits beside in the form.
   */
  @NonNull
  public final TextView txtDescCount;

  @NonNull
  public final TextView txtEmail;

  /**
   * The start and end dates are TextViews, not EditTexts, so they are not text inputs on this
   * binding.
   */
  @NonNull
  public final TextView txtEndDate;

  @NonNull
  public final TextView txtLocation;

  @NonNull
  public final TextView txtStartDate;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches. The
   * view parameters are stored in declaration order into the same-named fields, so a subclass must
   * keep that order.
   */
  protected ActivityCreateEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularProgressButton btnCreateEvent, EditText edtAmount, EditText edtEventDescription,
      EditText edtEventLocation, EditText edtEventTitle, AppCompatImageView imageViewEvent,
      AppCompatImageView imageViewMenu, RelativeLayout rlCreateEvent,
      AppCompatSpinner spinnerEventType, AppCompatTextView textViewTitle,
      AppCompatTextView textViewWalletAmount, TextView txtAmount, TextView txtDescCount,
      TextView txtEmail, TextView txtEndDate, TextView txtLocation, TextView txtStartDate) {
    // The base class is set up first, before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreateEvent = btnCreateEvent;
    this.edtAmount = edtAmount;
    this.edtEventDescription = edtEventDescription;
    this.edtEventLocation = edtEventLocation;
    this.edtEventTitle = edtEventTitle;
    this.imageViewEvent = imageViewEvent;
    this.imageViewMenu = imageViewMenu;
    this.rlCreateEvent = rlCreateEvent;
    this.spinnerEventType = spinnerEventType;
    this.textViewTitle = textViewTitle;
    this.textViewWalletAmount = textViewWalletAmount;
    this.txtAmount = txtAmount;
    this.txtDescCount = txtDescCount;
    this.txtEmail = txtEmail;
    this.txtEndDate = txtEndDate;
    this.txtLocation = txtLocation;
    this.txtStartDate = txtStartDate;
  }

  /**
   * Uses the default component and forwards root and attachToRoot to the four-argument form.
   */
  @NonNull
  public static ActivityCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here determines which binding subclass the library returns.
    return ViewDataBinding.<ActivityCreateEventBinding>inflateInternal(inflater, com.fennovan.R.layout.activity_create_event, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root is not attached anywhere.
   */
  @NonNull
  public static ActivityCreateEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the three-argument form with a null root and false.
    return ViewDataBinding.<ActivityCreateEventBinding>inflateInternal(inflater, com.fennovan.R.layout.activity_create_event, null, false, component);
  }

  /**
   * Binds an existing view tree of this layout, using the default component.
   */
  public static ActivityCreateEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateEventBinding bind(@NonNull View view, @Nullable Object component) {
    // Casting is correct only when the view came from activity_create_event.
    return (ActivityCreateEventBinding)bind(component, view, com.fennovan.R.layout.activity_create_event);
  }
}
