package app.common.core.utils.span

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

/** Colours the characters from range.first up to range.last (exclusive), kept inside the text. */
fun CharSequence.setColorSpan(range: IntRange, color: Int): SpannableString =
    span(range, ForegroundColorSpan(color))

/** Scales the characters from range.first up to range.last (exclusive). */
fun CharSequence.setSpanSize(range: IntRange, proportion: Float = 1.5f): SpannableString =
    span(range, RelativeSizeSpan(proportion))

private fun CharSequence.span(range: IntRange, what: Any): SpannableString {
    val text = SpannableString(this)
    val start = range.first.coerceIn(0, length)
    val end = range.last.coerceIn(start, length)
    text.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return text
}
