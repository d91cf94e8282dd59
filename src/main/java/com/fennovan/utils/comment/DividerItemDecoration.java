/*
 * Draws a horizontal divider under each attached child of a RecyclerView. The drawable comes
 * either from the theme's listDivider attribute or from a given drawable resource.
 */
package com.fennovan.utils.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable mDivider;


    public DividerItemDecoration(Context context){
        // Reads the theme's android:listDivider. The TypedArray is recycled at once because only
        // the drawable is kept.
        final TypedArray styledAttributes=context.obtainStyledAttributes(ATTRS);
        mDivider=styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }
    public DividerItemDecoration(Context context, int resId){
        mDivider= ContextCompat.getDrawable(context, resId);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Each divider spans the list's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // A divider starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height. For example, a child ending at 200 px with an 8 px margin and a 2
            // px drawable gets a divider from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);

        }
    }
}
