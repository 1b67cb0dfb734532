/*
 * Colours only the first occurrence of part. When part is empty or absent, the text comes back
 * unstyled. For example, "ab" in "xabab" colours indexes 1 up to 3.
 */
package com.lansalix.ad.replacelib.dialog

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

object TextHighlighter {
    fun highlight(text: String, part: String, color: Int): CharSequence {
        val span = SpannableString(text)
        val start = text.indexOf(part)
        if (start >= 0 && part.isNotEmpty()) {
            span.setSpan(ForegroundColorSpan(color), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }
}
