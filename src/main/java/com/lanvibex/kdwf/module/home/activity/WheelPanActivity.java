package com.lanvibex.kdwf.module.home.activity;

import com.lanvibex.kdwf.base.activity.PlainActivity;

/**
 * 幸运转盘: the coin wheel's screen.
 */
public class WheelPanActivity extends PlainActivity {

    public WheelPanActivity() {
        super("幸运转盘");
    }
}
