/*
 * Shows one image loaded from a URL, with a title above it, both read from the launching intent's
 * extras under IMAGE_URL and TITLE. Leaving through the back image or system back plays a fade
 * transition.
 */
package com.fennovan.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fennovan.R
import com.fennovan.utils.loadImage
import kotlinx.android.synthetic.main.activity_zoom_image.*
import spencerstudios.com.bungeelib.Bungee

class ZoomImageActivity : AppCompatActivity() {


    companion object {
        const val IMAGE_URL = "image_url"
        const val TITLE = "title"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zoom_image)


        // Without extras, neither the title nor the image is set.
        intent.extras?.let {
            textViewTitle.text = it.getString(TITLE)
            zoomImageView.loadImage(it.getString(IMAGE_URL)) {

            }
        }

        imageViewBack.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Bungee.fade(this)
    }
}
