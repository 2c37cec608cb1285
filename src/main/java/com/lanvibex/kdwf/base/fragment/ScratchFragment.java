/*
 * Shows the user's scratch cards in a list under a header that holds a countdown, the remaining
 * card count out of 20, and the cash and coin totals. Each load sends the
 * "scratch/queryScratchList" request. Its success reply cancels any running countdown, starts a
 * new one, refreshes the header and replaces the list contents. Tapping a card opens
 * ScratchActivity with the card id and the count of cards already scratched; on some counts a
 * video ad is loaded first, when the ad setting allows it. The list reloads when the countdown
 * ends, when the fragment is shown again, and when ScratchActivity returns result 101 for request
 * 100.
 */
package com.lanvibex.kdwf.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.Utils.DialogUtil;
import com.lanvibex.kdwf.Utils.OnLoadVideoCallBackListener;
import com.lanvibex.kdwf.Utils.StatisticsUtil;
import com.lanvibex.kdwf.Utils.StringUtils;
import com.lanvibex.kdwf.Utils.ToastUtils;
import com.lanvibex.kdwf.common.ADCommon;
import com.lanvibex.kdwf.common.data.DataModule;
import com.lanvibex.kdwf.module.pub.bean.AdBean;
import com.lanvibex.kdwf.module.scratch.activity.ScratchActivity;
import com.lanvibex.kdwf.module.scratch.adapter.ScratchAdapter;
import com.lanvibex.kdwf.module.scratch.api.ScratchApi;
import com.lanvibex.kdwf.module.scratch.bean.LuckListAllBean;
import com.lanvibex.kdwf.module.scratch.bean.LuckListBean;
import com.lanvibex.kdwf.module.scratch.response.LuckListResponse;
import com.lanvibex.kdwf.widget.ad.AdUtil;
import com.lanvibex.library_base.http.BaseRequest;
import com.lanvibex.library_base.http.RequestAPIUtil;
import com.lanvibex.library_base.http.RequestBean;
import com.lanvibex.library_base.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 刮刮卡
 */
public class ScratchFragment extends BaseFragment {

    View mView;
    private IRecyclerView mIRecyclerView;
    private TextView tv_time, tv_ci, tv_money, tv_coins, tv_gz;
    /**
     * Only one countdown runs at a time: startTime builds a timer only while this is null, so
     * callers cancel and null it before asking for a new one.
     */
    private CountDownTimer timer;
    /**
     * Handed to the adapter in initView and afterwards only cleared and refilled, never
     * reassigned, before each notifyDataSetChanged.
     */
    private List<LuckListBean> homeList = new ArrayList<>();
    private ScratchAdapter mScratchAdapter;
    private TTRewardVideoAd mttRewardVideoAd;
    private AdUtil adUtil;
    private LuckListAllBean luckListAllBean;
    /**
     * Count of cards already scratched, set to 20 minus the remaining count from the last list
     * reply and 0 until a reply arrives; it is sent to ScratchActivity and decides the video gate.
     */
    private int index = 0;
    private View headerView;
    private StatisticsUtil statisticsUtil;


    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public ScratchFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_scratch, container, false);
        // initView must run first because initListener uses tv_gz and the adapter it creates, and
        // bindData uses that adapter too.
        initView();
        initValidata();
        initListener();
        bindData();
        return mView;
    }

    @Override
    public void onClick(View v) {
        // tv_gz is the only view given this listener, in initListener; the rules dialog has one
        // confirm button and empty handlers, so closing it does nothing else.
        if (v.getId() == R.id.tv_gz) {
            DialogUtil.confirmDialog(mActivity,
                    "1. 刮刮卡100%得现金或金豆;\n" +
                            "2. 刮中的图案越多,奖励越丰厚; \n" +
                            "3. 每日固定时间点系统将会派发刮刮卡;\n" +
                            "4. 恶意刷金豆者, 奖励清零, 并加入黑名单;",
                    "确定", "", new DialogUtil.ConfirmDialog() {
                        @Override
                        public void onOKClick(Bundle bundle) {
                        }

                        @Override
                        public void onCancleClick() {
                        }
                    }).show();
        }
    }

    public void initView() {
        mIRecyclerView = mView.findViewById(R.id.iRecyclerView);
        // The header is inflated without a parent and added to the list as its header view, so the
        // header text views are looked up on it rather than on mView.
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_scratch_top, null);
        tv_time = headerView.findViewById(R.id.tv_time);
        tv_ci = headerView.findViewById(R.id.tv_ci);
        tv_money = headerView.findViewById(R.id.tv_money);
        tv_gz = headerView.findViewById(R.id.tv_gz);
        tv_coins = headerView.findViewById(R.id.tv_coins);

        mScratchAdapter = new ScratchAdapter(mActivity, (ArrayList) homeList);
        mIRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mIRecyclerView.setIAdapter(mScratchAdapter);
        mIRecyclerView.addHeaderView(headerView);
    }

    public void initValidata() {
        adUtil = new AdUtil(mActivity);
        statisticsUtil = new StatisticsUtil(mActivity);

    }

    public void initListener() {
        tv_gz.setOnClickListener(this);
        mScratchAdapter.setOnItemClickListener(new ScratchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data, View view) {
                LuckListBean listBean = (LuckListBean) data;

                // every sixth scratched card requires watching a video first
                if (index != 0 && index != 20 && index % 6 == 0) {
                    ToastUtils.showShort("看完视频再挂奖吧");
                    showVideo(listBean);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", listBean.getId());
                    bundle.putInt("index", index);

                    Intent intent = new Intent(getContext(), ScratchActivity.class);
                    intent.putExtra("data", bundle);
                    // Started through the host activity with request code 100; onActivityResult
                    // reloads the list only when the result code is 101.
                    getActivity().startActivityForResult(intent, 100);

                }
            }
        });

    }

    @Override
    public void bindData() {
        // Redraws whatever homeList holds now, then asks the server for the current list; the
        // reply arrives in onSuccessCallBack.
        mScratchAdapter.notifyDataSetChanged();
        getScratchList();

    }

    private void getScratchList() {
        BaseRequest request = new BaseRequest();
        RequestBean bean = new RequestBean();
        bean.setUuid(ADCommon.getUuid());
        request.setDataParams(bean);
        // The same action id is given to getCallBack, and onSuccessCallBack matches the reply by
        // its suffix.
        request.setActId("scratch/queryScratchList");

        RequestAPIUtil.getRestAPI(ScratchApi.class).druckListRequest(request)
                .enqueue(getCallBack("scratch/queryScratchList", false));
    }

    @Override
    public <T> void onSuccessCallBack(T t, String actId) {
        super.onSuccessCallBack(t, actId);
        // Other action ids get only the base handler's work.
        if (actId.endsWith("scratch/queryScratchList")) {
            LuckListResponse response = (LuckListResponse) t;
            luckListAllBean = response.getData();
            // A reply without data returns here, leaving the previous countdown, header and list
            // unchanged.
            if (luckListAllBean == null) {
                return;
            }
            // Cleared before startTime, which would otherwise keep the old countdown, since it
            // only builds a timer when none exists.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // The next issue time is taken as seconds, e.g. "90" becomes a 90,000 ms countdown.
            int time = StringUtils.StrTrimInt(luckListAllBean.getNextGrepTime());
            startTime(time * 1000);
            tv_ci.setText("剩余可刮卡数: " + StringUtils.StrTrimInt(luckListAllBean.getRemainDruckTimes()) + "/20");
            // e.g. 14 remaining gives index 6, so the next tap goes through the video gate.
            index = 20 - StringUtils.StrTrimInt(luckListAllBean.getRemainDruckTimes());
            tv_money.setText("￥" + StringUtils.StrTrimFloat(luckListAllBean.getMyCash()));
            tv_coins.setText("" + StringUtils.StrTrimInt("" + luckListAllBean.getMyTotalCoins()));
            DataModule.getInstance().saveMoney(StringUtils.StrTrimInt(luckListAllBean.getMyTotalCoins()));
            // Both branches clear the list first, so a null or empty reply list removes the old
            // cards instead of keeping them.
            if (luckListAllBean.getScratchList() != null && luckListAllBean.getScratchList().size() > 0) {
                homeList.clear();
                homeList.addAll(luckListAllBean.getScratchList());
            } else {
                homeList.clear();
            }

            mScratchAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onFailureCallBack(String actId, String errorMsg) {
        super.onFailureCallBack(actId, errorMsg);
    }

    private void startTime(long time) {
        if (timer == null) {
            // Ticks every 100 ms, so the seconds shown stay close to the real remaining time; each
            // tick reformats the whole remaining value.
            timer = new CountDownTimer(time, 100L) {
                @Override
                public void onTick(long millisUntilFinished) {//单位是毫秒
                    // Example: 3,725,000 ms gives day 0, hour 1, minute 2, second 5 and shows
                    // "01:02:05". Whole days are shown as 24 hours each, e.g. "26:02:05".
                    long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                    long afterDay = millisUntilFinished - (day * 24 * 60 * 60 * 1000);
                    long hour = afterDay / (60 * 60 * 1000);
                    long afterHour = afterDay - hour * 60 * 60 * 1000;
                    long minute = afterHour / (60 * 1000);
                    long afterMinute = afterHour - minute * 60 * 1000;
                    long second = afterMinute / 1000;
                    String mm = minute > 9 ? minute + "" : "0" + minute;
                    String ss = second > 9 ? second + "" : "0" + second;
                    hour = day * 24 + hour;
                    tv_time.setText((hour > 9 ? "" : "0") + hour + ":" + mm + ":" + ss);

                }

                @Override
                public void onFinish() {
                    // At zero the list is reloaded, and that reply starts the next countdown.
                    getScratchList();
                }
            }.start();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding ends the analytics page; showing starts it again and reloads, so the count and
        // countdown are current.
        if (hidden) {
            MobclickAgent.onPageEnd("ScratchFragment");

        } else {
            MobclickAgent.onPageStart("ScratchFragment");
            getScratchList();
        }
    }

    /**
     * The countdown goes with the view; the next onCreateView's list reply starts it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("111111111111", requestCode + "@@@@@@" + resultCode);
        if (requestCode == 100 && resultCode == 101) {
            getScratchList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // These page events pair with onPageEnd in onPause and with the events sent in
        // onHiddenChanged.
        MobclickAgent.onPageStart("ScratchFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ScratchFragment");
    }
    private void showVideo(final LuckListBean luckListBean) {
        // The gate applies only when ad configuration exists and its setConfirm is "1"; otherwise
        // the card opens at once with the same extras as a direct tap.
        AdBean adBean = ADCommon.getPanDoubleAd();
        if (adBean == null || !adBean.getSetConfirm().equals("1")) {

            Bundle bundle = new Bundle();
            bundle.putInt("id", luckListBean.getId());
            bundle.putInt("index", index);

            Intent intent = new Intent(getContext(), ScratchActivity.class);
            intent.putExtra("data", bundle);
            getActivity().startActivityForResult(intent, 100);
            return;
        }

        // The card opens only when the loader calls onLoadCallBack, so if that never happens the
        // card stays closed; index is read at that moment, not at the tap.
        adUtil.loadJVideoAd(getActivity(), adBean, 1, adBean.getAdvposId(), new OnLoadVideoCallBackListener() {
            @Override
            public void onLoadCallBack(Bundle data) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", luckListBean.getId());
                bundle.putInt("index", index);

                Intent intent = new Intent(getContext(), ScratchActivity.class);
                intent.putExtra("data", bundle);
                getActivity().startActivityForResult(intent, 100);
            }


        });
    }

}
