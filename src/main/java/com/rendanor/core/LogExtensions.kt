package com.rendanor.core

import android.util.Log

/**
 * Tag is the receiver's runtime simple class name; a null obj logs as "null".
 */
fun <T> Any.logD(obj: T) = Log.d(this.javaClass.simpleName, "$obj")
fun <T> Any.logE(obj: T) = Log.e(this.javaClass.simpleName, "$obj")
fun <T> Any.logI(obj: T) { Log.i(this.javaClass.simpleName, "$obj") }
fun <T> Any.logV(obj: T) = Log.v(this.javaClass.simpleName, "$obj")
fun <T> Any.logW(obj: T) = Log.w(this.javaClass.simpleName, "$obj")
fun <T> Any.logWTF(obj: T) = Log.wtf(this.javaClass.simpleName, "$obj")
fun <T> Any.log(obj: T) = logV(obj)
