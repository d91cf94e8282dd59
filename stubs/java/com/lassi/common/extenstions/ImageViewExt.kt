// Stand-in for the unserved library Lassi: its ImageView.loadImage extension, loading with Glide.
@file:JvmName("ImageViewExt")

package com.lassi.common.extenstions

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads a URL, file path or URI string into this view. */
fun ImageView.loadImage(uri: String?) {
    Glide.with(this).load(uri).into(this)
}
