/*
 * Extension passing a character range and size proportion, default 1.5, to setSpanSize.
 */
package app.shared.core.event.text

import android.text.SpannableString
import app.common.core.utils.span.setSpanSize

fun CharSequence.toSizeSpan(range: IntRange, proportion: Float = 1.5f): SpannableString = setSpanSize(range, proportion)
