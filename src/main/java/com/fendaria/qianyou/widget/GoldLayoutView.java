/*
 * A frame that holds at most MAX_BUBBLES round text bubbles. Each bubble's tag is a private Bubble
 * record with its value, its super flag and its slot. addBubble picks the lowest free slot, places
 * the new bubble at the configured start point and animates it to that slot, so the start setters
 * must run before any bubble is added. A tap reaches the listener with the bubble's current child
 * index, the same index that removeBubble takes.
 */
package com.fendaria.qianyou.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds up to five gold bubbles. Each new bubble flies from the default start point (where the
 * home coin sits) to a free slot; a tap reports its index, token (the coin value the server is
 * asked for), whether it is the super-double bubble, and its slot.
 */
public class GoldLayoutView extends FrameLayout {
    public static final int MAX_BUBBLES = 5;
    /**
     * Each pair is a fraction of the free width and height (the view size minus the bubble size).
     * Slot 0 lands 12% across and 20% down.
     */
    private static final float[][] SLOTS = {{0.12f, 0.2f}, {0.38f, 0.05f}, {0.64f, 0.2f}, {0.25f, 0.55f}, {0.52f, 0.55f}};

    public interface OnItemClickListener {
        void onItemClick(int index, String token, boolean doubleType, int position);
    }

    private OnItemClickListener onItemClickListener;
    /**
     * Y of the start point in the parent's coordinates. addBubble subtracts this view's top before
     * using it.
     */
    private int defaultStartHeight;
    /**
     * X of the start point, used as a local x with no offset.
     */
    private int defaultStartWidth;
    /**
     * Goes up by one for each super bubble that is created. removeBubble does not lower it.
     */
    private int superCount;

    public GoldLayoutView(Context context) {
        this(context, null);
    }

    public GoldLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setDefaultStartHeight(int height) {
        this.defaultStartHeight = height;
    }

    public void setDefaultStartWidth(int width) {
        this.defaultStartWidth = width;
    }

    /** Number of super-double bubbles this view has handed out. */
    public int getSuperCount() {
        return superCount;
    }

    /**
     * Adds a bubble worth value. It becomes the super-double bubble when a super count text is
     * given, the super bubble point is positive and no other super bubble is on screen.
     */
    public void addBubble(String value, String superCountText, String superBubblePoint) {
        // A full view or an empty value adds nothing, so no bubble ever carries an empty token.
        if (getChildCount() >= MAX_BUBBLES || TextUtils.isEmpty(value)) return;
        int slot = freeSlot();
        // All of these must hold: the count text is not empty and not "0", the point parses above
        // zero, and no super bubble is on screen. With count "3", point "2.5" qualifies, but point
        // "0.9" parses to 0 and does not.
        boolean doubleType = !TextUtils.isEmpty(superCountText) && !"0".equals(superCountText)
                && parse(superBubblePoint) > 0 && !hasSuperBubble();
        TextView bubble = new TextView(getContext());
        float density = getResources().getDisplayMetrics().density;
        // 52 dp in pixels, so at density 3 the bubble is 156 px square.
        int size = (int) (52 * density);
        bubble.setLayoutParams(new LayoutParams(size, size));
        bubble.setGravity(Gravity.CENTER);
        bubble.setTextColor(Color.WHITE);
        bubble.setTextSize(12);
        // A super bubble shows a fixed label with the count on a second line, in place of the
        // value.
        bubble.setText(doubleType ? "超级翻倍\n" + superCountText : value);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(doubleType ? Color.parseColor("#FFFF5722") : Color.parseColor("#FFFFB300"));
        bubble.setBackground(bg);
        // The tag carries the value as the click token. freeSlot and hasSuperBubble read the tag
        // back from each child.
        bubble.setTag(new Bubble(value, doubleType, slot));
        if (doubleType) superCount++;
        bubble.setOnClickListener(this::onBubbleClick);
        addView(bubble);
        bubble.setX(defaultStartWidth);
        bubble.setY(defaultStartHeight - getTop());
        // In a 400 px wide view with a 156 px bubble, slot 2 gives endX = 0.64 × 244 ≈ 156 px.
        // When the view is narrower than two bubbles, the bubble size is used as the span.
        float endX = SLOTS[slot][0] * Math.max(getWidth() - size, size);
        float endY = SLOTS[slot][1] * Math.max(getHeight() - size, size);
        bubble.animate().x(endX).y(endY).setDuration(600).start();
    }

    /**
     * Indexes are child positions, which shift down after each removal, just like the index
     * onBubbleClick reports. An index out of range is ignored.
     */
    public void removeBubble(int index) {
        if (index >= 0 && index < getChildCount()) {
            removeViewAt(index);
        }
    }

    private void onBubbleClick(View view) {
        Bubble bubble = (Bubble) view.getTag();
        if (onItemClickListener != null) {
            // The index is looked up at tap time, so it is still right after earlier bubbles have
            // been removed.
            onItemClickListener.onItemClick(indexOfChild(view), bubble.token, bubble.doubleType, bubble.slot);
        }
    }

    private boolean hasSuperBubble() {
        for (int i = 0; i < getChildCount(); i++) {
            Object tag = getChildAt(i).getTag();
            if (tag instanceof Bubble && ((Bubble) tag).doubleType) return true;
        }
        return false;
    }

    /**
     * Returns the lowest slot that no child's tag holds. With slots 0 and 1 taken, it returns 2.
     */
    private int freeSlot() {
        boolean[] used = new boolean[MAX_BUBBLES];
        for (int i = 0; i < getChildCount(); i++) {
            Object tag = getChildAt(i).getTag();
            if (tag instanceof Bubble) used[((Bubble) tag).slot] = true;
        }
        for (int i = 0; i < MAX_BUBBLES; i++) {
            if (!used[i]) return i;
        }
        // Reached only if all five slots are taken. When every child is a bubble, addBubble's
        // count check rules that out.
        return 0;
    }

    private static int parse(String s) {
        try {
            // Accepts decimals and truncates toward zero, so "2.7" gives 2. Null or unparsable
            // text gives 0.
            return (int) Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static final class Bubble {
        final String token;
        final boolean doubleType;
        final int slot;

        Bubble(String token, boolean doubleType, int slot) {
            this.token = token;
            this.doubleType = doubleType;
            this.slot = slot;
        }
    }
}
