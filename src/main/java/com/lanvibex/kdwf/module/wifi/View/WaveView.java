/*
 * Draws rings that expand from the view's centre and fade out. While running, a runnable that
 * re-posts itself records a start time about every third of the duration. onDraw turns each start
 * time into a fraction of the duration and passes it through the interpolator to set radius and
 * opacity, dropping rings that are done. onDraw keeps redrawing every 16 ms only while rings
 * remain, so the animation winds down by itself once posting stops.
 */
package com.lanvibex.kdwf.module.wifi.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 水波纹View：每隔一段时间从中心放出一个圆，圆在 duration 内扩到边缘并渐隐
 */
public class WaveView extends View {

    private long mDuration = 2000;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Interpolator mInterpolator = new LinearInterpolator();
    private boolean mIsRunning;
    private long mLastCreateTime;
    private final List<Long> mCircles = new ArrayList<>();

    /**
     * Re-posts itself every mDuration / 3 ms: with the default 2000 ms a ring starts about every
     * 666 ms, so about three are on screen at once.
     */
    private final Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                newCircle();
                postDelayed(mCreateCircle, mDuration / 3);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    /**
     * The guard keeps a second start() from launching a second chain of posts.
     */
    public void start() {
        if (!mIsRunning) {
            mIsRunning = true;
            mCreateCircle.run();
        }
    }

    public void stop() {
        mIsRunning = false;
        // Removing the pending post as well as clearing the flag means no stray ring is added
        // after stop().
        removeCallbacks(mCreateCircle);
        mCircles.clear();
        invalidate();
    }

    public boolean getmIsRunning() {
        return mIsRunning;
    }

    private void newCircle() {
        long now = System.currentTimeMillis();
        // Skips the ring if the previous one is younger than a third of the duration, so rings are
        // never added closer together than that spacing.
        if (now - mLastCreateTime < mDuration / 3) {
            return;
        }
        mCircles.add(now);
        mLastCreateTime = now;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        int alpha = mPaint.getAlpha();
        Iterator<Long> iterator = mCircles.iterator();
        while (iterator.hasNext()) {
            long created = iterator.next();
            // With duration 2000, a ring 500 ms old has fraction 0.25. With the linear
            // interpolator it is drawn at a quarter of the max radius with alpha 255 × 0.75 = 191.
            float fraction = (System.currentTimeMillis() - created) / (float) mDuration;
            if (fraction >= 1f) {
                iterator.remove();
                continue;
            }
            float value = mInterpolator.getInterpolation(fraction);
            mPaint.setAlpha((int) (255 * (1f - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * value, mPaint);
        }
        // Restores the paint's own alpha, since each ring overwrote it.
        mPaint.setAlpha(alpha);
        if (!mCircles.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
