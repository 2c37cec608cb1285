/*
 * Converts density-independent pixels to whole pixels, rounding to nearest: 10dp at density 1.5
 * gives 15.
 */
package com.lanvibex.kdwf.Utils;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
