// Stand-in for the unserved library Lassi: builds the intent for the media picker.
package com.lassi.presentation.builder;

import android.content.Context;
import android.content.Intent;

import com.lassi.domain.media.LassiOption;
import com.lassi.domain.media.MediaType;
import com.lassi.presentation.cropper.CropImageView;

/**
 * Builder for LassiPickerActivity. Only the supported file types reach the picker (as its file
 * filter); the other options are accepted and ignored, as the picker has no camera, cropping,
 * compression or theming.
 */
public class Lassi {

    private final Context context;
    private String[] supportedFileTypes;

    public Lassi(Context context) {
        this.context = context;
    }

    public Lassi with(LassiOption option) {
        return this;
    }

    /**
     * Real Lassi limits how many items can be picked, but this stub ignores the count, and its
     * picker always returns exactly one file.
     */
    public Lassi setMaxCount(int maxCount) {
        return this;
    }

    public Lassi setGridSize(int gridSize) {
        return this;
    }

    public Lassi setMediaType(MediaType mediaType) {
        return this;
    }

    public Lassi setCompressionRation(int compressionRation) {
        return this;
    }

    /**
     * Lassi uses these as video length limits; this stub ignores them, so no file is filtered out
     * by its duration.
     */
    public Lassi setMinTime(int minTime) {
        return this;
    }

    public Lassi setMaxTime(int maxTime) {
        return this;
    }

    public Lassi setSupportedFileTypes(String... fileTypes) {
        supportedFileTypes = fileTypes;
        return this;
    }

    public Lassi setMinFileSize(int minFileSize) {
        return this;
    }

    public Lassi setMaxFileSize(int maxFileSize) {
        return this;
    }

    public Lassi disableCrop() {
        return this;
    }

    public Lassi setStatusBarColor(int color) {
        return this;
    }

    public Lassi setToolbarResourceColor(int color) {
        return this;
    }

    public Lassi setProgressBarColor(int color) {
        return this;
    }

    public Lassi setPlaceHolder(int drawable) {
        return this;
    }

    public Lassi setErrorDrawable(int drawable) {
        return this;
    }

    public Lassi setCropType(CropImageView.CropShape cropShape) {
        return this;
    }

    public Lassi setCropAspectRatio(int x, int y) {
        return this;
    }

    public Lassi enableFlip() {
        return this;
    }

    public Lassi enableRotate() {
        return this;
    }

    public Lassi enableActualCircleCrop() {
        return this;
    }

    public Intent build() {
        return new Intent(context, LassiPickerActivity.class)
                .putExtra(LassiPickerActivity.EXTRA_FILE_TYPES, supportedFileTypes);
    }
}
