package com.fennovan.utils.carousel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * The card that frames one vibe in fragment_common.
 */
public class AspectRatioCardView extends CardView {

    public AspectRatioCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
