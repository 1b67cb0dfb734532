// Stand-in for NewbieGuide's Controller: lays each guide page over the activity's decor view, a dim
// shade with holes for the highlighted views, the page layout and the relative guides; a tap goes to the next page
// (a tap in a highlight with a click listener calls that listener instead).
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class Controller {
    private final Builder builder;
    private GuideLayout current;
    private int index = -1;

    public Controller(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        Activity activity = builder.fragment.getActivity();
        if (activity == null || builder.pages.isEmpty()) return;
        SharedPreferences sp = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        int count = sp.getInt(builder.label, 0);
        // The show limit is fixed at one here, while the real builder lets setShowCounts raise it.
        if (!builder.alwaysShow && count >= 1) return;
        sp.edit().putInt(builder.label, count + 1).apply();
        showPage(0);
        if (builder.guideListener != null) builder.guideListener.onShowed(this);
    }

    public boolean isShowing() {
        return current != null;
    }

    public void showPage(int page) {
        Activity activity = builder.fragment.getActivity();
        if (activity == null || page < 0 || page >= builder.pages.size()) return;
        detach();
        index = page;
        GuidePage guidePage = builder.pages.get(page);
        current = new GuideLayout(activity, guidePage);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(current,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (guidePage.enterAnimation != null) current.startAnimation(guidePage.enterAnimation);
        if (builder.pageListener != null) builder.pageListener.onPageChanged(page);
    }

    public void remove() {
        // No exit animation runs on removal: the view is taken down at once, since this GuidePage
        // drops the exit animation, unlike the real controller.
        if (current == null) return;
        detach();
        if (builder.guideListener != null) builder.guideListener.onRemoved(this);
    }

    private void next() {
        if (index + 1 < builder.pages.size()) showPage(index + 1);
        else remove();
    }

    private void detach() {
        if (current == null) return;
        current.clearAnimation();
        if (current.getParent() != null) ((ViewGroup) current.getParent()).removeView(current);
        current = null;
    }

    private class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (page.layoutRes != 0) {
                View content = LayoutInflater.from(context).inflate(page.layoutRes, this, false);
                addView(content);
                for (int id : page.nextIds) {
                    View v = content.findViewById(id);
                    if (v != null) v.setOnClickListener(x -> next());
                }
            }
            getViewTreeObserver().addOnGlobalLayoutListener(this::placeRelativeGuides);
        }

        private boolean placed;

        private void placeRelativeGuides() {
            if (placed || getWidth() == 0) return;
            placed = true;
            for (GuidePage.Item item : page.highlights) {
                if (item.relativeGuide == null) continue;
                RectF r = rectOf(item);
                View guide = LayoutInflater.from(getContext()).inflate(item.relativeGuide.layout, this, false);
                LayoutParams lp = (LayoutParams) guide.getLayoutParams();
                switch (item.relativeGuide.gravity) {
                    case Gravity.TOP:
                        lp.gravity = Gravity.BOTTOM;
                        lp.bottomMargin = (int) (getHeight() - r.top);
                        lp.leftMargin = (int) r.left;
                        break;
                    case Gravity.LEFT:
                        lp.gravity = Gravity.RIGHT;
                        lp.rightMargin = (int) (getWidth() - r.left);
                        lp.topMargin = (int) r.top;
                        break;
                    case Gravity.RIGHT:
                        lp.leftMargin = (int) r.right;
                        lp.topMargin = (int) r.top;
                        break;
                    default:
                        lp.topMargin = (int) r.bottom;
                        lp.leftMargin = (int) r.left;
                        break;
                }
                addView(guide, lp);
            }
        }

        private RectF rectOf(GuidePage.Item item) {
            int[] me = new int[2];
            int[] it = new int[2];
            getLocationInWindow(me);
            item.view.getLocationInWindow(it);
            float left = it[0] - me[0];
            float top = it[1] - me[1];
            return new RectF(left, top, left + item.view.getWidth(), top + item.view.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            // The shade colour is fixed here; a real guide page can set its own through
            // setBackgroundColor.
            canvas.drawColor(0xB2000000);
            for (GuidePage.Item item : page.highlights) {
                RectF r = rectOf(item);
                // Only circle and rectangle are cut, flush with the view, with no padding; the
                // real library also offers oval and rounded-rectangle shapes and highlight
                // padding.
                if (item.shape == HighLight.Shape.CIRCLE) {
                    canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, clear);
                } else {
                    canvas.drawRect(r, clear);
                }
            }
            canvas.restoreToCount(save);
            for (GuidePage.Item item : page.highlights) {
                if (item.options != null && item.options.drewListener != null) {
                    item.options.drewListener.onHighlightDrew(canvas, rectOf(item));
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP) return true;
            for (GuidePage.Item item : page.highlights) {
                if (item.options != null && item.options.clickListener != null
                        && rectOf(item).contains(event.getX(), event.getY())) {
                    item.options.clickListener.onClick(item.view);
                    return true;
                }
            }
            next();
            return true;
        }
    }
}
