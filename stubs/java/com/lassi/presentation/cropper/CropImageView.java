// Stand-in for the unserved library Lassi: holds the crop shape option.
package com.lassi.presentation.cropper;

public class CropImageView {

    public enum CropShape {
        RECTANGLE
    }
}
