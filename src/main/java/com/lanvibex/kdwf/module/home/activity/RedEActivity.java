package com.lanvibex.kdwf.module.home.activity;

import com.lanvibex.kdwf.base.activity.PlainActivity;

/**
 * 碰碰乐: the red-packet game's screen.
 */
public class RedEActivity extends PlainActivity {

    public RedEActivity() {
        super("碰碰乐");
    }
}
