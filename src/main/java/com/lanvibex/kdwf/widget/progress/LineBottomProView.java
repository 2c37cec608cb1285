/*
 * Each setter invalidates the view, and onDraw then paints the full-width track first and the done
 * part over it. Both are rounded rects with the same corner radius. The width of the done part is
 * the ratio of progress to maxProgress.
 */
package com.lanvibex.kdwf.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar: a grey rounded track with the done part drawn over it in red.
 */
public class LineBottomProView extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint proPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private double maxProgress = 100;
    private double progress;
    private float boxRadius;

    public LineBottomProView(Context context) {
        this(context, null);
    }

    public LineBottomProView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(Color.parseColor("#EEEEEE"));
        proPaint.setColor(Color.parseColor("#CF1D33"));
    }

    public void setMaxProgress(double maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    public void setBoxRadius(float boxRadius) {
        this.boxRadius = boxRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The radius is capped at half the height, so the ends become a semicircle at most.
        float radius = Math.min(boxRadius, h / 2f);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        // Clamped to at most 1, and a zero or negative max gives 0. For example, progress 30 of
        // 120 on a 400 px wide bar fills 100 px.
        double ratio = maxProgress > 0 ? Math.min(progress / maxProgress, 1d) : 0d;
        // Nothing is drawn over the track for zero or negative progress.
        if (ratio > 0) {
            rect.set(0, 0, (float) (w * ratio), h);
            canvas.drawRoundRect(rect, radius, radius, proPaint);
        }
    }
}
