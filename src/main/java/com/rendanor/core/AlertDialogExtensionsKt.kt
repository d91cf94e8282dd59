/*
 * Builds AlertDialogs from a builder lambda for an activity or a fragment. The alertDialog
 * variants also show the dialog unless the hosting activity is finishing, while the createDialog
 * variants only build it. The JvmName annotation sets the Java class name that holds these
 * functions.
 */
@file:JvmName("AlertDialogExtensionsKt")

package com.rendanor.core

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

fun Activity.alertDialog(dialogBuilder: AlertDialogBuilder.() -> Unit) : AlertDialog {
    val dialog = AlertDialogBuilder().apply { dialogBuilder() }.createDialog(this)
    // The dialog is returned even when it is not shown.
    if (!isFinishing) {
        dialog?.run {
            show()
        }
    }
    return dialog
}

fun Fragment.alertDialog(dialogBuilder: AlertDialogBuilder.() -> Unit) : AlertDialog {
    val dialog = AlertDialogBuilder().apply { dialogBuilder() }.createDialog(requireContext())
    // As for an activity, the dialog is built but left hidden when the activity is finishing.
    if (!requireActivity().isFinishing) {
        dialog?.run {
            show()
        }
    }
    return dialog
}

/**
 * Builds the dialog without showing it, so the caller chooses when to call show.
 */
fun Activity.createDialog(dialogBuilder: AlertDialogBuilder.() -> Unit) = AlertDialogBuilder().apply { dialogBuilder() }.createDialog(this)

fun Fragment.createDialog(dialogBuilder: AlertDialogBuilder.() -> Unit) = AlertDialogBuilder().apply { dialogBuilder() }.createDialog(requireContext())
