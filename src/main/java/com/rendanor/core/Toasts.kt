package com.rendanor.core

import android.content.Context

/**
 * Argument-style forms of the toast extensions; kept in their own file because they share the
 * extensions' JVM signatures.
 */
fun toast(context: Context, message: CharSequence?) = context.toast(message)

fun longToast(context: Context, message: CharSequence?) = context.longToast(message)
