/*
 * Its constructor takes a context and keeps nothing; the class holds no state.
 */
package com.lanvibex.kdwf.widget.step.step.utils;

import android.content.Context;

/**
 * 计步数据的本地存储（首页只创建它）
 */
public class SharedPreferencesUtils {

    public SharedPreferencesUtils(Context context) {
    }
}
