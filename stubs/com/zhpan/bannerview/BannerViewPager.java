// Stand-in for zhpan BannerViewPager 3.0: shows one banner page at a time, turns to the next every interval while auto
// play is on, and draws indicator dots.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T, VH extends BaseViewHolder<T>> extends FrameLayout {
    private final List<T> data = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BaseBannerAdapter<T, VH> adapter;
    private int interval = 3000;
    private boolean autoPlay = true;
    private int normalColor = 0x88FFFFFF;
    private int checkedColor = 0xFFFFFFFF;
    private int marginBottom;
    private int current;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) showPage((current + 1) % data.size());
            schedule();
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** pages change without animation here */
    public BannerViewPager<T, VH> setScrollDuration(int duration) {
        return this;
    }

    /** dots only */
    public BannerViewPager<T, VH> setIndicatorStyle(int style) {
        return this;
    }

    /** no slide here */
    public BannerViewPager<T, VH> setIndicatorSlideMode(int mode) {
        return this;
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    /** no clipping here */
    public BannerViewPager<T, VH> setRoundCorner(int radius) {
        return this;
    }

    /**
     * Only the bottom margin is kept, and it only lifts the dots. Left, top and right are ignored,
     * whereas the library applies all four to its indicator.
     */
    public BannerViewPager<T, VH> setIndicatorMargin(int left, int top, int right, int bottom) {
        marginBottom = bottom;
        return this;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderColor(int normal, int checked) {
        normalColor = normal;
        checkedColor = checked;
        return this;
    }

    public BannerViewPager<T, VH> setAdapter(BaseBannerAdapter<T, VH> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BaseBannerAdapter<T, VH> getAdapter() {
        return adapter;
    }

    public void create() {
        showPage(0);
        schedule();
    }

    public void refreshData(List<T> list) {
        data.clear();
        if (list != null) data.addAll(list);
        create();
    }

    /**
     * Each turn removes the old page and inflates a new one in its place, so pages can't be swiped
     * by touch as they can in the library's ViewPager2.
     */
    private void showPage(int position) {
        removeAllViews();
        current = position;
        if (adapter == null || position >= data.size()) return;
        View page = LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(0), this, false);
        VH holder = adapter.createViewHolder(page, 0);
        adapter.onBind(holder, data.get(position), position, data.size());
        addView(page);
        invalidate();
    }

    private void schedule() {
        removeCallbacks(turn);
        if (autoPlay && data.size() > 1 && isAttachedToWindow()) postDelayed(turn, interval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (data.size() < 2) return;
        float d = getResources().getDisplayMetrics().density;
        float r = 3 * d, gap = 8 * d;
        float x = (getWidth() - (data.size() - 1) * gap) / 2f;
        float y = getHeight() - marginBottom - r - 4 * d;
        for (int i = 0; i < data.size(); i++) {
            dotPaint.setColor(i == current ? checkedColor : normalColor);
            canvas.drawCircle(x + i * gap, y, r, dotPaint);
        }
    }
}
