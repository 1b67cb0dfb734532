// Stand-in for androidx.recyclerview: vertical or horizontal list layout of a RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    private final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, RecyclerView.VERTICAL, false);
    }

    /**
     * reverseLayout is ignored here, unlike androidx, which lays items out from the end when it is
     * true.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public int findFirstVisibleItemPosition() {
        return findVisible(true);
    }

    public int findLastVisibleItemPosition() {
        return findVisible(false);
    }

    private int findVisible(boolean first) {
        if (recyclerView == null) return RecyclerView.NO_POSITION;
        int n = getChildCount();
        boolean vertical = orientation == RecyclerView.VERTICAL;
        int start = vertical ? recyclerView.getScrollY() : recyclerView.getScrollX();
        int end = start + (vertical ? recyclerView.getHeight() : recyclerView.getWidth());
        for (int k = 0; k < n; k++) {
            int i = first ? k : n - 1 - k;
            View v = getChildAt(i);
            int a = vertical ? v.getTop() : v.getLeft();
            int b = vertical ? v.getBottom() : v.getRight();
            if (b > start && a < end) return recyclerView.getChildAdapterPosition(v);
        }
        return RecyclerView.NO_POSITION;
    }
}
