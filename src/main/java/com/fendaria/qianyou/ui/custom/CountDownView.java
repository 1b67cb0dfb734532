/*
 * A self-rescheduling Runnable posted on the view subtracts elapsed uptime about every 100 ms.
 * onDraw turns the elapsed share into an arc swept clockwise from the top. started marks a round
 * in progress, paused or not, while running marks that ticks are being posted. start sets both
 * flags, pause clears running, resume sets it again only while started, and finishing clears both
 * before onFinish.
 */
package com.fendaria.qianyou.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring around the home coin: it fills while a video plays and calls its listener when the
 * time is up. pause() keeps the time left, resume() goes on from there.
 */
public class CountDownView extends View {
    /**
     * The tick interval in milliseconds. The ring redraws at most this often, and the finish can
     * land up to one tick late.
     */
    private static final long TICK = 100L;

    public interface CountDownViewListener {
        void onFinish();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private CountDownViewListener listener;
    private long totalMillis;
    private long leftMillis;
    private long lastTick;
    private boolean started;
    private boolean running;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            // uptimeMillis is not changed by wall-clock edits, so measured gaps stay steady.
            long now = SystemClock.uptimeMillis();
            // Subtracts the real gap since the last tick, so a late callback still removes the
            // true time; for example, 130 ms elapsed takes off 130 ms.
            leftMillis -= now - lastTick;
            lastTick = now;
            if (leftMillis <= 0) {
                leftMillis = 0;
                // State is cleared before onFinish, so the listener may call start for the next
                // round.
                running = false;
                started = false;
                invalidate();
                if (listener != null) listener.onFinish();
                return;
            }
            invalidate();
            postDelayed(this, TICK);
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A 4 dp stroke, converted to pixels through the screen density.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#FFFFC107"));
    }

    public void setCountDownViewListener(CountDownViewListener listener) {
        this.listener = listener;
    }

    /** Starts a new round of the given length; a length of 0 or less does nothing. */
    public void start(long millis) {
        if (millis <= 0) return;
        // Drops any pending tick so a restart never leaves two tickers running.
        removeCallbacks(ticker);
        totalMillis = millis;
        leftMillis = millis;
        started = true;
        running = true;
        lastTick = SystemClock.uptimeMillis();
        postDelayed(ticker, TICK);
    }

    public void pause() {
        if (!running) return;
        // Runs one tick right away so the time since the last tick is counted before stopping.
        // This tick may end the round here and call onFinish.
        ticker.run();
        running = false;
        removeCallbacks(ticker);
    }

    public void resume() {
        // Does nothing before start, after finish or while already running, so repeated calls
        // cannot post a second ticker.
        if (!started || running) return;
        running = true;
        // lastTick is reset so the paused span is not subtracted from the time left.
        lastTick = SystemClock.uptimeMillis();
        postDelayed(ticker, TICK);
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first start, which also avoids dividing by zero.
        if (totalMillis <= 0) return;
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // Example: 10000 ms total with 2500 ms left gives 360 × 7500 / 10000 = 270 degrees.
        float sweep = 360f * (totalMillis - leftMillis) / totalMillis;
        // -90 starts the arc at twelve o'clock, and a positive sweep goes clockwise.
        canvas.drawArc(oval, -90, sweep, false, paint);
    }
}
