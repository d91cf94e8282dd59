/*
 * Builds horizontal slide animations measured in fractions of the parent's width. One moves a view
 * in from the right edge, the other moves it back out to the right, both over 500 ms with an
 * accelerate-decelerate curve.
 */
package com.fennovan.utils.comment;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {
    /**
     * Animation show the views which are in back
     */
    public static Animation slideInAnimation() {
        // X runs from 1.0 to 0.0 parent widths and Y stays at 0, so in a 1080 px wide parent the
        // view starts 1080 px to the right.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        slide.setDuration(500);
        slide.setInterpolator(new AccelerateDecelerateInterpolator());
        return slide;
    }

    /**
     * Animation hide the views which are in back
     */
    public static Animation slideOutAnimation() {
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        slide.setDuration(500);
        slide.setInterpolator(new AccelerateDecelerateInterpolator());
        return slide;
    }
}
