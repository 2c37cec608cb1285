/*
 * Shows a "健康工具" toolbar and six tiles, each opening its own health tool activity through skip.
 * Analytics page start and end events are sent under the name ToolFragment on resume, on pause and
 * on visibility changes. Server replies reach onSuccessCallBack and are matched by the suffix of
 * their action id. Exchange and reward replies show a toast and send the task-info request again.
 * Bind and unbind replies show the server message and set the DataModule mode flag.
 */
package com.lanvibex.kdwf.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.Utils.StringUtils;
import com.lanvibex.kdwf.Utils.ToastUtils;
import com.lanvibex.kdwf.common.ADCommon;
import com.lanvibex.kdwf.common.data.DataModule;
import com.lanvibex.kdwf.module.mine.api.MineApi;
import com.lanvibex.kdwf.module.mine.response.MineResponse;
import com.lanvibex.kdwf.module.pub.bean.AdBean;
import com.lanvibex.kdwf.module.tool.activity.BmiActivity;
import com.lanvibex.kdwf.module.tool.activity.BodyFatActivity;
import com.lanvibex.kdwf.module.tool.activity.InsulinActivity;
import com.lanvibex.kdwf.module.tool.activity.KidneyActivity;
import com.lanvibex.kdwf.module.tool.activity.NutrientActivity;
import com.lanvibex.kdwf.module.tool.activity.WeightActivity;
import com.lanvibex.library_base.http.BaseRequest;
import com.lanvibex.library_base.http.BaseRespone;
import com.lanvibex.library_base.http.RequestAPIUtil;
import com.lanvibex.library_base.http.RequestBean;
import com.lanvibex.library_base.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * @desc 工具
 */
public class ToolFragment extends BaseFragment {


    private View mView;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public ToolFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_tool, container, false);
        // initView does all the setup; the later three calls have empty bodies here.
        initView();
        initValidata();
        initListener();
        bindData();
        return mView;
    }

    /**
     * Each tile gets its own anonymous listener here rather than going through onClick.
     */
    @Override
    public void initView() {
        Toolbar toolbar = mView.findViewById(R.id.my_toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        ImageView imageView = toolbar.findViewById(R.id.img_more);
        title.setVisibility(View.VISIBLE);
        title.setText("健康工具");

        LinearLayout linearBmi = mView.findViewById(R.id.linear_bmi);
        LinearLayout linearTz = mView.findViewById(R.id.linear_tz);
        LinearLayout linearYdsdc = mView.findViewById(R.id.linear_ydsdc);
        LinearLayout linearSxq = mView.findViewById(R.id.linear_sxq);
        LinearLayout linearZrl = mView.findViewById(R.id.linear_zrl);
        LinearLayout linearWh = mView.findViewById(R.id.linear_wh);
        linearBmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip(BmiActivity.class, false);
            }
        });
        linearTz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip(BodyFatActivity.class, false);
            }
        });
        linearYdsdc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip(InsulinActivity.class, false);
            }
        });
        linearSxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip(KidneyActivity.class, false);
            }
        });
        linearZrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip(NutrientActivity.class, false);
            }
        });
        linearWh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip(WeightActivity.class, false);
            }
        });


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
        Bundle bundle = new Bundle();
        switch (v.getId()) {
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Builds the task-info request: id is the uuid parsed to an int by StringUtils.StrTrimInt,
     * uuid is sent as is, and taskid is fixed at 2.
     */
    private void getUserTask() {
        BaseRequest request = new BaseRequest();
        RequestBean bean = new RequestBean();
        bean.setId(StringUtils.StrTrimInt(ADCommon.getUuid()));
        bean.setUuid(ADCommon.getUuid());
        bean.setTaskid(2);
        request.setDataParams(bean);
        // The same action id is given to getCallBack, so onSuccessCallBack can match the reply by
        // it.
        request.setActId("person/queryTaskwallInfo3");

        RequestAPIUtil.getRestAPI(MineApi.class).userTask(request)
                .enqueue(getCallBack("person/queryTaskwallInfo3", false));
    }


    @Override
    public <T> void onSuccessCallBack(T t, String actId) {
        super.onSuccessCallBack(t, actId);
        // Each branch handles one request type, told apart by the end of its action id; ids with
        // no branch get only the base handler's work.
        if (actId.endsWith("person/queryUserInfo")) {
            MineResponse response = (MineResponse) t;

        } else if (actId.endsWith("person/queryTaskwallInfo3")) {

        } else if (actId.endsWith("person/cashCoinDeal")) {
            // After a successful coin exchange the task info is queried again so it reflects the
            // change.
            ToastUtils.showShort("兑换成功");
            getUserTask();

        } else if (actId.endsWith("person/bindOpenid")) {

            // Bind and unbind replies are read as BaseRespone to show the server's message, then
            // the flag is set to true for bind and false for unbind.
            BaseRespone baseRespone = (BaseRespone) t;
            ToastUtils.showShort(baseRespone.getMessage());
            DataModule.setWxMode(true);

        } else if (actId.endsWith("person/unBindOpenid")) {

            BaseRespone baseRespone = (BaseRespone) t;
            ToastUtils.showShort(baseRespone.getMessage());
            DataModule.setWxMode(false);
        } else if (actId.endsWith("person/saveTaskwallReward3")) {
            // A saved task reward and a viewed ad both refresh the task info the same way as an
            // exchange.
            ToastUtils.showShort("领取成功");
            getUserTask();
        } else if (actId.endsWith("person/viewAdv")) {
            ToastUtils.showShort("领取成功");
            getUserTask();
        }

    }

    @Override
    public void onFailureCallBack(String actId, String errorMsg) {
        super.onFailureCallBack(actId, errorMsg);
    }

    /**
     * Analytics use the page name ToolFragment here. Hiding ends the page and showing starts it
     * again; the page events pair with those in onResume and onPause.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            MobclickAgent.onPageEnd("ToolFragment");

        } else {
            MobclickAgent.onPageStart("ToolFragment");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause; onHiddenChanged sends the same events when the fragment
        // is hidden or shown.
        MobclickAgent.onPageStart("ToolFragment");
        LogUtils.e("onresume", "aaaaaaqaaaaaaaaaaaa");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ToolFragment");
    }


    private void setData() {

    }


    private void showVideo() {
        AdBean adBean = ADCommon.getTongAd();
        // With no ad configuration returned, the method leaves at once.
        if (adBean == null) {
            return;
        }
        String mode = adBean.getSetConfirm();
        if (mode.equals("1")) {
        }

    }


}
