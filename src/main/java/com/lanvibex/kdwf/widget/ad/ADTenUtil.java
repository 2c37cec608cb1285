package com.lanvibex.kdwf.widget.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.lanvibex.kdwf.Utils.OnLoadSplashCallBackListener;

/**
 * Plain stand-in for the app's wrapper around the Tencent (GDT) ad service (not rebuilt here): a
 * Tencent ad has nothing to show, so every call runs the listener's onSkipCallBack at once.
 */
public class ADTenUtil {

    private Activity mActivity;

    public ADTenUtil(Activity activity) {
        this.mActivity = activity;
    }

    public void customAd(Activity activity, FrameLayout container, String code, String posId,
            OnLoadSplashCallBackListener listener) {
        listener.onSkipCallBack();
    }

    public void customAd2(Activity activity, FrameLayout container, String code, String posId,
            OnLoadSplashCallBackListener listener) {
        listener.onSkipCallBack();
    }

    public void customAd3(Activity activity, FrameLayout container, String code, String posId,
            OnLoadSplashCallBackListener listener) {
        listener.onSkipCallBack();
    }
}
