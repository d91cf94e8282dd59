// Stand-in for the unserved library ExpandableLayout: a header child that shows or hides the content child.
package com.silencedut.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** Vertical layout of two children: the second starts hidden and a tap on the first toggles it. */
public class ExpandableLayout extends LinearLayout {

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getChildAt(1);
        content.setVisibility(GONE);
        getChildAt(0).setOnClickListener(v -> content.setVisibility(content.getVisibility() == GONE ? VISIBLE : GONE));
    }
}
