// Stand-in for com.tools.speedlib (not served here): written from the app's callers.
package com.tools.speedlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A speed dial: a 240-degree arc, a pointer at the current percent, and the speed with its unit
 * in the middle.
 */
public class PointerSpeedView extends View {

    private static final float START = 150f;
    private static final float SWEEP = 240f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String currentSpeed = "0";
    private String unit = "";
    private int percent;

    public PointerSpeedView(Context context) {
        this(context, null);
    }

    public PointerSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8 * density);
        arcPaint.setColor(Color.GRAY);
        pointerPaint.setStrokeWidth(4 * density);
        pointerPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24 * density);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setCurrentSpeed(String speed) {
        currentSpeed = speed;
        invalidate();
    }

    /** Moves the pointer to percent (0-100) of the dial. */
    public void speedPercentTo(int percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    public void setSpeedometerColor(int color) {
        arcPaint.setColor(color);
        invalidate();
    }

    public void setPointerColor(int color) {
        pointerPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float r = Math.min(w, h) / 2f - arcPaint.getStrokeWidth();
        if (r <= 0) {
            return;
        }
        float cx = w / 2f, cy = h / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, START, SWEEP, false, arcPaint);
        double angle = Math.toRadians(START + SWEEP * percent / 100f);
        float len = r * 0.8f;
        canvas.drawLine(cx, cy, cx + (float) (Math.cos(angle) * len), cy + (float) (Math.sin(angle) * len), pointerPaint);
        canvas.drawText(currentSpeed + " " + unit, cx, cy + r * 0.6f, textPaint);
    }
}
