/*
 * Shows the outcome of the network check from up to three int extras, "wifi_safe", "mobile" and
 * "network". Each defaults to 99, which means the extra was not sent. A value of 0 only swaps the
 * image to a tick and keeps the layout's texts, while any other value also sets an error image, a
 * title and a hint. The branches run in order, so if several extras arrived, the last one's image
 * wins. A banner ad is then loaded into the container, and the two listeners either close the
 * screen or move to BoostActivity.
 */
package com.lanvibex.kdwf.module.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.Utils.DensityUtils;
import com.lanvibex.kdwf.base.activity.BaseActivity;
import com.lanvibex.kdwf.common.ADCommon;
import com.lanvibex.kdwf.module.pub.bean.AdBean;
import com.lanvibex.kdwf.widget.ad.AdUtil;
import com.lanvibex.library_base.util.LogUtils;

public class DetectComActivity  extends BaseActivity {

    private ImageView imageView;
    private ImageView img_detect;
    private TextView tv_detect,tv_tishi;
    private View line;
    private Button btn_getboost,btn_setting;
    /**
     * 99 is the "not sent" marker for all three codes.
     */
    private int wifi_safe,mobile,network;
    private FrameLayout mExpressContainer1;
    private AdUtil adUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deltect_comple);
        // initView must run before the extras are applied, because the branches below write to the
        // views it looks up.
        initView();
        myOnClick();
        Intent intent = getIntent();
        wifi_safe = intent.getIntExtra("wifi_safe",99);

        Log.d("msdkvjn",""+wifi_safe);
        mobile = intent.getIntExtra("mobile",99);
        network = intent.getIntExtra("network",99);
        if (wifi_safe!=99){
            if(wifi_safe == 0)
                img_detect.setBackgroundResource(R.drawable.iic_tick);
            else {
            img_detect.setBackgroundResource(R.drawable.icon_wifi_unencrypted);
            tv_detect.setText("WiFi 未加密");
            tv_tishi.setText("为您的WiFi设置密码以提高安全性");
        }
        }
        if (mobile!=99){
            if(mobile == 0)
                img_detect.setBackgroundResource(R.drawable.iic_tick);
            else {
                img_detect.setBackgroundResource(R.drawable.icon_mobile_error);
                tv_detect.setText("网络不可用");
                tv_tishi.setText("请检查网络设置或更改测试地址");
            }
        }
        // DetectActivity only sends "network" when the connection check failed, so from that path
        // this branch shows the error state.
        if (network!=99){
            if(network == 0)
                img_detect.setBackgroundResource(R.drawable.iic_tick);
            else {
                img_detect.setBackgroundResource(R.drawable.icon_wifi_error);
                tv_detect.setText("网络不可用");
                tv_tishi.setText("请检查网络设置或更改测试地址");
            }
        }

        // Banner width in pixels: the display width minus 30dp converted with DensityUtils. For
        // example, 1080 px at 3x density gives 1080 - 90 = 990.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth()- DensityUtils.dip2px(this,30);
        AdBean adBean=ADCommon.getSignHotAd();
        LogUtils.e("adBean",String.valueOf(adBean));
        // The banner is only requested when an ad bean exists and its confirm flag is "1".
        if (adBean!=null && adBean.getSetConfirm().equals("1") ){
            new AdUtil(DetectComActivity.this).loadAutoBannerAd(adBean.getManisCode(),adBean.getAdvposId(), screenWidth, mExpressContainer1);
        }

    }

    public void myOnClick(){

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Finishing after the start removes this result screen from the back stack, so going back
        // from BoostActivity skips it.
        btn_getboost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(DetectComActivity.this,BoostActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mExpressContainer1 = findViewById(R.id.express_container1);
        imageView = findViewById(R.id.img_back);
        img_detect = findViewById(R.id.img_detect);
        tv_detect = findViewById(R.id.tv_detect);
        tv_tishi  = findViewById(R.id.tv_tishi);
        btn_getboost = findViewById(R.id.btn_getboost);
        btn_setting = findViewById(R.id.btn_setting);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void bindData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initValidata() {

    }

    @Override
    public void onClick(View v) {

    }
}
