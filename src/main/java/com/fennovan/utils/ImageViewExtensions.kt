package com.fennovan.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fennovan.R

/**
 * Loads a URL, file path or drawable resource id into this view, circle-cropped on request.
 * onLoaded runs once the image is shown.
 */
fun ImageView.loadImage(source: Any?, isCircle: Boolean = false, onLoaded: () -> Unit = {}) {
    val request = Glide.with(this).load(source)
    (if (isCircle) request.circleCrop() else request).notifyLoaded(onLoaded).into(this)
}

/**
 * Loads the user's profile picture, circle-cropped, with the default avatar while loading and on
 * failure.
 */
fun ImageView.loadUserImage(url: String?, onLoaded: () -> Unit) {
    Glide.with(this).load(url)
        .circleCrop()
        .placeholder(R.drawable.ic_profile_user)
        .error(R.drawable.ic_profile_user)
        .notifyLoaded(onLoaded)
        .into(this)
}

private fun RequestBuilder<Drawable>.notifyLoaded(onLoaded: () -> Unit) =
    listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
        ) = false

        override fun onResourceReady(
            resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            onLoaded()
            return false
        }
    })
