/*
 * Concrete binding for activity_contribute_to_event. A static table assigns each view id an array
 * slot, the public constructor lets the library fill that array from the root, and the private
 * constructor casts each slot into the parent's typed fields. The layout has no variables or
 * expressions, so binding amounts to a single dirty bit: invalidateAll raises it and requests a
 * rebind, executeBindings lowers it, and hasPendingBindings tests it.
 */
package com.fennovan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fennovan.R;

public class ActivityContributeToEventBindingImpl extends ActivityContributeToEventBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are declared for this layout.
        sIncludes = null;
        // Slot 0 is the root, so the 19 ids listed take slots 1 through 19 in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewBack, 1);
        sViewsWithIds.put(R.id.textViewTitle, 2);
        sViewsWithIds.put(R.id.imageViewEvent, 3);
        sViewsWithIds.put(R.id.textViewMessage, 4);
        sViewsWithIds.put(R.id.textEventRaised, 5);
        sViewsWithIds.put(R.id.txtEmail, 6);
        sViewsWithIds.put(R.id.edtFullName, 7);
        sViewsWithIds.put(R.id.txtAmount, 8);
        sViewsWithIds.put(R.id.edtAmount, 9);
        sViewsWithIds.put(R.id.spinnerCurrency, 10);
        sViewsWithIds.put(R.id.spinnerPaymentMode, 11);
        sViewsWithIds.put(R.id.llMobile, 12);
        sViewsWithIds.put(R.id.edtMobileNumber, 13);
        sViewsWithIds.put(R.id.creditCard, 14);
        sViewsWithIds.put(R.id.edtMessage, 15);
        sViewsWithIds.put(R.id.edtEventID, 16);
        sViewsWithIds.put(R.id.swipeToContribute, 17);
        sViewsWithIds.put(R.id.rlContributeEvent, 18);
        sViewsWithIds.put(R.id.btnContributeEvent, 19);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityContributeToEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the root slot plus the 19 mapped ids. A view added to the map needs this count
        // raised and a new slot read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityContributeToEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices follow the map. For example, creditCard is put at 14 and read from
        // bindings[14], and edtEventID at 16 is cast to TextView.
        super(bindingComponent, root, 0
            , (br.com.simplepass.loadingbutton.customViews.CircularProgressButton) bindings[19]
            , (com.fennovan.utils.creditcard.CreditCardView) bindings[14]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[10]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[11]
            , (com.ncorti.slidetoact.SlideToActView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        // The root RelativeLayout sits in slot 0 without an entry in the id map.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root after its tag was cleared above.
        setRootTag(root);
        // Overwrites the all-ones initial dirty value with one bit and requests the first bind
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit covers the only state this binding tracks.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock that guards every write of the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored and true comes back for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the constructor passed 0 local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag; no view is written, because the layout has no expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
