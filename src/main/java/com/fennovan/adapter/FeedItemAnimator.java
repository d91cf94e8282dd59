package com.fennovan.adapter;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the feed lists; its interpolators are shared by the like-button animations.
 */
public class FeedItemAnimator extends DefaultItemAnimator {

    public static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    public static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);
}
