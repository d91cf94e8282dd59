/*
 * Extension helpers on Android activities: one hides the soft keyboard, one runs a fragment
 * transaction, and the rest start an activity of a reified type T. Each navigation helper builds
 * an explicit Intent from this activity to T, lets the caller's lambda configure it, and then
 * starts it, either normally or for a result.
 */
package com.rendanor.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction

/**
 * Looks up the input service with a safe cast, so a missing service skips hiding.
 */
fun Activity.hideKeyboard() = postHandler {
    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputManager?.run {
        hideSoftInputFromWindow(findViewById<View>(android.R.id.content).windowToken, 0)
    }
}

/**
 * The lambda adds operations to one transaction, and the value commit returns is passed back to
 * the caller.
 */
fun AppCompatActivity.transact(func : FragmentTransaction.() -> Unit) : Int {
    val transaction = supportFragmentManager.beginTransaction()
    transaction.run {
        func()
    }
    return transaction.commit()
}

inline fun <reified T:Activity> Activity.navigateTo(func : Intent.() -> Unit = { }) {
    val intent = Intent(this, T::class.java)

    intent.run {
        func()
    }

    startActivity(intent)
}

/**
 * Calling navigateTo<T>() with no arguments resolves to this overload rather than to the
 * default-argument one.
 */
inline fun <reified T:Activity> Activity.navigateTo() {
    val intent = Intent(this, T::class.java)
    startActivity(intent)
}

inline fun <reified T:Activity> Activity.navigateForResultTo(requestCode: Int, func : Intent.() -> Unit = { }) {
    val intent = Intent(this, T::class.java)
    intent.run {
        func()
    }

    startActivityForResult(intent, requestCode)
}

inline fun <reified T:Activity> Activity.navigateForResultTo(requestCode: Int) {
    val intent = Intent(this, T::class.java)
    startActivityForResult(intent, requestCode)
}
