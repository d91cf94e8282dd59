package com.fennovan.utils.liquid_swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ViewPager that swipes through event cards.
 */
public class LiquidPager extends ViewPager {

    public LiquidPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
