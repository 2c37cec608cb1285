package com.lanvibex.kdwf.widget.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvibex.kdwf.Utils.OnLoadVideoCallBackListener;
import com.lanvibex.kdwf.module.pub.bean.AdBean;

/**
 * Plain stand-in for the app's wrapper around the ad services (not rebuilt here): a banner puts a
 * plain placeholder in its container, and a rewarded video "finishes" at once and calls its
 * listener.
 */
public class AdUtil {

    private Activity mActivity;

    public AdUtil(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 自适应横幅
     */
    public void loadAutoBannerAd(String code, String posId, int width, FrameLayout container) {
        showBanner(code, width, container);
    }

    /**
     * 横幅
     */
    public void loadBannerAd(String code, String posId, int width, FrameLayout container) {
        showBanner(code, width, container);
    }

    /**
     * 横幅；gif is the loading picture, hidden once the banner is in.
     */
    public void loadBannerAd(String code, String posId, int width, FrameLayout container,
            ImageView gif) {
        showBanner(code, width, container);
        gif.setVisibility(View.GONE);
    }

    /**
     * 签到横幅；linear is the ad's frame, shown once the banner is in.
     */
    public void loadSignBannerAd(String code, String posId, int width, FrameLayout container,
            LinearLayout linear) {
        showBanner(code, width, container);
        linear.setVisibility(View.VISIBLE);
    }

    /**
     * 激励视频: the video ends at once and the user may be rewarded.
     */
    public void loadJVideoAd(Activity activity, AdBean adBean, int orientation, String posId,
            OnLoadVideoCallBackListener listener) {
        listener.onLoadCallBack(new Bundle());
    }

    private void showBanner(String code, int width, FrameLayout container) {
        TextView placeholder = new TextView(mActivity);
        placeholder.setText("AD " + code);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        container.removeAllViews();
        container.addView(placeholder, new FrameLayout.LayoutParams(
                width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setVisibility(View.VISIBLE);
    }
}
