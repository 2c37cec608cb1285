/*
 * On creation, records whether the active network is Wi-Fi or mobile and wires the back image to
 * close the screen. It also wires btn_getdete to open DetectActivity with that type under the
 * "network" extra, and may load a banner ad into express_container1. initView must run before
 * myOnClick and the ad load, since both use the views it looks up.
 */
package com.lanvibex.kdwf.module.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.Utils.DensityUtils;
import com.lanvibex.kdwf.base.activity.BaseActivity;
import com.lanvibex.kdwf.common.ADCommon;
import com.lanvibex.kdwf.module.pub.bean.AdBean;
import com.lanvibex.kdwf.widget.ad.AdUtil;
import com.lanvibex.library_base.util.LogUtils;

public class ChickActivity extends BaseActivity {


    private ImageView imageView;
    private Button btn_getdete;
    /**
     * Set once during onCreate and never refreshed, so DetectActivity gets the type seen when this
     * screen opened, or null.
     */
    private String phone_type;
    private View line_check;
    private AdUtil adUtil;
    private FrameLayout mExpressContainer1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_boost);
        GetNetworkType();
        initView();
        myOnClick();
        //banner广告
        int adWidth = getWindowManager().getDefaultDisplay().getWidth()- DensityUtils.dip2px(this,30);
        // The ad loads only when getSignHotAd returns a bean whose setConfirm is "1". Its width,
        // computed just above, is the display width less DensityUtils.dip2px(this, 30).
        AdBean adBean = ADCommon.getSignHotAd();
        LogUtils.e("adBean",String.valueOf(adBean));
        if(adBean!=null && adBean.getSetConfirm().equals("1")){
            new AdUtil(this).loadAutoBannerAd(adBean.getManisCode(),adBean.getAdvposId(),adWidth, mExpressContainer1);
        }
    }

    @Override
    public void initView() {
        imageView = this.findViewById(R.id.img_back);
        btn_getdete = this.findViewById(R.id.btn_getdete);
        mExpressContainer1 = findViewById(R.id.express_container1);
    }

    public void myOnClick() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChickActivity.this.finish();
            }
        });
        btn_getdete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChickActivity.this, DetectActivity.class);
                // Finishing right after startActivity removes this screen from the back stack, so
                // going back from DetectActivity skips it.
                intent.putExtra("network", phone_type);
                startActivity(intent);
                finish();
            }
        });
    }


    //获取网络类型
    public void GetNetworkType() {
        // getActiveNetworkInfo can return null when no network is active; that case, a
        // disconnected network, or a type other than Wi-Fi or mobile leaves phone_type null.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                phone_type = "wifi";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                phone_type = "mobile";
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initValidata() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void bindData() {

    }

    @Override
    public void onClick(View v) {

    }
}
