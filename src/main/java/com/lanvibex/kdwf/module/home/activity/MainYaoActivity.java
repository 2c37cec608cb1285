/*
 * Shows an empty screen titled through PlainActivity, with a back arrow that closes it.
 */
package com.lanvibex.kdwf.module.home.activity;

import com.lanvibex.kdwf.base.activity.PlainActivity;

/**
 * 摇红包: the shake-for-a-red-packet screen.
 */
public class MainYaoActivity extends PlainActivity {

    public MainYaoActivity() {
        super("摇红包");
    }
}
