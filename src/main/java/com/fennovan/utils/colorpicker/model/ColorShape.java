package com.fennovan.utils.colorpicker.model;

/**
 * Shape of the colour swatches in MaterialColorPickerDialog.
 */
public enum ColorShape {
    SQAURE
}
