/*
 * Binds the sign-in screen. mapBindings fills a five-slot array: slot 0 holds the root
 * LinearLayout, slot 1 the included header, and slots 2 to 4 the email, password and button views.
 * The header is registered as a child. Invalidation, pending checks and executeBindings each
 * handle the local flag first and then pass on to the header.
 */
package com.fennovan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fennovan.R;

/**
 * No variables; binding only collects views by id and binds the included header.
 */
public class ActivitySignInBindingImpl extends ActivitySignInBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include must be a direct child of the root (slot 0) to be found by mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Slot 1 is reserved for the header, so the id map below starts at 2.
        sIncludes.setIncludes(0,
            new String[] {"layout_header"},
            new int[] {1},
            new int[] {R.layout.layout_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edtEmail, 2);
        sViewsWithIds.put(R.id.edtPassword, 3);
        // The id name btn_log_in differs from the field name btnLogIn; slot 4 links the two.
        sViewsWithIds.put(R.id.btn_log_in, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySignInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the header and three views, the same five used to size
        // IncludedLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySignInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[4], the button, comes first so that the arguments follow the superclass
        // parameter order.
        super(bindingComponent, root, 0
            , (br.com.simplepass.loadingbutton.customViews.CircularProgressButton) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (com.fennovan.databinding.LayoutHeaderBinding) bindings[1]
            );
        setContainedBinding(this.layoutHeader);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Marks the header dirty as well, so it rebinds on the same pass.
        layoutHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Header work that is still pending keeps this returning true.
        if (layoutHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs after the local flag is cleared, so the header binds within this pass.
        executeBindingsOn(layoutHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
