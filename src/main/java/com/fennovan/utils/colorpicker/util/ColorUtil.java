package com.fennovan.utils.colorpicker.util;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

/**
 * Colour helpers: a colour is dark when its luminance is below one half.
 */
public final class ColorUtil {

    public static boolean isDarkColor(String colorHex) {
        return isDarkColor(Color.parseColor(colorHex));
    }

    public static boolean isDarkColor(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }
}
