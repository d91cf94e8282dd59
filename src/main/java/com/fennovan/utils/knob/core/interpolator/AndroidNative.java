package com.fennovan.utils.knob.core.interpolator;

import android.animation.TimeInterpolator;

/**
 * Interpolators with the curves of the platform's android.view.animation ones.
 */
public class AndroidNative {

    /**
     * Starts slowly and speeds up: t squared, as android.view.animation.AccelerateInterpolator().
     */
    public static class AccelerateInterpolator implements TimeInterpolator {
        @Override
        public float getInterpolation(float input) {
            return input * input;
        }
    }
}
