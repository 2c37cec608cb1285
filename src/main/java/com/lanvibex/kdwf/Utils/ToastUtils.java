/*
 * Shows a short toast with the application context, so no activity is needed.
 */
package com.lanvibex.kdwf.Utils;

import android.widget.Toast;

import com.lanvibex.kdwf.base.MyApplication;

public class ToastUtils {

    public static void showShort(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
