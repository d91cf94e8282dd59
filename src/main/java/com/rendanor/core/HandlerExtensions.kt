/*
 * Queues a lambda on the calling thread's Looper, immediately or after a millisecond delay.
 */
package com.rendanor.core

import android.os.Handler

fun postHandler(func: () -> Unit): Boolean = Handler().post { func.invoke() }
fun postHandler(delay: Long, func: () -> Unit): Boolean = Handler().postDelayed({ func.invoke() }, delay)
