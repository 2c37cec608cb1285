package com.lanvibex.kdwf.Utils;

import android.os.Bundle;

/**
 * What a dialog reports: the tapped button's "index", and what was typed.
 */
public interface OnClickCallBackListener {
    void onClickCallBack(Bundle bundle);
}
