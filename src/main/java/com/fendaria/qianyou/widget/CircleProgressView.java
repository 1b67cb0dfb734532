/*
 * Draws a progress ring. setProgress stores the value and asks for a redraw. onDraw then paints a
 * faint full circle, a red arc for the progress and the percentage number in the centre.
 */
package com.fendaria.qianyou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise with the upload progress (0 to 100) and shows it as a number. */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // The value is clamped to 0..100, so 150 is stored as 100 and -5 as 0. This keeps the arc
        // within one full turn.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the view width, and the arc's rectangle is inset by that
        // amount. A 100 px wide view gets a 10 px ring.
        float stroke = getWidth() / 10f;
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x66FFFFFF);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(0xFFEE2A38);
        // The arc starts at -90 degrees (the top) and sweeps 3.6 degrees per percent, so 25 draws
        // a 90 degree quarter.
        canvas.drawArc(bounds, -90, progress * 3.6f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(getHeight() / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
    }
}
