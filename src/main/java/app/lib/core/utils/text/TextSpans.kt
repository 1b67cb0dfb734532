/*
 * Kotlin extensions that forward the range and the color or proportion to the common span helpers.
 * sizeSpan defaults to 1.5.
 */
package app.lib.core.utils.text

import android.text.SpannableString
import app.common.core.utils.span.setColorSpan
import app.common.core.utils.span.setSpanSize

fun CharSequence.colorSpan(range: IntRange, color: Int): SpannableString = setColorSpan(range, color)

fun CharSequence.sizeSpan(range: IntRange, proportion: Float = 1.5f): SpannableString = setSpanSize(range, proportion)
