/*
 * Binds a layout whose root is a ScrollView and which holds eleven views with ids, handing each
 * view to the PostStatusBinding superclass as a typed reference. The static table maps each view
 * id to a slot in the object array that mapBindings fills from the root, and the private
 * constructor casts those slots back to view types. No variables or observable fields are
 * declared, so the dirty flags only mark and clear one pending rebind, and executeBindings writes
 * nothing to the views.
 */
package com.fennovan.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.fennovan.R;

public class PostStatusBindingImpl extends PostStatusBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot 0 belongs to the root ScrollView, so the ids here use slots 1 through 11, and each slot
     * number must match the index cast for that view in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlPostMain, 1);
        sViewsWithIds.put(R.id.imgClose, 2);
        sViewsWithIds.put(R.id.imgUser, 3);
        sViewsWithIds.put(R.id.tvUsernmae, 4);
        sViewsWithIds.put(R.id.imgSelectedImage, 5);
        sViewsWithIds.put(R.id.edtSearch, 6);
        sViewsWithIds.put(R.id.imgCamera, 7);
        sViewsWithIds.put(R.id.imgGallery, 8);
        sViewsWithIds.put(R.id.imgVideo, 9);
        sViewsWithIds.put(R.id.rlPost, 10);
        sViewsWithIds.put(R.id.btnPost, 11);
    }
    @NonNull
    private final ScrollView scrollView;

    public PostStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root in slot 0 plus the eleven ids in slots 1 to 11, so a
        // smaller size would leave the higher slots out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PostStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which fits onFieldChange handling none.
        super(bindingComponent, root, 0
            , (CircularProgressButton) bindings[11]
            , (AppCompatEditText) bindings[6]
            , (AppCompatImageView) bindings[7]
            , (ImageView) bindings[2]
            , (AppCompatImageView) bindings[8]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[9]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[1]
            , (AppCompatTextView) bindings[4]
            , (AppCompatImageView) bindings[3]
            );
        // Marks every bit dirty before invalidateAll narrows the flags to one bit; this runs after
        // the field initializer below.
        this.mDirtyFlags = -1;
        this.scrollView = (ScrollView) bindings[0];
        // Clears the root view's plain tag, and setRootTag then links the root to this binding.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Schedules the first rebind, so hasPendingBindings reports true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // invalidateAll, hasPendingBindings and executeBindings all touch the flags under this
        // object's lock, so each read or write completes without the others interleaving.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a rebind is still pending; only executeBindings sets the flags back to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No binding variables exist, so any id is accepted and the value is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to push into the views, so clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
