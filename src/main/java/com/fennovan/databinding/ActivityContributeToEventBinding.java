/*
 * Typed view holder for the activity_contribute_to_event layout, built on the data-binding
 * ViewDataBinding base. The static inflate and bind factories give the layout id to the library,
 * which builds the concrete subclass from it. That subclass passes every located view to the
 * protected constructor, and from then on each field is a fixed, non-null reference. A screen
 * reads the contribution form from it: amount, name, message, currency and payment spinners, a
 * custom credit card view and a slide control.
 */
package com.fennovan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import com.fennovan.utils.creditcard.CreditCardView;
import com.ncorti.slidetoact.SlideToActView;

public abstract class ActivityContributeToEventBinding extends ViewDataBinding {
  /**
   * Each field is assigned once in the constructor from a view found by id, and is never
   * reassigned.
   */
  @NonNull
  public final CircularProgressButton btnContributeEvent;

  /**
   * Typed as the project's CreditCardView, so the layout element must be that class or a subclass
   * for the cast in the concrete binding to succeed.
   */
  @NonNull
  public final CreditCardView creditCard;

  @NonNull
  public final EditText edtAmount;

  /**
   * Typed as a plain TextView, not an EditText like the other edt fields, matching the cast in the
   * concrete binding.
   */
  @NonNull
  public final TextView edtEventID;

  @NonNull
  public final EditText edtFullName;

  @NonNull
  public final EditText edtMessage;

  @NonNull
  public final EditText edtMobileNumber;

  @NonNull
  public final AppCompatImageView imageViewBack;

  @NonNull
  public final AppCompatImageView imageViewEvent;

  @NonNull
  public final LinearLayout llMobile;

  @NonNull
  public final RelativeLayout rlContributeEvent;

  @NonNull
  public final AppCompatSpinner spinnerCurrency;

  @NonNull
  public final AppCompatSpinner spinnerPaymentMode;

  /**
   * A SlideToActView from the slidetoact library, cast from its bindings slot like the platform
   * widgets.
   */
  @NonNull
  public final SlideToActView swipeToContribute;

  @NonNull
  public final TextView textEventRaised;

  @NonNull
  public final AppCompatTextView textViewMessage;

  @NonNull
  public final AppCompatTextView textViewTitle;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtEmail;

  /**
   * The view parameters map one to one onto the same-named fields. A subclass must pass them in
   * this exact order, because several share a type and a swap would not be caught by the compiler.
   */
  protected ActivityContributeToEventBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircularProgressButton btnContributeEvent, CreditCardView creditCard,
      EditText edtAmount, TextView edtEventID, EditText edtFullName, EditText edtMessage,
      EditText edtMobileNumber, AppCompatImageView imageViewBack, AppCompatImageView imageViewEvent,
      LinearLayout llMobile, RelativeLayout rlContributeEvent, AppCompatSpinner spinnerCurrency,
      AppCompatSpinner spinnerPaymentMode, SlideToActView swipeToContribute,
      TextView textEventRaised, AppCompatTextView textViewMessage, AppCompatTextView textViewTitle,
      TextView txtAmount, TextView txtEmail) {
    // The base ViewDataBinding is set up first, with the count of observable local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContributeEvent = btnContributeEvent;
    this.creditCard = creditCard;
    this.edtAmount = edtAmount;
    this.edtEventID = edtEventID;
    this.edtFullName = edtFullName;
    this.edtMessage = edtMessage;
    this.edtMobileNumber = edtMobileNumber;
    this.imageViewBack = imageViewBack;
    this.imageViewEvent = imageViewEvent;
    this.llMobile = llMobile;
    this.rlContributeEvent = rlContributeEvent;
    this.spinnerCurrency = spinnerCurrency;
    this.spinnerPaymentMode = spinnerPaymentMode;
    this.swipeToContribute = swipeToContribute;
    this.textEventRaised = textEventRaised;
    this.textViewMessage = textViewMessage;
    this.textViewTitle = textViewTitle;
    this.txtAmount = txtAmount;
    this.txtEmail = txtEmail;
  }

  /**
   * Uses the default component and forwards attachToRoot. True adds the tree to root, and false
   * only borrows root for layout parameters.
   */
  @NonNull
  public static ActivityContributeToEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContributeToEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id decides which binding subclass the library creates.
    return ViewDataBinding.<ActivityContributeToEventBinding>inflateInternal(inflater, com.fennovan.R.layout.activity_contribute_to_event, root, attachToRoot, component);
  }

  /**
   * Inflates a detached tree with no parent.
   */
  @NonNull
  public static ActivityContributeToEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContributeToEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form with a null root and no attachment.
    return ViewDataBinding.<ActivityContributeToEventBinding>inflateInternal(inflater, com.fennovan.R.layout.activity_contribute_to_event, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ActivityContributeToEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContributeToEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is only valid when the view's layout is activity_contribute_to_event.
    return (ActivityContributeToEventBinding)bind(component, view, com.fennovan.R.layout.activity_contribute_to_event);
  }
}
