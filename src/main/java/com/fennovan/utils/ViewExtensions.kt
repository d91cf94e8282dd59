/*
 * Extensions that set a view's enabled flag to false or true.
 */
package com.fennovan.utils

import android.view.View

fun View.disable() {
    isEnabled = false
}

fun View.enable() {
    isEnabled = true
}
