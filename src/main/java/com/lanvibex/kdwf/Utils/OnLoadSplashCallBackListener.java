package com.lanvibex.kdwf.Utils;

/**
 * Told when a Tencent (GDT) ad has nothing to show, so the caller falls back to another ad.
 */
public interface OnLoadSplashCallBackListener {

    void onSkipCallBack();
}
