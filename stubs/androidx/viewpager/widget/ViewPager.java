// Stand-in for androidx.viewpager: pages side by side, each a real child, scrolled to the current one.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds every adapter page as a child, lays the pages side by side and scrolls to the current one;
 * unlike the real ViewPager it has no swipe handling, so pages change only through setCurrentItem.
 */
public class ViewPager extends ViewGroup {
    private PagerAdapter adapter;
    private final List<Object> items = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private int curItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.startUpdate(this);
            for (int i = 0; i < items.size(); i++) this.adapter.destroyItem(this, i, items.get(i));
            this.adapter.finishUpdate(this);
            items.clear();
            removeAllViews();
        }
        this.adapter = adapter;
        curItem = 0;
        if (adapter != null) {
            populate();
        }
        requestLayout();
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored: this pager always jumps, where the real one animates the scroll.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == curItem) return;
        curItem = item;
        populate();
        scrollTo(curItem * getWidth(), 0);
        for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageSelected(item);
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    /** Instantiates every page not yet there and marks the current one. */
    private void populate() {
        if (adapter == null || !isAttachedToWindow()) return;
        int count = adapter.getCount();
        if (items.size() >= count && (count == 0 || curItem < count)) {
            if (count > 0) adapter.setPrimaryItem(this, curItem, items.get(curItem));
            return;
        }
        adapter.startUpdate(this);
        // The real pager keeps only the offscreen limit around the current page; this one
        // instantiates every page up to getCount.
        for (int i = items.size(); i < count; i++) items.add(adapter.instantiateItem(this, i));
        curItem = Math.max(0, Math.min(curItem, count - 1));
        if (count > 0) adapter.setPrimaryItem(this, curItem, items.get(curItem));
        adapter.finishUpdate(this);
    }

    private int positionOf(View child) {
        for (int i = 0; i < items.size(); i++) {
            if (adapter.isViewFromObject(child, items.get(i))) return i;
        }
        return -1;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        populate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        populate();
        int width = getDefaultSize(0, widthMeasureSpec), height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int w = width - getPaddingLeft() - getPaddingRight(), h = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = Math.max(0, positionOf(child)) * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        scrollTo(curItem * width, 0);
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }
}
