package com.rendanor.core

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Collects the title, message, cancelable flag and the two buttons of an AlertDialog, in property
 * style (`title = …`, `positiveButton { … }`) or method style (`setTitle(…)`, `setPositiveButton(…)`).
 */
class AlertDialogBuilder {
    var title: CharSequence? = null
    var message: CharSequence? = null
    @set:JvmName("setIsCancelable")
    var isCancelable: Boolean = true

    @StringRes
    private var titleRes = 0
    private var positive: ButtonBuilder? = null
    private var negative: ButtonBuilder? = null

    fun setTitle(title: String) {
        this.title = title
    }

    fun setTitle(@StringRes res: Int) {
        titleRes = res
    }

    fun setMessage(message: String) {
        this.message = message
    }

    fun setCancelable(cancelable: Boolean) {
        isCancelable = cancelable
    }

    fun positiveButton(init: ButtonBuilder.() -> Unit) {
        positive = ButtonBuilder().apply(init)
    }

    fun negativeButton(init: ButtonBuilder.() -> Unit) {
        negative = ButtonBuilder().apply(init)
    }

    fun setPositiveButton(@StringRes res: Int, listener: (DialogInterface, Int) -> Unit) {
        positive = ButtonBuilder(res, listener)
    }

    fun setNegativeButton(@StringRes res: Int, listener: (DialogInterface, Int) -> Unit) {
        negative = ButtonBuilder(res, listener)
    }

    fun createDialog(context: Context): AlertDialog {
        val builder = AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(isCancelable)
        if (titleRes != 0) builder.setTitle(titleRes) else builder.setTitle(title)
        positive?.let { builder.setPositiveButton(it.label(context), it.clickListener()) }
        negative?.let { builder.setNegativeButton(it.label(context), it.clickListener()) }
        return builder.create()
    }

    /**
     * One dialog button: its text (or text resource) and its click handler.
     */
    class ButtonBuilder internal constructor(
        @StringRes private val textRes: Int = 0,
        private var listener: (DialogInterface, Int) -> Unit = { _, _ -> }
    ) {
        var text: CharSequence? = null

        fun setText(text: String) {
            this.text = text
        }

        fun onClick(handler: (DialogInterface) -> Unit) {
            listener = { dialog, _ -> handler(dialog) }
        }

        internal fun label(context: Context): CharSequence? =
            if (textRes != 0) context.getString(textRes) else text

        internal fun clickListener() = DialogInterface.OnClickListener { dialog, which -> listener(dialog, which) }
    }
}

/**
 * Builds the dialog for any context without showing it; the caller shows it.
 */
fun alertDialog(context: Context, dialogBuilder: AlertDialogBuilder.() -> Unit): AlertDialog =
    AlertDialogBuilder().apply(dialogBuilder).createDialog(context)
