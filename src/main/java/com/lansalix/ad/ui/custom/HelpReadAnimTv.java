package com.lansalix.ad.ui.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lansalix.ad.replacelib.dialog.HelpReadListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Types the slogan out one character per step while the help-read audio plays. */
public class HelpReadAnimTv extends TextView {
    public int currentIndex;
    public int lastIndex;
    public boolean animating;
    public String content = "";
    public ValueAnimator valueAnimator;
    public Function0<Unit> onFinish;

    public HelpReadAnimTv(Context context) {
        super(context);
    }

    public HelpReadAnimTv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Types content over totalMillis (at least 50 ms per character). */
    public void start(String text, long totalMillis) {
        stop();
        content = text == null ? "" : text;
        currentIndex = 0;
        lastIndex = 0;
        setText("");
        long step = Math.max(50L, content.isEmpty() ? 50L : totalMillis / content.length());
        valueAnimator = ValueAnimator.ofInt(0, 1);
        valueAnimator.setDuration(step);
        valueAnimator.addUpdateListener(animation -> setText(content.substring(0, Math.min(currentIndex, content.length()))));
        valueAnimator.addListener(new HelpReadListener(this));
        animating = true;
        valueAnimator.start();
    }

    public void stop() {
        if (valueAnimator != null) {
            valueAnimator.removeAllListeners();
            valueAnimator.cancel();
            valueAnimator = null;
        }
        animating = false;
    }
}
