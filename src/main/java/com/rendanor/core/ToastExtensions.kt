package com.rendanor.core

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * A null or empty message shows nothing (a text toast without text throws on show).
 */
fun Context.toast(message: CharSequence?) {
    if (!message.isNullOrEmpty()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Shows nothing while the fragment is not attached.
 */
fun Fragment.toast(message: CharSequence?) {
    context?.toast(message)
}

fun Context.longToast(message: CharSequence?) {
    if (!message.isNullOrEmpty()) Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}
