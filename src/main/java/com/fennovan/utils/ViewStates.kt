package com.fennovan.utils

import android.view.View

/**
 * Argument-style forms of View.disable / View.enable (a separate file: same JVM signatures).
 */
fun disable(view: View) = view.disable()

fun enable(view: View) = view.enable()
