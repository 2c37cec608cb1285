/*
 * Pull-to-refresh header: a frame holding one wrap-sized text view with a fixed refreshing
 * message, centred by its layout gravity.
 */
package com.lanvibex.kdwf.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新的头部：一行居中的提示文字
 */
public class ClassicRefreshHeaderView extends FrameLayout {

    public ClassicRefreshHeaderView(Context context) {
        super(context);
        TextView textView = new TextView(context);
        textView.setText("正在刷新...");
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
