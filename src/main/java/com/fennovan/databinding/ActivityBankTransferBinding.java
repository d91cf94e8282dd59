/*
 * Typed view holder for the activity_bank_transfer layout, built on the data-binding
 * ViewDataBinding base. Callers get an instance through the static inflate or bind factories,
 * which pass the layout id to the library. The library then builds the concrete subclass, which
 * hands each located view to the protected constructor. Every field is a final, non-null reference
 * set once at construction, so a screen reads the withdraw form's inputs, spinners and sections
 * straight from it instead of looking them up by id.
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

public abstract class ActivityBankTransferBinding extends ViewDataBinding {
  /**
   * Each of these views is found by its id during binding and the reference never changes after
   * construction.
   */
  @NonNull
  public final CircularProgressButton btnWithdraw;

  @NonNull
  public final EditText edtAccountName;

  @NonNull
  public final EditText edtAmount;

  @NonNull
  public final EditText edtBankAccountNo;

  @NonNull
  public final EditText edtMobileNumber;

  @NonNull
  public final EditText edtPesamoniBankAccountNo;

  @NonNull
  public final AppCompatImageView imageViewMenu;

  @NonNull
  public final LinearLayout llBankAccount;

  @NonNull
  public final LinearLayout llMobile;

  @NonNull
  public final LinearLayout llPesamoni;

  @NonNull
  public final RelativeLayout rlWithdraw;

  @NonNull
  public final AppCompatSpinner spinnerBank;

  @NonNull
  public final AppCompatSpinner spinnerWithdrawMethod;

  @NonNull
  public final TextView textBankAccountNo;

  @NonNull
  public final TextView textSpinnerBank;

  @NonNull
  public final AppCompatTextView textViewTitle;

  @NonNull
  public final AppCompatTextView textViewWalletAmount;

  @NonNull
  public final TextView textViewWarning;

  @NonNull
  public final TextView txtEmail;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and the shown
   * subclass passes 0. Each view parameter is stored in the same-named field, so a subclass must
   * pass the views in exactly this parameter order.
   */
  protected ActivityBankTransferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularProgressButton btnWithdraw, EditText edtAccountName, EditText edtAmount,
      EditText edtBankAccountNo, EditText edtMobileNumber, EditText edtPesamoniBankAccountNo,
      AppCompatImageView imageViewMenu, LinearLayout llBankAccount, LinearLayout llMobile,
      LinearLayout llPesamoni, RelativeLayout rlWithdraw, AppCompatSpinner spinnerBank,
      AppCompatSpinner spinnerWithdrawMethod, TextView textBankAccountNo, TextView textSpinnerBank,
      AppCompatTextView textViewTitle, AppCompatTextView textViewWalletAmount,
      TextView textViewWarning, TextView txtEmail) {
    // The base class must be set up before the view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnWithdraw = btnWithdraw;
    this.edtAccountName = edtAccountName;
    this.edtAmount = edtAmount;
    this.edtBankAccountNo = edtBankAccountNo;
    this.edtMobileNumber = edtMobileNumber;
    this.edtPesamoniBankAccountNo = edtPesamoniBankAccountNo;
    this.imageViewMenu = imageViewMenu;
    this.llBankAccount = llBankAccount;
    this.llMobile = llMobile;
    this.llPesamoni = llPesamoni;
    this.rlWithdraw = rlWithdraw;
    this.spinnerBank = spinnerBank;
    this.spinnerWithdrawMethod = spinnerWithdrawMethod;
    this.textBankAccountNo = textBankAccountNo;
    this.textSpinnerBank = textSpinnerBank;
    this.textViewTitle = textViewTitle;
    this.textViewWalletAmount = textViewWalletAmount;
    this.textViewWarning = textViewWarning;
    this.txtEmail = txtEmail;
  }

  /**
   * Delegates to the four-argument form with the default component. Passing true for attachToRoot
   * adds the inflated tree to root. Passing false uses root only to size the new views' layout
   * parameters.
   */
  @NonNull
  public static ActivityBankTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBankTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands the fixed layout id to the library, which inflates it and returns the matching binding
    // subclass.
    return ViewDataBinding.<ActivityBankTransferBinding>inflateInternal(inflater, com.fennovan.R.layout.activity_bank_transfer, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the new root view is neither attached nor given a container's
   * layout parameters.
   */
  @NonNull
  public static ActivityBankTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBankTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, the same as inflating a detached tree.
    return ViewDataBinding.<ActivityBankTransferBinding>inflateInternal(inflater, com.fennovan.R.layout.activity_bank_transfer, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from this layout, using the default component.
   */
  public static ActivityBankTransferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBankTransferBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is activity_bank_transfer, since the library builds a
    // binding from the layout id it is given.
    return (ActivityBankTransferBinding)bind(component, view, com.fennovan.R.layout.activity_bank_transfer);
  }
}
