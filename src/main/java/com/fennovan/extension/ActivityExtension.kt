/*
 * Extension functions for starting activities, launching the camera, and handling keyboard, text
 * and time formatting. Most navigation helpers follow one pattern: build an explicit Intent for
 * the reified activity type, let an optional caller lambda add extras or flags, start it, and in
 * the finishing variants call finish() afterwards. No state is shared between functions. The
 * exception is dispatchTakePictureIntent, whose returned file path the caller must keep until the
 * camera result arrives.
 */
package com.fennovan.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.fennovan.utils.CustomTypefaceSpan
import com.fennovan.utils.dateFormatForTakePicture
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * The Boolean is Handler.post's result, true when the work was queued, not whether the keyboard
 * was hidden. The hiding runs later on the calling thread's looper, which must exist for Handler()
 * to be built.
 */
fun Activity.hideKeyboard(): Boolean {
    return run {
        return@run postHandler {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.apply {
                // Uses the content root's window token rather than the focused view's, so it still
                // works when no view holds focus.
                findViewById<View>(android.R.id.content).windowToken.let { binder ->
                    hideSoftInputFromWindow(binder, 0)
                }
            }
        }
    }
}

inline fun <reified T : Activity> Activity.navigateTo(func: Intent.() -> Unit = {}) {
    val intent = Intent(this, T::class.java)
    func(intent)
    startActivity(intent)
}

inline fun <reified T : Activity> Context.navigateTo(func: Intent.() -> Unit = {}) {
    val intent = Intent(this, T::class.java)
    func(intent)
    startActivity(intent)
}

/**
 * Only builds and returns the configured Intent; nothing is started here.
 */
inline fun <reified T : Activity> Context.pendingnIntent(func: Intent.() -> Unit = {}): Intent {
    val openActivityIntent = Intent(this, T::class.java)
    func(openActivityIntent)
    return openActivityIntent
}

inline fun <reified T : Activity> Activity.navigateTo() {
    val intent =  Intent(this, T::class.java)
    startActivity(intent)
}

inline fun <reified T : Activity> Activity.navigateToAndFinish() {
    val intent = Intent(this, T::class.java)
    startActivity(intent)
    finish()
}

inline fun <reified T : Activity> Activity.navigateToAndFinishSetResult() {
    val intent = Intent(this, T::class.java)
    startActivity(intent)
    // Hands the current activity's own intent back as the result
    setResult(Activity.RESULT_OK, this.intent)
    finish()
}

inline fun <reified T : Activity> Activity.navigateToAndFinish(func: Intent.() -> Unit = {}) {
    val intent = Intent(this, T::class.java)
    func(intent)
    startActivity(intent)
    finish()
}

/**
 * Pairs key[i] with value[i]. Extra values are ignored, a shorter value list throws
 * IndexOutOfBoundsException, and a repeated key keeps its last value. For example, keys [a, b] and
 * values [1, 2, 3] give a=1, b=2.
 */
inline fun <reified T : Activity> Activity.navigateToWithData(
    key: ArrayList<String>,
    value: List<String>,
    isFinish: Boolean = false
) {
    val intent = Intent(this, T::class.java)
    for ((i, _) in key.withIndex())
        intent.apply { putExtra(key[i], value[i]) }
    startActivity(intent)
    if (isFinish) finish()
}

/**
 * Returns commit()'s transaction id. As with any commit(), calling it after the activity saved its
 * state throws IllegalStateException.
 */
fun AppCompatActivity.transact(func: FragmentTransaction.() -> Unit): Int {
    return supportFragmentManager.beginTransaction().apply {
        func()
    }.commit()
}

inline fun <reified T : Activity> Activity.navigateForResultTo(requestCode: Int) {
    val intent = Intent(this, T::class.java)
    startActivityForResult(intent, requestCode)
}

inline fun <reified T : Activity> Activity.navigateForResultTo(
    requestCode: Int,
    func: Intent.() -> Unit = {}
) {
    val intent = Intent(this, T::class.java)
    func(intent)
    startActivityForResult(intent, requestCode)
}

inline fun <reified T : Any> Fragment.launchActivityWithResult(
    options: Bundle? = null,
    requestCode: Int,
    init: Intent.() -> Unit = {}
) {
    // requireContext() throws if the fragment is not attached.
    val intent = newIntent<T>(requireContext())
    init(intent)
    startActivityForResult(intent, requestCode, options)
}

inline fun <reified T : Any> newIntent(context: Context): Intent =
    Intent(context, T::class.java)

inline fun <reified T> Context.getService(serviceName: String): T? {
    return getSystemService(serviceName) as? T
}

fun postHandler(func: () -> Unit): Boolean {
    return Handler().post { func() }
}

/**
 * Hours are dropped by the modulo steps. For example, 3,725,000 ms is 62 min 5 s, which gives
 * minutes 62 % 60 = 2 and seconds 3725 % 60 = 5, so "02:05".
 */
fun Long.formatTime(): String {
    return String.format(
        "%02d:%02d",
        TimeUnit.MILLISECONDS.toMinutes(this) %
                TimeUnit.HOURS.toMinutes(1),
        TimeUnit.MILLISECONDS.toSeconds(this) %
                TimeUnit.MINUTES.toSeconds(1)
    )
}

fun String.formatNumber(): String {
    // Needs a run of at least seven digits and rewrites only the first one; the greedy last group
    // takes the rest. So "5551234567" becomes "555-123-4567", "12345678" becomes "123-456-78", and
    // shorter inputs are returned unchanged.
    return this.replaceFirst("(\\d{3})(\\d{3})(\\d+)".toRegex(), "$1-$2-$3")
}

fun AppCompatTextView.applySpan(
    textForSpan: String,
    color: Int = -1,
    fontPath: String,
    clickableSpan: ClickableSpan? = null,
) {
    val spannable = SpannableStringBuilder(this.text)
    // textForSpan is compiled as a regex, so characters such as "." or "+" act as pattern syntax,
    // and matching ignores case.
    val pattern = Pattern.compile(textForSpan, Pattern.CASE_INSENSITIVE)
    // The font is loaded from assets even when nothing matches.
    val font = Typeface.createFromAsset(this.context.assets, fontPath)
    val matcher = pattern.matcher(this.text)
    while (matcher.find()) {
        spannable.setSpan(clickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // A color of -1 means no color span; any other value is treated as a color resource id,
        // not a color value.
        if (color != -1)
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this.context, color)),
                matcher.start(),
                matcher.end(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        spannable.setSpan(CustomTypefaceSpan(font), matcher.start(), matcher.end(),
            Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // Only set when at least one match exists, which lets clickable spans receive taps.
        movementMethod = LinkMovementMethod.getInstance()
    }
    text = spannable
}

/**
 * colorRes is a resource id, resolved to a single color applied to all states.
 */
fun AppCompatImageView.setColorTint(colorRes: Int) {
    ImageViewCompat.setImageTintList(
        this,
        ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)),
    )
}

/**
 * createTempFile adds random characters after the prefix, so repeated names don't collide. If
 * getExternalFilesDir returns null, Java falls back to its default temp directory.
 */
@Throws(IOException::class)
fun Activity.createImageFile(name: String = ""): File {
    // Create an image file name
    val storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    return File.createTempFile(
        "JPEG_${name}_",
        ".jpg",
        storageDir
    )
}

/**
 * Returns the absolute path the camera will write to, or null when no app handles capture or the
 * file can't be created. The result comes back to onActivityResult with request code 111.
 */
fun Activity.dispatchTakePictureIntent(): String? {
    Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
        takePictureIntent.resolveActivity(this.packageManager)?.also {
            // Create the File where the photo should go
            val photoFile: File? = try {
                val timeStamp: String = SimpleDateFormat(
                    dateFormatForTakePicture,
                    Locale.getDefault()
                ).format(Date())
                createImageFile(timeStamp)
            } catch (ex: IOException) {
                // Error occurred while creating the File
                null
            }
            // Continue only if the File was successfully created
            photoFile?.also {
                // The authority must match a FileProvider declared in the manifest, otherwise this
                // call throws.
                val photoURI: Uri = FileProvider.getUriForFile(
                    this,
                    "com.fennovan.provider",
                    it
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, 111)
                // Non-local return out of the inline also blocks, skipping the final null.
                return it.absolutePath
            }
        }
    }
    return null
}

fun Activity.navigateToPrevious(func: Intent.() -> Unit = {}) {
    // The empty intent, filled by the lambda, becomes the RESULT_OK data for the caller.
    val intent = Intent()
    func(intent)
    setResult(Activity.RESULT_OK, intent)
    finish()
}

fun Activity.hideKeyBoard() {
    // Acts immediately, unlike hideKeyboard. With no focused view the token is null and nothing is
    // hidden.
    val imm: InputMethodManager? = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
}

fun Activity.openKeyBoard() {
    val imm: InputMethodManager? = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // This toggles rather than shows, so it hides the keyboard if it is already visible.
    imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}
