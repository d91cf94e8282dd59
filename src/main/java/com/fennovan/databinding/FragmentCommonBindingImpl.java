/*
 * Concrete binding for fragment_common. It collects the layout's views into a twenty-slot array
 * and passes them to the parent's final fields. mapBindings fills slot 0 with the root FrameLayout
 * and slots 1 to 19 using the id table in sViewsWithIds. The private constructor casts each slot
 * to its declared view type. No variables or observed fields exist, so the dirty-flag cycle is the
 * only state: invalidateAll sets a single bit and requests a rebind, executeBindings clears it,
 * and hasPendingBindings reports whether it is set.
 */
package com.fennovan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennovan.R;

public class FragmentCommonBindingImpl extends FragmentCommonBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nineteen ids map to slots 1 through 19, starting with drag_layout at 1 and ending with
     * address3 at 19. The root has no entry because it always takes slot 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.drag_layout, 1);
        sViewsWithIds.put(R.id.organizerName, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.eventType, 4);
        sViewsWithIds.put(R.id.rating, 5);
        sViewsWithIds.put(R.id.btnLike, 6);
        sViewsWithIds.put(R.id.btnComments, 7);
        sViewsWithIds.put(R.id.btnMore, 8);
        sViewsWithIds.put(R.id.tsLikesCounter, 9);
        sViewsWithIds.put(R.id.textLikes, 10);
        sViewsWithIds.put(R.id.tsDislikesCounter, 11);
        sViewsWithIds.put(R.id.textDislikes, 12);
        sViewsWithIds.put(R.id.aspectCardView, 13);
        sViewsWithIds.put(R.id.textViewContent, 14);
        sViewsWithIds.put(R.id.image, 15);
        sViewsWithIds.put(R.id.play, 16);
        sViewsWithIds.put(R.id.title, 17);
        sViewsWithIds.put(R.id.address2, 18);
        sViewsWithIds.put(R.id.address3, 19);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentCommonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 covers the root in slot 0 plus the nineteen mapped slots. A smaller count would leave
        // the highest indexes outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentCommonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's alphabetical parameter order, so the indexes jump around.
        // address2 comes first from slot 18, then address3 from 19 and aspectCardView from 13,
        // while dragLayout, eighth in the list, comes from slot 1. A slot holding a view of
        // another type would throw ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (com.fennovan.utils.carousel.AspectRatioCardView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (com.fennovan.utils.carousel.DragLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RatingBar) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextSwitcher) bindings[11]
            , (android.widget.TextSwitcher) bindings[9]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout's tag on the root so that setRootTag can store this binding there for
        // later lookup from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so the first pass through executeBindings
        // happens without any caller action.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, since no variable has a change to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use to
            // write it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any variable id is reported as set, and the value is discarded, because this layout
            // declares none.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound to the views, so clearing the flag completes the rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
