/*
 * ViewPager calls transformPage for each page with its offset from the centre. Scale, alpha and Y
 * rotation all change linearly with that offset.
 */
package com.fennovan.utils.carousel;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks and fades pages as they move away from the centre, and tilts them slightly.
 */
public class CustPagerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;
    private static final float MAX_ROTATION = 8f;

    private final float cameraDistance;

    public CustPagerTransformer(Context context) {
        // Scaled by screen density so the tilt's perspective looks alike across screens.
        cameraDistance = 8000 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Clamped to ±1. At 0.5 the scale is 0.925, alpha 0.75 and rotation −4°. Farther pages
        // stay at 0.85, 0.5 and ∓8°.
        float p = Math.max(-1f, Math.min(1f, position));
        float scale = 1f - (1f - MIN_SCALE) * Math.abs(p);
        page.setCameraDistance(cameraDistance);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * Math.abs(p));
        page.setRotationY(-MAX_ROTATION * p);
    }
}
