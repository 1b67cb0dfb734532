package common.core.app.util.ext

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Lays the list out in one column (or one row). */
fun RecyclerView.setLinearLayout(orientation: Int = RecyclerView.VERTICAL) {
    layoutManager = LinearLayoutManager(context, orientation, false)
}

/** Leaves space dp between the rows (isVertical) or columns of the list. */
fun RecyclerView.addSpaceDecoration(space: Int = 10, isVertical: Boolean = true) {
    val px = (space * resources.displayMetrics.density).toInt()
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) == 0) return
            if (isVertical) outRect.top = px else outRect.left = px
        }
    })
}
