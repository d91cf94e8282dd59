/*
 * Fragment helpers that hide the soft keyboard on a later looper turn and return the host activity
 * cast to a required type.
 */
package com.rendanor.core

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Runs deferred, so requireContext throws if the fragment is detached before the post executes.
 */
fun Fragment.hideKeyboard() = postHandler {
    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(requireActivity().findViewById<View>(android.R.id.content)?.windowToken, 0)
}

inline fun <reified T : Activity> Fragment.activity(): T {
    val hostActivity = activity
    // A null or mismatched host activity throws ClassCastException.
    if (hostActivity !is T)
        throw ClassCastException("Unable to cast to Application class")
    return hostActivity as? T ?: throw ClassCastException("Unable to cast to Application class")
}
