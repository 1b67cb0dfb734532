/*
 * Kotlin helpers for Android views and nullable values. They set visibility on one view or on
 * several (null views are skipped), set a view's height, fall back on a default for null values
 * (or for empty text), and bold part of a text. orFallback and withDefault both hand off to
 * orDefaultText.
 */
package com.fendaria.qianyou.utils.extension

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.show() = visible()

fun visible(vararg views: View?) = views.forEach { it?.visible() }

fun invisible(vararg views: View?) = views.forEach { it?.invisible() }

fun gone(vararg views: View?) = views.forEach { it?.gone() }

fun View.setViewHeight(height: Int) {
    // A view that has no layout params yet is left as it is and gets no height.
    val params = layoutParams ?: return
    params.height = height
    layoutParams = params
}

fun Int?.orDefault(default: Int = 0): Int = this ?: default

fun Double?.orDefault(default: Double = 0.0): Double = this ?: default

fun Boolean?.orDefault(default: Boolean = false): Boolean = this ?: default

fun String?.orDefault(default: String = ""): String = this ?: default

/** Empty or missing text becomes [default]. */
fun String?.orDefaultText(default: String = ""): String = if (isNullOrEmpty()) default else this

fun String?.orFallback(fallback: String): String = orDefaultText(fallback)

fun String?.withDefault(default: String): String = orDefaultText(default)

/** The characters from [start] to [end] (exclusive) set in bold. */
fun CharSequence.toSpannable(start: Int, end: Int): SpannableString {
    val span = SpannableString(this)
    // Both ends are clamped to the text length. On "Hello", start 3 and end 99 make "lo" bold, and
    // a negative start becomes 0.
    span.setSpan(StyleSpan(Typeface.BOLD), start.coerceIn(0, length), end.coerceIn(0, length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return span
}
