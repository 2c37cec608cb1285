package com.lanvibex.kdwf.Utils;

import android.app.Activity;

/**
 * Holds the screen whose events are counted.
 */
public class StatisticsUtil {

    private Activity activity;

    public StatisticsUtil(Activity activity) {
        this.activity = activity;
    }
}
