package com.fennovan.utils.colorpicker.listener;

import androidx.annotation.NonNull;

/**
 * Receives the colour picked in MaterialColorPickerDialog, as an int and as "#RRGGBB".
 */
public interface ColorListener {
    void onColorSelected(int color, @NonNull String colorHex);
}
