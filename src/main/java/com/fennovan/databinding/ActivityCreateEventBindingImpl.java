/*
 * Binds the create-event screen's views. mapBindings walks the root once and fills an 18-slot
 * array: slot 0 holds the root RelativeLayout, and slots 1 to 17 hold the views listed in
 * sViewsWithIds. The constructor hands these to the superclass. The layout has no variables or
 * observed fields, so the dirty flag is the only state: the constructor sets it, requestRebind
 * schedules executeBindings, and executeBindings clears it.
 */
package com.fennovan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fennovan.R;

/**
 * No variables; binding only collects views by id.
 */
public class ActivityCreateEventBindingImpl extends ActivityCreateEventBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slot indexes; each slot here must match the bindings
        // index that the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewTitle, 1);
        sViewsWithIds.put(R.id.imageViewMenu, 2);
        sViewsWithIds.put(R.id.imageViewEvent, 3);
        sViewsWithIds.put(R.id.txtEmail, 4);
        sViewsWithIds.put(R.id.edtEventTitle, 5);
        sViewsWithIds.put(R.id.txtLocation, 6);
        sViewsWithIds.put(R.id.edtEventLocation, 7);
        sViewsWithIds.put(R.id.spinnerEventType, 8);
        sViewsWithIds.put(R.id.txtStartDate, 9);
        sViewsWithIds.put(R.id.txtEndDate, 10);
        sViewsWithIds.put(R.id.txtAmount, 11);
        sViewsWithIds.put(R.id.textViewWalletAmount, 12);
        sViewsWithIds.put(R.id.edtAmount, 13);
        sViewsWithIds.put(R.id.edtEventDescription, 14);
        sViewsWithIds.put(R.id.txtDescCount, 15);
        sViewsWithIds.put(R.id.rlCreateEvent, 16);
        sViewsWithIds.put(R.id.btnCreateEvent, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityCreateEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count: the root plus the 17 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityCreateEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order: bindings[17], the
        // btnCreateEvent view, comes first, and bindings[1], textViewTitle, comes tenth.
        super(bindingComponent, root, 0
            , (br.com.simplepass.loadingbutton.customViews.CircularProgressButton) bindings[17]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        // The root view has no id entry, so it is held in this private field rather than a public
        // one.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any id and stores nothing, since the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The dirty flag starts as all ones from its initializer. The constructor's invalidateAll
     * resets it to 1, and this method clears it to 0, after which hasPendingBindings returns
     * false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
