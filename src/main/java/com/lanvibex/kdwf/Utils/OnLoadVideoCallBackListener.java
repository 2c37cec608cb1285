package com.lanvibex.kdwf.Utils;

import android.os.Bundle;

/**
 * Called when a rewarded video has been watched.
 */
public interface OnLoadVideoCallBackListener {
    void onLoadCallBack(Bundle bundle);
}
