/*
 * Sign-in screen with no code of its own; PlainActivity gets only the title.
 */
package com.lanvibex.kdwf.module.mine.activity;

import com.lanvibex.kdwf.base.activity.PlainActivity;

/**
 * 签到领奖励: the sign-in screen.
 */
public class SignInActivity extends PlainActivity {

    public SignInActivity() {
        super("签到领奖励");
    }
}
