/*
 * Layout helpers for converting dp to pixels, halving a size and computing item offsets.
 */
package app.layout.util

import android.content.res.Resources
import app.layout.model.ItemSize

object LayoutUtils {

    @JvmStatic
    fun dpToPx(dp: Float): Int {
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 gives 28 px.
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    fun halfSize(size: Float): Float {
        return size / 2
    }

    fun computeOffset(item: ItemSize, spacing: Float, count: Int): Float {
        return spacing / 2 + (item.itemSize() + item.itemSpacing()) * count
    }

}
