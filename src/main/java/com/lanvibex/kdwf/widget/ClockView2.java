/*
 * An empty custom view that draws nothing beyond what View itself draws.
 */
package com.lanvibex.kdwf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 表盘控件（测速页只声明了它）
 */
public class ClockView2 extends View {

    public ClockView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
