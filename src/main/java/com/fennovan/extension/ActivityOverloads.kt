package com.fennovan.extension

import android.app.Activity

/**
 * Argument-style forms of the Activity extensions in ActivityExtension.kt (a separate file, as
 * they share the extensions' JVM signatures).
 */
fun hideKeyBoard(activity: Activity) = activity.hideKeyBoard()

fun dispatchTakePictureIntent(activity: Activity): String? = activity.dispatchTakePictureIntent()
