// Stand-in for androidx.recyclerview: a list view that creates and binds a holder for every item and lays all of them out as children.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final int VERTICAL = 1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    /**
     * The default animator does nothing here, unlike androidx, whose default DefaultItemAnimator
     * animates item changes.
     */
    private ItemAnimator itemAnimator = new SimpleItemAnimator();
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final State state = new State();
    private int[] bounds = new int[0];
    private int contentWidth, contentHeight;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            for (int i = positionStart; i < positionStart + itemCount && i < holders.size(); i++) {
                if (holders.get(i).itemViewType != adapter.getItemViewType(i)) {
                    removeHolder(i);
                    addHolder(i);
                } else {
                    bind(holders.get(i), i);
                }
            }
            requestLayout();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            for (int i = positionStart; i < positionStart + itemCount; i++) addHolder(i);
            updatePositions();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = 0; i < itemCount && positionStart < holders.size(); i++) removeHolder(positionStart);
            updatePositions();
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        for (int i = holders.size() - 1; i >= 0; i--) removeHolder(i);
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layoutManager != null) layoutManager.recyclerView = null;
        layoutManager = layout;
        // A layout manager still attached to another RecyclerView is silently taken over here,
        // unlike androidx, which throws IllegalArgumentException.
        if (layout != null) layout.recyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void addItemDecoration(ItemDecoration decor) {
        decorations.add(decor);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) return holder.position;
        }
        return NO_POSITION;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    public void scrollToPosition(int position) {
        if (position >= 0 && position < holders.size()) {
            View v = holders.get(position).itemView;
            scrollTo(vertical() ? 0 : v.getLeft(), vertical() ? v.getTop() : 0);
        }
    }

    /**
     * Scrolls to the clamped offset and tells the scroll listeners, unlike androidx, where
     * scrollTo does nothing and scrolling goes through the layout manager; there is no touch
     * scrolling here.
     */
    @Override
    public void scrollTo(int x, int y) {
        int nx = Math.max(0, Math.min(x, contentWidth - getWidth()));
        int ny = Math.max(0, Math.min(y, contentHeight - getHeight()));
        int dx = nx - getScrollX(), dy = ny - getScrollY();
        if (dx == 0 && dy == 0) return;
        super.scrollTo(nx, ny);
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) l.onScrolled(this, dx, dy);
    }

    /**
     * With no layout manager this counts as vertical and items still appear, unlike androidx,
     * which shows no items until a layout manager is set.
     */
    boolean vertical() {
        return !(layoutManager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) layoutManager).getOrientation() == VERTICAL;
    }

    @SuppressWarnings("unchecked")
    private void bind(ViewHolder holder, int position) {
        holder.position = position;
        adapter.onBindViewHolder(holder, position);
    }

    @SuppressWarnings("unchecked")
    private void addHolder(int position) {
        int type = adapter.getItemViewType(position);
        ViewHolder holder = adapter.onCreateViewHolder(this, type);
        holder.itemViewType = type;
        holders.add(position, holder);
        addView(holder.itemView, position);
        bind(holder, position);
    }

    private void removeHolder(int position) {
        ViewHolder holder = holders.remove(position);
        removeViewAt(position);
        holder.position = NO_POSITION;
    }

    private void updatePositions() {
        for (int i = 0; i < holders.size(); i++) holders.get(i).position = i;
        requestLayout();
    }

    private void rebuild() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) removeHolder(holders.size() - 1);
        for (int i = 0; i < count; i++) {
            if (i < holders.size() && holders.get(i).itemViewType == adapter.getItemViewType(i)) {
                bind(holders.get(i), i);
            } else {
                if (i < holders.size()) removeHolder(i);
                addHolder(i);
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = getChildCount();
        bounds = new int[n * 4];
        boolean vertical = vertical();
        // Spans only apply to vertical layouts here, so a horizontal grid comes out as one row,
        // unlike androidx, which fills spanCount rows.
        int spans = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int x = 0, y = 0, col = 0, line = 0;
        Rect insets = new Rect(), r = new Rect();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            insets.setEmpty();
            for (ItemDecoration d : decorations) {
                r.setEmpty();
                d.getItemOffsets(r, child, this, state);
                insets.left += r.left;
                insets.top += r.top;
                insets.right += r.right;
                insets.bottom += r.bottom;
            }
            int dw = insets.left + insets.right, dh = insets.top + insets.bottom;
            if (vertical) {
                if (col == spans) {
                    y += line;
                    col = 0;
                    line = 0;
                }
                int cellWidth = width / spans;
                LayoutParams lp = child.getLayoutParams();
                child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), dw, lp.width),
                        getChildMeasureSpec(unspecified, 0, lp.height));
                bounds[i * 4] = width * col / spans + insets.left;
                bounds[i * 4 + 1] = y + insets.top;
                col++;
                line = Math.max(line, child.getMeasuredHeight() + dh);
                x = Math.max(x, bounds[i * 4] + child.getMeasuredWidth() + insets.right);
            } else {
                LayoutParams lp = child.getLayoutParams();
                child.measure(getChildMeasureSpec(unspecified, 0, lp.width),
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.getMode(heightMeasureSpec)), dh, lp.height));
                bounds[i * 4] = x + insets.left;
                bounds[i * 4 + 1] = insets.top;
                x += child.getMeasuredWidth() + dw;
                line = Math.max(line, child.getMeasuredHeight() + dh);
            }
            bounds[i * 4 + 2] = child.getMeasuredWidth();
            bounds[i * 4 + 3] = child.getMeasuredHeight();
        }
        contentWidth = x + getPaddingLeft() + getPaddingRight();
        contentHeight = (vertical ? y + line : line) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec), resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i * 4 < bounds.length; i++) {
            int left = getPaddingLeft() + bounds[i * 4], top = getPaddingTop() + bounds[i * 4 + 1];
            getChildAt(i).layout(left, top, left + bounds[i * 4 + 2], top + bounds[i * 4 + 3]);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Duplicates are added and unknown observers are ignored here, unlike androidx, which
         * throws IllegalStateException for both.
         */
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeChanged(positionStart, itemCount);
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeRemoved(position, 1);
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        /**
         * Range callbacks fall back to onChanged here, unlike androidx, whose default range
         * callbacks do nothing.
         */
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        public int getChildCount() {
            return recyclerView == null ? 0 : recyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return recyclerView == null ? null : recyclerView.getChildAt(index);
        }
    }

    public abstract static class ItemAnimator {
    }

    public static class State {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        /**
         * Nothing here calls this, unlike androidx, which reports the idle, dragging and settling
         * states.
         */
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
