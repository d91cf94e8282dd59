/*
 * RecyclerView with a switch that is on by default. When the switch is off, the list stops
 * intercepting touch events and reports zero vertical scroll range, so child views receive
 * gestures first.
 */
package com.fennovan.utils.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class PercentRecyclerView extends RecyclerView {
    private boolean verticalScrollingEnabled = true;

    public PercentRecyclerView(@NonNull Context context) {
        super(context);
    }

    public PercentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enableVerticalScroll(boolean verticalScrollingEnabled) {
        this.verticalScrollingEnabled = verticalScrollingEnabled;
    }

    public boolean isVerticalScrollingEnabled() {
        return verticalScrollingEnabled;
    }

    @Override
    public int computeVerticalScrollRange() {
        // While disabled, returning 0 reports no vertical content extent.
        if (isVerticalScrollingEnabled()) {
            return super.computeVerticalScrollRange();
        } else {
            return 0;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, returning false means the list never takes a gesture away from its
        // children. onTouchEvent is not overridden, so the list still receives touches that its
        // children leave unhandled.
        if (isVerticalScrollingEnabled()) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }
}
