/*
 * Draws the scan-light bitmap stretched from a moving top edge down to the view's bottom, and
 * animates that edge up and down. start() posts a Handler runnable that, every time milliseconds,
 * shifts top by 30 px through newCreat and requests a redraw. stop() clears the flag and removes
 * all pending callbacks. The time field starts at 0, so unless setTime is called first, each step
 * is reposted with no delay.
 */
package com.lanvibex.kdwf.module.wifi.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lanvibex.kdwf.R;

/**
 * 上下往返扫描的光带View
 */
public class MyCricuView extends View {

    private boolean mIsRunning;
    private Handler handler;
    // 获取资源文件
    private Bitmap mBitmap;
    // 画笔
    private Paint mPaint;
    private float top;
    /**
     * A value of 1 moves top upward (decreasing), and 0 moves it downward.
     */
    private int runStype = 1;
    private int time;

    public MyCricuView(Context context) {
        this(context, null);
    }

    public MyCricuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        mBitmap = getBitmap(this.getContext(), R.mipmap.scan_light);
        mPaint = new Paint();
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                // 移动扫描线的位置
                newCreat();
                // 刷新操作
                postInvalidate();
                // 执行的速度
                handler.postDelayed(runnable, time);
            }

        }
    };

    /**
     * 开启动画，也就是设置mIsRunning的状态为true
     *  从下往上扫描
     * handler.post(runnable)
     */
    public void start() {
        if (!mIsRunning) {
            mIsRunning = true;
            // Starting at the full height means the band begins collapsed at the bottom and grows
            // upward.
            top = getHeight();
            handler.post(runnable);
        }

    }

    /**
     * 移动扫描线，到达上下边界时反向
     */
    public void newCreat() {
        // Bounds are checked before moving, so top can overshoot a bound by under 30 px. For
        // example, with height 100 it goes 100, 70, 40, 10, -20, 10, 40.
        if (top <= 0) {
            runStype = 0;
        }else if (top >= getHeight()){
            runStype = 1;
        }
        if (runStype == 0){
            top += 30;
        }else {
            top -= 30;
        }
    }

    /**
     * 停止动画，也就是设置mIsRunning的状态为false
     */

    public void stop() {
        // 恢复view
        mIsRunning = false;

        clearAnimation();
        invalidate();
        // Removing all callbacks drops the already queued runnable, so no further frame is posted.
        handler.removeCallbacksAndMessages(null);// 去除所有的回调和消息
        mIsRunning = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect rect = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        // The whole bitmap is squeezed into the band from top to the bottom edge, and it extends
        // above the view while top is negative.
        Rect rectP = new Rect(0, (int) top, getWidth(), getHeight());
        canvas.drawBitmap(mBitmap, rect, rectP, mPaint);

    }


    /**
     * Passes the resource's density as the target density and disables scaling, so the bitmap is
     * decoded at its stored pixel size.
     */
    public static Bitmap getBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        TypedValue value = new TypedValue();
        context.getResources().getValue(resId, value, true);
        options.inTargetDensity = value.density;
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), resId,options);
    }

    public void setTime(int time) {
        this.time = time;
    }
}
