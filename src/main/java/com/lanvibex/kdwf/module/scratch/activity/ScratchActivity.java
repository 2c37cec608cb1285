/*
 * Screen that scratches one card: it reads the card id from the launching intent, shows it, and on
 * a button tap posts the id with the device uuid to the server, then shows the prize as cash or
 * coins. The button stays disabled while a request is pending and after a success, so a card is
 * scratched at most once per screen; failures re-enable it and show a toast.
 */
package com.lanvibex.kdwf.module.scratch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.Utils.ToastUtils;
import com.lanvibex.kdwf.base.activity.BaseActivity;
import com.lanvibex.kdwf.common.ADCommon;
import com.lanvibex.kdwf.module.scratch.api.ScratchApi;
import com.lanvibex.kdwf.module.scratch.bean.LuckBean;
import com.lanvibex.kdwf.module.scratch.response.LuckResponse;
import com.lanvibex.library_base.http.BaseRequest;
import com.lanvibex.library_base.http.RequestAPIUtil;
import com.lanvibex.library_base.http.RequestBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @desc 刮奖: scratches the card "id" of the extra Bundle "data" through the server, shows the prize
 * and answers 101 so the card list reloads.
 */
public class ScratchActivity extends BaseActivity {

    private TextView tv_card, tv_prize;
    private Button btn_scratch;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_scratch);
        initView();
        initValidata();
        initListener();
        bindData();
    }

    @Override
    public void initView() {
        initToolbar("刮刮卡");
        tv_card = findViewById(R.id.tv_card);
        tv_prize = findViewById(R.id.tv_prize);
        btn_scratch = findViewById(R.id.btn_scratch);
    }

    @Override
    public void initValidata() {
        Bundle bundle = getIntent().getBundleExtra("data");
        // Without a bundle, or without an "id" key, id is 0 and that value is sent to the server.
        id = bundle != null ? bundle.getInt("id") : 0;
    }

    @Override
    public void initListener() {
        btn_scratch.setOnClickListener(this);
    }

    @Override
    public void bindData() {
        tv_card.setText("刮刮卡 No." + id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_scratch:
                // Disabling before the request stops a second tap from sending another scratch for
                // the same card while the first is pending.
                btn_scratch.setEnabled(false);
                scratch();
                break;
        }
    }

    //刮奖
    private void scratch() {
        BaseRequest request = new BaseRequest();
        RequestBean bean = new RequestBean();
        bean.setUuid(ADCommon.getUuid());
        bean.setId(id);
        request.setDataParams(bean);
        // The action id names the same path as the Retrofit endpoint used below.
        request.setActId("scratch/scratchCard");
        RequestAPIUtil.getRestAPI(ScratchApi.class).scratchRequest(request).enqueue(new Callback<LuckResponse>() {
            @Override
            public void onResponse(Call<LuckResponse> call, Response<LuckResponse> response) {
                LuckResponse body = response.body();
                // Retrofit gives a null body for non-2xx replies, so this branch also covers HTTP
                // errors; success further needs isSuccess and a non-null prize.
                if (body != null && body.isSuccess() && body.getData() != null) {
                    LuckBean luckBean = body.getData();
                    if (luckBean.getRewardType() == 1) {
                        tv_prize.setText("恭喜获得 ￥" + luckBean.getRewardNum());
                    } else {
                        tv_prize.setText("恭喜获得 " + luckBean.getRewardNum() + "金豆");
                    }
                    // 刮过的卡列表需刷新
                    setResult(101);
                } else {
                    btn_scratch.setEnabled(true);
                    // Shows the server's message when a body came back, else the HTTP status
                    // message.
                    ToastUtils.showShort(body != null ? body.getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<LuckResponse> call, Throwable t) {
                btn_scratch.setEnabled(true);
                ToastUtils.showShort("网络异常");
            }
        });
    }
}
