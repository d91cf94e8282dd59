package com.rendanor.core

import android.util.Log

/**
 * Tag is the receiver's runtime simple class name; a null message logs as "null".
 */
fun <T> Any.logD(message: T) = Log.d(this.javaClass.simpleName, "$message")
fun <T> Any.logE(message: T) = Log.e(this.javaClass.simpleName, "$message")
fun <T> Any.logI(message: T) { Log.i(this.javaClass.simpleName, "$message") }
fun <T> Any.logV(message: T) = Log.v(this.javaClass.simpleName, "$message")
fun <T> Any.logW(message: T) = Log.w(this.javaClass.simpleName, "$message")
fun <T> Any.logWTF(message: T) = Log.wtf(this.javaClass.simpleName, "$message")
fun <T> Any.log(message: T) = logV(message)
