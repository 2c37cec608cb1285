/*
 * Shows an empty screen titled through PlainActivity, with a back arrow that closes it.
 */
package com.lanvibex.kdwf.module.guess.activity;

import com.lanvibex.kdwf.base.activity.PlainActivity;

/**
 * 答题抽奖: the quiz screen.
 */
public class GuessActivity extends PlainActivity {

    public GuessActivity() {
        super("答题抽奖");
    }
}
