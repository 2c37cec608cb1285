/*
 * Drives the home tab that shows the current network, a list of reward tasks and up to three
 * bobbing coins the user can claim. A background service and two local broadcasts feed the network
 * type, network name and nearby-network count into fields, and a self-reposting runnable copies
 * them onto the header every two seconds. Creating the view runs initView, initValidata,
 * initListener and bindData in that order, and bindData enqueues the sign-in check and the
 * task-category request; the category answer then requests the coin list. Each request passes its
 * action id as the callback tag, and onSuccessCallBack picks its branch by that tag. Coin claims
 * go through showDialog, an optional video ad and getJiang, whose answer re-enables the coin
 * buttons and reloads the coins.
 */
package com.lanvibex.kdwf.base.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.Utils.DensityUtils;
import com.lanvibex.kdwf.Utils.DialogUtil;
import com.lanvibex.kdwf.Utils.OnClickCallBackListener;
import com.lanvibex.kdwf.Utils.OnLoadVideoCallBackListener;
import com.lanvibex.kdwf.Utils.StatisticsUtil;
import com.lanvibex.kdwf.Utils.StringUtils;
import com.lanvibex.kdwf.Utils.ToastUtils;
import com.lanvibex.kdwf.base.MyApplication;
import com.lanvibex.kdwf.base.activity.MainActivity;
import com.lanvibex.kdwf.common.ADCommon;
import com.lanvibex.kdwf.common.data.DataModule;
import com.lanvibex.kdwf.module.bean.SignNewBean;
import com.lanvibex.kdwf.module.guess.activity.GuessActivity;
import com.lanvibex.kdwf.module.guess.api.GuessApi;
import com.lanvibex.kdwf.module.home.activity.MainYaoActivity;
import com.lanvibex.kdwf.module.home.activity.PhoneWebviewActivity;
import com.lanvibex.kdwf.module.home.activity.RedEActivity;
import com.lanvibex.kdwf.module.home.activity.WheelPanActivity;
import com.lanvibex.kdwf.module.home.adapter.HomeAdapter;
import com.lanvibex.kdwf.module.home.api.HomeApi;
import com.lanvibex.kdwf.module.home.bean.GoldChildBen;
import com.lanvibex.kdwf.module.home.bean.GoldenBean;
import com.lanvibex.kdwf.module.home.bean.TaskBean;
import com.lanvibex.kdwf.module.home.bean.TaskFactory;
import com.lanvibex.kdwf.module.home.bean.UserArtBean;
import com.lanvibex.kdwf.module.home.response.ArtResponse;
import com.lanvibex.kdwf.module.home.response.CenterInfoResponse;
import com.lanvibex.kdwf.module.home.response.GoldInfoResponse;
import com.lanvibex.kdwf.module.mine.activity.SignInActivity;
import com.lanvibex.kdwf.module.mine.bean.DayReward;
import com.lanvibex.kdwf.module.mine.response.SignNewListResponse;
import com.lanvibex.kdwf.module.pub.bean.AdBean;
import com.lanvibex.kdwf.module.wifi.Adapter.WifiTaskGridAdapter;
import com.lanvibex.kdwf.module.wifi.BoostActivity;
import com.lanvibex.kdwf.module.wifi.DetectActivity;
import com.lanvibex.kdwf.module.wifi.Services.NetWorkService;
import com.lanvibex.kdwf.module.wifi.Util.DeviceInfoManager;
import com.lanvibex.kdwf.module.wifi.View.WaveView;
import com.lanvibex.kdwf.module.wifi.WiFiArraryActivity;
import com.lanvibex.kdwf.module.wifi.WifiListActivity;
import com.lanvibex.kdwf.module.wifi.WifiSpeedActivity;
import com.lanvibex.kdwf.widget.ClassicRefreshHeaderView;
import com.lanvibex.kdwf.widget.ad.AdUtil;
import com.lanvibex.kdwf.widget.step.step.utils.SharedPreferencesUtils;
import com.lanvibex.library_base.http.BaseRequest;
import com.lanvibex.library_base.http.RequestAPIUtil;
import com.lanvibex.library_base.http.RequestBean;
import com.lanvibex.library_base.util.AnimatorUtil;
import com.lanvibex.library_base.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Uses mActivity, skip, skipForesult, getCallBack and the success and failure hooks from
 * BaseFragment; the fragment itself is the click listener for the header buttons registered in
 * initListener.
 */
public class WifiFragment extends BaseFragment {

    private View mView;
    /**
     * Bobbing animations of the three coin containers. They are built in onCreateView once the
     * containers exist, started in onResume and paused in onPause.
     */
    ObjectAnimator animator1, animator2, animator3;
    private AdUtil adUtil;
    private View adView;
    private View headerView;
    private IRecyclerView mIRecyclerView;

    private FrameLayout frameLayout;
    private ImageView btn_money1;
    private ImageView btn_money2;
    private ImageView btn_money3;
    private TextView tv_money1;
    private TextView tv_money2;
    private TextView tv_money3;
    private TextView tv_name1;
    private TextView tv_name2;
    private TextView tv_name3;

    private ObjectAnimator mCircleAnimator;
    private ImageView img_pan;
    private LinearLayout rel_ce;
    private LinearLayout rel_lian;


    private SharedPreferencesUtils sp;
    /**
     * The coin being claimed. onClick sets it, and the dialog and video callbacks in showDialog
     * read it only when they fire, so it must still hold the tapped coin until getJiang has been
     * sent.
     */
    private GoldenBean gold;
    //页面数据显示
    private GoldChildBen childBen;

    WifiTaskGridAdapter myRecycleViewAdapter;

    /**
     * Cancelled and set back to null whenever a new coin list arrives, before the slots are
     * rebuilt.
     */
    private CountDownTimer timer;

    private RelativeLayout linear_money3;
    private RelativeLayout linear_money2;
    private RelativeLayout linear_money1;

    /**
     * Static, and replaced by a fresh Handler each time initView runs; the runnable always
     * re-posts to whichever handler is current.
     */
    private static Handler handler;

    /**
     * True until the user accepts the usage-access dialog; it also reads as true when nothing is
     * stored yet.
     */
    private boolean read_Jurisdiction;
    private SharedPreferences read;
    private SignNewBean mSignNewBean;

    private TTRewardVideoAd mttRewardVideoAd;

    private StatisticsUtil statisticsUtil;

    private DeviceInfoManager deviceInfoManager;
    private TextView tv_get, tv_memory, tv_wifi_sum;
    private WifiManager wifiManager;
    private LinearLayout wifi_mode;
    /**
     * network is compared with "wifi" and "mobile" by the runnable, and null stands for no
     * connection or no broadcast yet. phone_type is the name shown in tv_get; it is an empty
     * string until the first broadcast arrives.
     */
    private String network, phone_type = "";
    private boolean isBind = false;
    private LinearLayout linear_1, linear_2;
    private ImageView img_detect, imageView, image_cril;
    private RelativeLayout rel_bao;
    private RelativeLayout rel_pan;
    private Button img_money;
    private Date date;
    /**
     * value is the stored weekday of the last detect, day is the weekday written on a detect tap,
     * and width is the banner width in pixels.
     */
    private int value, day, width;
    private TextView tv_deday;
    private LinearLayout lin_data;
    private WaveView waveView;
    private Intent intent;
    private MyBroadReceiver receiver;
    private MyBroadReceiver2 myBroadReceiver2;
    /**
     * Last nearby-network count from MyBroadReceiver2; the runnable shows it only in the Wi-Fi
     * state.
     */
    private int wifi_sum;
    /**
     * Number of coin slots setGold made visible, from 0 to 3.
     */
    private int index;
    private int chick_detect;
    private int chick_boost;

    /**
     * Backs the task adapter. The category answer appends a title TaskBean and then that
     * category's tasks for each non-empty category.
     */
    private List<TaskBean> homeList = new ArrayList<>();
    /**
     * Coins from the last coin-list answer, in the order of the three header slots: index 0 is
     * slot 1. It is cleared before each refill.
     */
    private List<GoldenBean> goldlist = new ArrayList<>();
    private boolean boolSign = false;
    /**
     * Daily sign-in rewards from the last sign-in check, handed to adSignDialog.
     */
    private List<DayReward> list = new ArrayList<>();
    private int wifi_arr_click = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the list container comes from this layout; the header and footer are inflated on
        // their own in initView.
        mView = inflater.inflate(R.layout.wifi_main, container, false);
        // The order matters. initView finds the list and builds the header, initValidata needs
        // both to attach the adapter, initListener needs that adapter, and bindData refreshes it
        // and enqueues the first requests.
        initView();
        initValidata();
        initListener();
        bindData();
        // Each coin container gets an endlessly repeating up-and-down animator; onResume runs
        // after this method and starts them.
        animator1 = AnimatorUtil.updown(linear_money1);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator2 = AnimatorUtil.updown(linear_money2);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator3 = AnimatorUtil.updown(linear_money3);
        animator3.setRepeatCount(ValueAnimator.INFINITE);
        // Shown last, once the whole view is built; it appears only while the usage-access flag is
        // still true.
        requestAllPower2();
        return mView;
    }


    @Override
    public void initView() {
        // The Handler binds to the thread that runs onCreateView, the main thread, so the runnable
        // can touch views; onDestroyView empties its queue.
        handler = new Handler();
        adUtil = new AdUtil(mActivity);
        // The ad footer and the header are inflated without a parent and attached to the list in
        // initValidata, so their child views are looked up here on those roots and not on mView.
        adView = LayoutInflater.from(mActivity).inflate(R.layout.layout_ad_bottom, null);
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_home_top_wifi, null);
        frameLayout = adView.findViewById(R.id.framelayout);
        btn_money1 = headerView.findViewById(R.id.btn_money1);
        btn_money2 = headerView.findViewById(R.id.btn_money2);
        btn_money3 = headerView.findViewById(R.id.btn_money3);

        tv_money1 = headerView.findViewById(R.id.tv_money1);
        tv_money2 = headerView.findViewById(R.id.tv_money2);
        tv_money3 = headerView.findViewById(R.id.tv_money3);

        tv_name1 = headerView.findViewById(R.id.tv_name1);
        tv_name2 = headerView.findViewById(R.id.tv_name2);
        tv_name3 = headerView.findViewById(R.id.tv_name3);
        linear_money3 = headerView.findViewById(R.id.linear_money3);
        linear_money2 = headerView.findViewById(R.id.linear_money2);
        linear_money1 = headerView.findViewById(R.id.linear_money1);
        img_pan = headerView.findViewById(R.id.img_pan);
        rel_ce = headerView.findViewById(R.id.rel_ce);
        rel_lian = headerView.findViewById(R.id.rel_lian);
        // The list itself is the one view that lives in the fragment's own layout.
        mIRecyclerView = mView.findViewById(R.id.iRecyclerView);


        tv_get = headerView.findViewById(R.id.tv_get);
        waveView = headerView.findViewById(R.id.wav_view);
        // The wave gets a 5000 ms cycle, a filled style, a fixed colour and an easing
        // interpolator; the runnable decides when it starts and stops.
        waveView.setDuration(5000);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(Color.parseColor("#2dd9d6"));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());


        imageView = headerView.findViewById(R.id.img_styp);
        image_cril = headerView.findViewById(R.id.img_brgtype);
        linear_1 = headerView.findViewById(R.id.rel_1);
        linear_2 = headerView.findViewById(R.id.rel_2);
        img_money = headerView.findViewById(R.id.img_money);
        wifi_mode = headerView.findViewById(R.id.wifi_mode);
        tv_wifi_sum = headerView.findViewById(R.id.wifi_sum);
        tv_deday = headerView.findViewById(R.id.tv_deday);
        img_detect = headerView.findViewById(R.id.img_detect);
        tv_memory = headerView.findViewById(R.id.tv_memory);

        //广播接收器，wifi
        intent = new Intent(getActivity(), NetWorkService.class);
        // The service is started with this intent and stopped with the same intent in
        // onDestroyView, so the field must not be reassigned.
        getActivity().startService(intent);
        // Receives the service's status broadcast carrying the network type and name.
        receiver = new MyBroadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ljq.activity.CountService");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. Both receivers are
        // unregistered in onDestroyView.
        ContextCompat.registerReceiver(getActivity(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        //广播接收器，wifi
        myBroadReceiver2 = new MyBroadReceiver2();
        // Receives the count of nearby networks, shown in tv_wifi_sum.
        filter = new IntentFilter("com.ljq.activity.wifilist");
        ContextCompat.registerReceiver(getActivity(), myBroadReceiver2, filter, ContextCompat.RECEIVER_NOT_EXPORTED);


        // "data" is the same preference file that the detect click and the usage-access dialog
        // write to.
        read = mActivity.getSharedPreferences("data", Context.MODE_PRIVATE);
        // -1 when no detect tap has been stored yet.
        value = read.getInt("day", -1);

        // Read once here; requestAllPower2 uses it at the end of onCreateView.
        read_Jurisdiction = read.getBoolean("read_Jurisdiction", true);


        // The date is taken once, when the view is built, so the label does not change while the
        // view stays open past midnight.
        date = new Date();


        // value is the weekday that Date.getDay() returned when the detect row was last tapped, 0
        // to 6 with Sunday as 0; it is not a calendar date. -1 is the default when nothing is
        // stored yet. A gap of more than one day, also across the week's end, shows the days.
        if (value == date.getDay()) {
            // The stored weekday equals today, so the label reads as today.
            tv_deday.setText("上次测试:今天");
        } else if(value == -1){
            // Nothing stored yet also reads as today.
            tv_deday.setText("上次测试:今天");
        } else if (date.getDay() - value > 1) {
            // Gap inside one week: stored 1, today 4 gives 4 - 1 = 3, which is shown, and the
            // detect icon is switched as well.
            tv_deday.setText("上次测试:" + (date.getDay() - value));
            img_detect.setBackgroundResource(R.mipmap.icon_jiance);

        } else if ((date.getDay() - value + 7) % 7 > 1) {
            // Gap across the week's end: stored 5, today 1 gives 1 - 5 = -4, which fails the
            // previous test, and (-4 + 7) % 7 = 3 is shown. A gap of exactly one day matches no
            // branch, so the label keeps its inflated text.
            tv_deday.setText("上次测试:" + (date.getDay() - value + 7) % 7);
            img_detect.setBackgroundResource(R.mipmap.icon_jiance);
        }

        // Starts the polling loop at once. If no broadcast has arrived by then, network is null
        // and the first run shows the no-connection state.
        handler.post(runnable);   // 将线程post到Handler中
    }

    @Override
    public void initValidata() {
        sp = new SharedPreferencesUtils(getContext());
        //下拉刷新View
        ClassicRefreshHeaderView mRefreshHeaderView = new ClassicRefreshHeaderView(mActivity);
        // The pull-to-refresh header takes the full width and the height of the pullRefreshHeight
        // dimension.
        mRefreshHeaderView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.pullRefreshHeight)));
        //注意：adapter.notifyDataSetChanged()放在页面Java类中调用
        myRecycleViewAdapter = new WifiTaskGridAdapter(mActivity, R.layout.layout_home_item_title,
                R.layout.layout_home_item, homeList);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mIRecyclerView.setLayoutManager(manager);
        // The same adapter is handed to setAdapter and to setIAdapter.
        mIRecyclerView.setAdapter(myRecycleViewAdapter);
        //添加头部
        mIRecyclerView.setRefreshHeaderView(mRefreshHeaderView);
        //添加适配器
        mIRecyclerView.setIAdapter(myRecycleViewAdapter);
        //添加头布局文件
        mIRecyclerView.addHeaderView(headerView);

        //添加底部文件
        mIRecyclerView.addFooterView(adView);

    }

    @Override
    public void initListener() {
        // myOnClick binds header views found in initView, so initView must already have run.
        myOnClick();
        // The fragment's own onClick handles this view and the buttons below, by id.
        img_pan.setOnClickListener(WifiFragment.this);
        //下拉刷新
        mIRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //掉金币接口
                getGoldList();
                //广告
                DialogUtil.oldSuiDialog(mActivity);
            }
        });

        // The TaskBean's activityid picks the target. Every screen opened for a result here uses
        // request code 100.
        myRecycleViewAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data, View view) {
                LogUtils.e("position", position + "");
                Intent intent = null;
                switch (((TaskBean) data).getActivityid()) {
                    case 1:
                        // The invite page address carries the user's uuid as a query parameter and
                        // goes to the web view inside a bundle under "url".
                        String inviteUrl = "http://app.example/app/rphone.html?uuid=" + ADCommon.getUuid();
                        LogUtils.e("url", inviteUrl);
                        intent = new Intent(getContext(), PhoneWebviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", inviteUrl);
                        intent.putExtra("data", bundle);
                        startActivityForResult(intent, 100);
                        break;
                    // 赚钱任务,碰碰乐,明天再来,加速,一基一金,金币抽奖,邀请项目
                    case 2://赚钱任务
                        // Switches the main activity's static tab host to tab index 1 instead of
                        // starting a screen.
                        MainActivity.mTabHost.setCurrentTab(1);
                        break;
                    case 3://碰碰乐
                        intent = new Intent(getContext(), RedEActivity.class);
                        startActivityForResult(intent, 100);
                        break;
                    case 4://明天再来
                        // Switches to tab index 2.
                        MainActivity.mTabHost.setCurrentTab(2);
                        break;
                    case 5://签到领奖励
                        // Sign-in opened through the base helper with request code 100.
                        skipForesult(SignInActivity.class, 100);
                        break;
                    case 6://加速
                        intent = new Intent(getContext(), MainYaoActivity.class);
                        startActivityForResult(intent, 100);
                        break;
                    // Any other id, 7 included, opens the wheel screen.
                    default://金币抽奖
                        intent = new Intent(getContext(), WheelPanActivity.class);
                        startActivityForResult(intent, 100);
                        break;
                }
            }
        });

        // Each coin button is disabled in onClick and freed again by enableMoney.
        btn_money2.setOnClickListener(WifiFragment.this);
        btn_money1.setOnClickListener(WifiFragment.this);
        btn_money3.setOnClickListener(WifiFragment.this);
        rel_ce.setOnClickListener(WifiFragment.this);
        rel_lian.setOnClickListener(WifiFragment.this);
        img_money.setOnClickListener(WifiFragment.this);
    }

    @Override
    public void bindData() {

        // Nothing has been loaded yet, so the list is empty here and fills later from the category
        // answer.
        myRecycleViewAdapter.notifyDataSetChanged();

        // The full display width in pixels, less 6 dp converted by DensityUtils, is the banner
        // width. If the conversion returns 18, a 1080 px screen gives 1062.
        width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        //底部自动刷新广告
        width = width - DensityUtils.dip2px(mActivity, 6);
        AdBean bean = ADCommon.getHomeBottomAd();
        // A banner is loaded only when the home-bottom ad bean exists and its setConfirm is "1";
        // otherwise nothing is loaded into the footer frame.
        if (bean != null && bean.getSetConfirm().equals("1")) {
            adUtil.loadAutoBannerAd(bean.getManisCode(), bean.getAdvposId(), width, frameLayout);
        }

        // Both requests are enqueued without waiting, so their answers can come back in either
        // order; only the category answer goes on to request the coins.
        getCheckSign();

        getCenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_money1://金币一
                // The button is disabled at once so repeated taps cannot open several reward
                // dialogs. All three buttons are enabled again when welfarectenter/saveMyRewardCoin1
                // answers, or when the reward dialog closes without a claim.
                btn_money1.setEnabled(false);
                // Slot 1 maps to goldlist index 0. When the list is shorter than the slot number,
                // or the coin has no reward source, no dialog opens.
                if (goldlist.size() > 0) {
                    gold = goldlist.get(0);
                    if (gold != null && gold.getRewardSource() != null) {
                        // The reward source, parsed to an int, picks the claim flow in showDialog.
                        showDialog(StringUtils.StrTrimInt(gold.getRewardSource()));
                    }
                }
                break;
            case R.id.btn_money2://金币二
                btn_money2.setEnabled(false);
                // Slot 2 maps to goldlist index 1.
                if (goldlist.size() > 1) {
                    gold = goldlist.get(1);
                    if (gold != null && gold.getRewardSource() != null) {
                        showDialog(StringUtils.StrTrimInt(gold.getRewardSource()));
                    }
                }
                break;
            case R.id.btn_money3://金币三
                btn_money3.setEnabled(false);
                // Slot 3 maps to goldlist index 2.
                if (goldlist.size() > 2) {
                    gold = goldlist.get(2);
                    if (gold != null && gold.getRewardSource() != null) {
                        showDialog(StringUtils.StrTrimInt(gold.getRewardSource()));
                    }
                }
                break;
            case R.id.rel_ce://测速
                skip(WifiSpeedActivity.class, false);
                break;
            case R.id.rel_lian://连接
                Intent intent = new Intent(mActivity, WifiListActivity.class);
                // Quote characters are stripped from the network name before it goes out as the
                // "wifi" extra.
                intent.putExtra("wifi", phone_type.replace("\"", ""));
                startActivity(intent);
                break;

            // Both ids open the wheel screen for a result with code 100.
            case R.id.img_pan://金币抽奖
            case R.id.rel_pan:

                startActivityForResult(new Intent(getContext(), WheelPanActivity.class), 100);

                break;

            case R.id.tv_sign://签到
                // Sign-in from here uses request code 99, not the 100 used elsewhere.
                skipForesult(SignInActivity.class,99);

                break;
            case R.id.img_money:
                // Unlike the coin buttons, this disables nothing. It claims the first coin when
                // there is one; with no coins it asks the server for the user's activities
                // instead.
                if (goldlist.size() > 0) {
                    gold = goldlist.get(0);
                    showDialog(StringUtils.StrTrimInt(gold.getRewardSource()));
                } else {
                    gettaskDia();
                }
                break;

            case R.id.img_new_person://新人福利
                // Source 7 is the new-person reward flow, whatever coins are listed.
                showDialog(7);
                break;

            default:
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //关闭广播
        getActivity().stopService(intent);
        getActivity().unregisterReceiver(receiver);
        getActivity().unregisterReceiver(myBroadReceiver2);
        // A null token removes every pending callback and message, which ends the runnable's loop.
        handler.removeCallbacksAndMessages(null);
        // The wave is stopped too, since the runnable no longer stops it.
        waveView.stop();
    }

    /**
     * Runs on the main thread every two seconds and mirrors the fields set by the broadcast
     * receivers onto the header.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // No network: the detect and boost rows and the status icon are disabled, and the
            // nearby-network row is hidden.
            if (network == null) {
                imageView.setBackgroundResource(R.mipmap.tu_weixuanzhong);
                waveView.stop();
                linear_1.setEnabled(false);
                linear_2.setEnabled(false);
                imageView.setEnabled(false);
                wifi_mode.setVisibility(View.GONE);
            } else if (network.equals("wifi")) {
                linear_1.setEnabled(true);
                linear_2.setEnabled(true);
                imageView.setEnabled(true);
                imageView.setBackgroundResource(R.mipmap.tu_xuanzhong);
                wifi_mode.setVisibility(View.VISIBLE);
                tv_wifi_sum.setText(wifi_sum + "");
            } else if (network.equals("mobile")) {
                linear_1.setEnabled(true);
                linear_2.setEnabled(true);
                imageView.setEnabled(true);
                imageView.setBackgroundResource(R.mipmap.tu_weixuanzhong);
                wifi_mode.setVisibility(View.GONE);
            }

            if (network == null) {
                // Without a network the name slot shows the no-connection text instead of
                // phone_type.
                tv_get.setText("无网络连接");
            } else {
                tv_get.setText(phone_type.replace("\"", ""));
            }
            // The wave runs only while a name is shown and a network is known; an empty text, the
            // text "null" and a single space count as no name.
            if (tv_get.getText().toString().equals("") || tv_get.getText().toString().equals("null")|| tv_get.getText().toString().equals(" ")||network==null) {
                waveView.stop();

            } else {

                // Checking getmIsRunning keeps the wave from restarting on every two-second tick.
                if (!waveView.getmIsRunning()) {
                    waveView.start();
                }
            }

            // Memory use is read again on every tick through DeviceInfoManager.
            tv_memory.setText("内存:"+DeviceInfoManager.getUsedPercentValue(mActivity));

            // The runnable re-posts itself every 2000 ms. Removing it from the handler in
            // onDestroyView is the only thing that stops the loop.
            handler.postDelayed(runnable, 2000);
        }
    };

    public void myOnClick() {
        // Opens the nearby-network screen with the quote-stripped name, stopping the wave first.
        wifi_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wifi_arr_click++;
                waveView.stop();
                Intent intent = new Intent(mActivity, WiFiArraryActivity.class);
                intent.putExtra("wifi", phone_type.replace("\"", ""));
                startActivity(intent);
            }
        });
        linear_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                chick_detect++;
                // The detect icon is switched at once, before the detect screen opens.
                img_detect.setBackgroundResource(R.mipmap.icon_jiance);

                Date date = new Date();
                // Stores today's weekday (0 = Sunday) so the next initView can show the days since
                // this detect. commit writes synchronously, so the value is saved before the
                // screen starts.
                day = date.getDay();
                //保存上次测试的时间
                SharedPreferences.Editor editor;
                editor = mActivity.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                editor.putInt("day", day);
                editor.commit();
                Intent intent = new Intent(mActivity, DetectActivity.class);
                // network is passed as it stands and may be null.
                intent.putExtra("network", network);
                startActivity(intent);
            }
        });
        linear_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chick_boost++;
                Intent intent = new Intent(mActivity, BoostActivity.class);
                startActivity(intent);
            }
        });

        // The status icon opens the same network list as rel_lian, with the same quote-stripped
        // name.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, WifiListActivity.class);
                intent.putExtra("wifi", phone_type.replace("\"", ""));
                startActivity(intent);
            }
        });
    }

    public void requestAllPower2() {
        // Only the positive button clears the flag. The neutral button does nothing, so the dialog
        // comes back the next time the view is created.
        if (read_Jurisdiction) {
            new AlertDialog.Builder(mActivity)
                    .setTitle(getString(R.string.main_AlertDialog_title))
                    .setPositiveButton(getString(R.string.main_AlertDialog_pos), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            SharedPreferences.Editor editor;
                            editor = mActivity.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                            // Stored as false so the dialog is not shown on later views.
                            editor.putBoolean("read_Jurisdiction", false);
                            editor.commit();
                            // The usage-access settings action exists from API 21; on older
                            // versions the flag is still cleared but no screen opens.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                                startActivity(intent);
                            }
                        }
                    }).setNeutralButton(getString(R.string.main_AlertDialog_neu), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();

        }

    }

    /************************************** Http *********************************************/
    private void getCenter() {
        // Asks for every task category of group 5 for this user; the answer fills homeList and
        // then calls getGoldList.
        BaseRequest request = new BaseRequest();
        RequestBean requestBean = new RequestBean();
        requestBean.setUuid(ADCommon.getUuid());
        requestBean.setGroupid(5);
        request.setDataParams(requestBean);
        request.setActId("welfarectenter/queryAllCategoryInfoList1");
        RequestAPIUtil.getRestAPI(HomeApi.class).welfareCenterRequest1(request).enqueue(getCallBack("welfarectenter/queryAllCategoryInfoList1", false));
    }

    //获取掉落的金币信息
    private void getGoldList() {
        // The user's uuid, parsed to an int, goes in as id, and currentSteps is fixed at 1000.
        BaseRequest request = new BaseRequest();
        RequestBean requestBean = new RequestBean();
        requestBean.setId(StringUtils.StrTrimInt(ADCommon.getUuid()));
        requestBean.setCurrentSteps(StringUtils.StrTrimInt("1000"));
        request.setDataParams(requestBean);
        request.setActId("welfarectenter/queryRewardInfoList3");
        // Sent after the categories arrive, on each pull-to-refresh, after a saved claim and after
        // a speed-up answer.
        RequestAPIUtil.getRestAPI(HomeApi.class).welfareRewardRequest3(request).enqueue(getCallBack("welfarectenter/queryRewardInfoList3", true));
    }


    //签到
    private void getCheckSign() {
        // Fetches the user's sign-in state, which picks the start-up dialogs in onSuccessCallBack.
        BaseRequest request = new BaseRequest();
        RequestBean requestBean = new RequestBean();
        requestBean.setUuid(ADCommon.getUuid());
        request.setDataParams(requestBean);
        request.setActId("register/queryUserCheckedInfo2");
        RequestAPIUtil.getRestAPI(HomeApi.class).userCheckListNewRequest(request).enqueue(getCallBack("register/queryUserCheckedInfo2", false));
    }


    /**
     * Success shows the ad dialog.
     */
    private void sendData(int activityid, int rewardnum, int rewardType) {
        // Called only from showSignDialog, with rewardnum already doubled where that flow calls
        // for it.
        BaseRequest request = new BaseRequest();
        RequestBean requestBean = new RequestBean();
        requestBean.setUuid(ADCommon.getUuid());
        requestBean.setActivityid(activityid);
        requestBean.setRewardNum(rewardnum);
        requestBean.setRewardType(rewardType);
        request.setDataParams(requestBean);
        request.setActId("person/saveMyReward");
        RequestAPIUtil.getRestAPI(GuessApi.class).saveRewardRequest(request).enqueue(getCallBack("person/saveMyReward", false));
    }


    //保存掉金币接口
    private void getJiang(GoldenBean goldenBean, int doubleTimes) {
        // Sends the amount, source, type and id of the given coin. The amount is whatever the coin
        // holds at call time, which is why the doubling path in showDialog rewrites it before
        // calling.
        BaseRequest request = new BaseRequest();
        RequestBean requestBean = new RequestBean();
        requestBean.setUuid(ADCommon.getUuid());
        requestBean.setRewardAmount(StringUtils.StrTrimInt(goldenBean.getRewardAmount()));
        requestBean.setRewardSource(StringUtils.StrTrimInt(goldenBean.getRewardSource()));
        requestBean.setType(goldenBean.getType());
        requestBean.setId(goldenBean.getId());
        // 2 after a doubling video, 1 otherwise.
        requestBean.setDoubleTimes(doubleTimes);
        request.setDataParams(requestBean);
        request.setActId("welfarectenter/saveMyRewardCoin1");
        RequestAPIUtil.getRestAPI(HomeApi.class).saveCoinRequest1(request).enqueue(getCallBack("welfarectenter/saveMyRewardCoin1", true));
    }

    //新人福利

    private void getNewUserCoin() {
        // On success the new-user amount is added to the cached balance and the reward is marked
        // as claimed.
        BaseRequest request = new BaseRequest();
        RequestBean requestBean = new RequestBean();
        requestBean.setUuid(ADCommon.getUuid());
        request.setDataParams(requestBean);
        request.setActId("person/newUserAddCoin");
        RequestAPIUtil.getRestAPI(HomeApi.class).newUserRequest(request).enqueue(getCallBack("person/newUserAddCoin", false));
    }

    private void gettaskDia() {
        // Lists the user's activities; the answer picks one open activity at random and offers it
        // in a dialog.
        BaseRequest request = new BaseRequest();
        RequestBean requestBean = new RequestBean();
        requestBean.setUuid(ADCommon.getUuid());
        request.setDataParams(requestBean);
        request.setActId("person/queryUserAct");
        RequestAPIUtil.getRestAPI(HomeApi.class).userAct(request).enqueue(getCallBack("person/queryUserAct", false));
    }

    @Override
    public <T> void onSuccessCallBack(T data, String tag) {
        // The first three branches match their tag with contains and the rest with endsWith. Each
        // answer is cast to the response class its request expects.
        super.onSuccessCallBack(data, tag);
        if (tag.contains("welfarectenter/queryAllCategoryInfoList1")) {
            List<TaskFactory> categories = ((CenterInfoResponse) data).getData();
            // Each non-empty category adds a title TaskBean (isKey 1, with the category's name and
            // image) followed by its tasks; an empty category adds nothing, not even its title.
            // Category A with 2 tasks and category B with none add three rows.
            if (categories != null && categories.size() > 0) {
                for (int i = 0; i < categories.size(); i++) {
                    TaskBean taskBean = new TaskBean();
                    taskBean.setIsKey(1);
                    taskBean.setKeyName(categories.get(i).getKeyName());
                    taskBean.setKeyUrl(categories.get(i).getImgurl());
                    if (categories.get(i).getDataList() != null && categories.get(i).getDataList().size() > 0) {
                        // Rows are appended; this branch does not clear homeList first.
                        homeList.add(taskBean);
                        homeList.addAll(categories.get(i).getDataList());
                    }
                }
            }
            LogUtils.e("列表", (categories != null ? categories.size() : 0) + " " + homeList.size());
            myRecycleViewAdapter.notifyDataSetChanged();
            // The coin request is chained here, after the task list has been refreshed.
            getGoldList();
        } else if (tag.contains("person/saveMyReward")) {
            DialogUtil.oldSuiDialog(getActivity());

        } else if (tag.contains("welfarectenter/queryRewardInfoList3")) {
            //掉落金币列表
            if (timer != null) {
                // Any countdown still held is dropped before the slots are rebuilt.
                timer.cancel();
                timer = null;
            }
            // The old coins are cleared before the refill, and the refresh spinner stops now that
            // the coins have arrived.
            goldlist.clear();
            mIRecyclerView.setRefreshing(false);
            childBen = ((GoldInfoResponse) data).getData();

            if (childBen != null) {
                // The user type and, further down, the total coin balance are cached in
                // DataModule; a null data object skips both.
                DataModule.getInstance().saveUserType(StringUtils.StrTrimInt(childBen.getUserType()));
            }
            if (childBen != null && childBen.getCoinslist() != null && childBen.getCoinslist().size() > 0) {
                goldlist.addAll(childBen.getCoinslist());
                // setGold runs in both branches, so an empty answer hides all three slots.
                setGold();

            } else {
                setGold();
            }

            if (childBen != null) {
                DataModule.getInstance().saveMoney(StringUtils.StrTrimInt(childBen.getTotalCoins()));
            }
        } else if (tag.endsWith("register/queryUserCheckedInfo2")) {
            mSignNewBean = ((SignNewListResponse) data).getData();
            if (mSignNewBean != null) {
                if (mSignNewBean.getList() != null) {
                    // The reward list is replaced, not appended, when the answer carries one.
                    list.clear();
                    list.addAll(mSignNewBean.getList());
                }
                // A userFlag of 0 makes the branches below offer the new-person reward;
                // userFlagCoin is its amount.
                DataModule.getInstance().saveUserFlag(mSignNewBean.getUserFlag());
                DataModule.getInstance().saveUserFlagCoin(mSignNewBean.getUserFlagCoin());
                // Start-up dialogs are chosen only when DataModule.isNullMode() is true.
                if (DataModule.isNullMode()) {
                    // When getFirst() is 1, a user who already signed today sees only the ad
                    // dialog, and anyone else sees the sign dialog.
                    if (DataModule.getInstance().getFirst() == 1) {//第一次登录
                        if (StringUtils.StrTrimInt(mSignNewBean.getRegisteToday()) == 1) {
                            //第一次 打开软件签到 已经签到过了不必显示
                            DialogUtil.oldSuiDialog(mActivity);

                        } else {
                            showSignDialog();
                        }
                    } else {
                        // For channel ids 100000, 100003 and 100004 the xyDialog comes first and
                        // the reward choice runs in its callback. Unlike the other channels, that
                        // path shows no ad dialog when the user already signed today.
                        if (MyApplication.getChannelId(mActivity).equals("100000") || MyApplication.getChannelId(mActivity).equals("100003") || MyApplication.getChannelId(mActivity).equals("100004")) {
                            DialogUtil.xyDialog(mActivity, new OnClickCallBackListener() {
                                @Override
                                public void onClickCallBack(Bundle bundle) {
                                    if (DataModule.getInstance().getUserFlag() == 0) {//未领取
                                        showDialog(7);
                                    } else {
                                        if (StringUtils.StrTrimInt(mSignNewBean.getRegisteToday()) != 1) {
                                            showSignDialog();
                                        }
                                    }

                                }
                            });

                        } else {
                            // An unclaimed new-person reward takes priority over the sign dialog.
                            if (DataModule.getInstance().getUserFlag() == 0) {//未领取
                                showDialog(7);
                            } else {
                                if (StringUtils.StrTrimInt(mSignNewBean.getRegisteToday()) != 1) {
                                    showSignDialog();
                                } else {
                                    //第一次 打开软件签到 已经签到过了不必显示
                                    DialogUtil.oldSuiDialog(mActivity);

                                }
                            }
                        }


                    }
                }
            }
        } else if (tag.endsWith("welfarectenter/saveMyRewardCoin1")) {
            //广告
            DialogUtil.oldSuiDialog(mActivity);

            // The buttons are freed and the coins reloaded so the slots match the server's list
            // after the claim.
            enableMoney();
            getGoldList();
        } else if (tag.endsWith("person/newUserAddCoin")) {
            ToastUtils.showShort("恭喜您！领取成功！");
            // The cached balance is raised by the new-user amount, so 500 plus 100 saves 600, and
            // userFlag becomes 1 so later checks treat the reward as claimed.
            int money = DataModule.getInstance().getMoney();
            money = money + DataModule.getInstance().getUserFlagCoin();
            DataModule.getInstance().saveMoney(money);
            DataModule.getInstance().saveUserFlag(1);
        } else if (tag.endsWith("welfarectenter/addUserRandomTime")) {
            // A speed-up answer reloads the coins.
            ToastUtils.showShort("加速成功");
            getGoldList();
        }else if (tag.endsWith("person/queryUserAct")) {
            List<UserArtBean> userArtBeans = ((ArtResponse) data).getData();
            // Keeps the activities whose canAttend is "1". nextInt(size) returns 0 to size - 1, so
            // with three open activities num is 0, 1 or 2.
            if (userArtBeans != null && userArtBeans.size() > 0) {
                List<UserArtBean> newlist = new ArrayList<>();
                for (int i = 0; i < userArtBeans.size(); i++) {
                    if (userArtBeans.get(i).getCanAttend().equals("1")) {
                        newlist.add(userArtBeans.get(i));
                    }
                }
                Random random = new Random();
                if (newlist.size() > 0) {
                    int num = random.nextInt(newlist.size());
                    LogUtils.e("11111111", num+" "+newlist.size());
                    DialogUtil.taskDialog(mActivity, newlist.get(num).getActivityid(),new OnClickCallBackListener() {
                        @Override
                        public void onClickCallBack(Bundle bundle) {
                            Intent intent = null;
                            // Only activity ids 1, 22, 24 and 30 open a screen, each for a result
                            // with code 100; any other id starts nothing.
                            switch (newlist.get(num).getActivityid()) {
                                case 1:
                                    intent = new Intent(getContext(), WheelPanActivity.class);
                                    startActivityForResult(intent, 100);
                                    break;
                                case 22://答题抽奖
                                    intent = new Intent(getContext(), GuessActivity.class);
                                    startActivityForResult(intent, 100);
                                    break;
                                case 24://摇红包

                                    intent = new Intent(getContext(), MainYaoActivity.class);
                                    startActivityForResult(intent, 100);
                                    break;
                                case 30://碰碰乐
                                    intent = new Intent(getContext(), RedEActivity.class);
                                    startActivityForResult(intent, 100);
                                    break;
                            }
                        }
                    });


                }
            }
        }
    }

    /** Gives the three coin buttons back once a claim has ended, saved or not. */
    private void enableMoney() {
        btn_money1.setEnabled(true);
        btn_money2.setEnabled(true);
        btn_money3.setEnabled(true);
    }

    @Override
    public void onFailureCallBack(String actId, String errorMsg) {
        super.onFailureCallBack(actId, errorMsg);
        // A refused claim frees the coin buttons too.
        if (actId.endsWith("welfarectenter/saveMyRewardCoin1")) {
            enableMoney();
        }
    }

    private void setGold() {
        // Shows one slot for each coin, up to three, and fills its amount and source text; coins
        // past the third are not shown. A parsed amount of 0 displays "?", so parsed amounts 0 and
        // 15 show "?" and "15", hide slot 3 and set index to 2.
        if (goldlist.size() >= 3) {
            linear_money1.setVisibility(View.VISIBLE);
            linear_money2.setVisibility(View.VISIBLE);
            linear_money3.setVisibility(View.VISIBLE);
            int a1 = StringUtils.StrTrimInt(goldlist.get(0).getRewardAmount());
            int a2 = StringUtils.StrTrimInt(goldlist.get(1).getRewardAmount());
            int a3 = StringUtils.StrTrimInt(goldlist.get(2).getRewardAmount());
            if (a1 == 0) {
                tv_money1.setText("?");
            } else {
                tv_money1.setText(a1 + "");
            }
            if (a2 == 0) {
                tv_money2.setText("?");
            } else {
                tv_money2.setText(a2 + "");
            }
            if (a3 == 0) {
                tv_money3.setText("?");
            } else {
                tv_money3.setText(a3 + "");
            }
            tv_name1.setText(goldlist.get(0).getRewardSourceText());
            tv_name2.setText(goldlist.get(1).getRewardSourceText());
            tv_name3.setText(goldlist.get(2).getRewardSourceText());
            // index records how many slots are visible.
            index = 3;
        } else if (goldlist.size() == 2) {
            linear_money1.setVisibility(View.VISIBLE);
            linear_money2.setVisibility(View.VISIBLE);
            linear_money3.setVisibility(View.GONE);
            int a1 = StringUtils.StrTrimInt(goldlist.get(0).getRewardAmount());
            int a2 = StringUtils.StrTrimInt(goldlist.get(1).getRewardAmount());
            if (a1 == 0) {
                tv_money1.setText("?");
            } else {
                tv_money1.setText(a1 + "");
            }
            if (a2 == 0) {
                tv_money2.setText("?");
            } else {
                tv_money2.setText(a2 + "");
            }
            tv_name1.setText(goldlist.get(0).getRewardSourceText());
            tv_name2.setText(goldlist.get(1).getRewardSourceText());
            index = 2;
        } else if (goldlist.size() == 1) {
            linear_money1.setVisibility(View.VISIBLE);
            linear_money2.setVisibility(View.GONE);
            linear_money3.setVisibility(View.GONE);
            int a1 = StringUtils.StrTrimInt(goldlist.get(0).getRewardAmount());
            if (a1 == 0) {
                tv_money1.setText("?");
            } else {
                tv_money1.setText(a1 + "");
            }
            tv_name1.setText(goldlist.get(0).getRewardSourceText());
            index = 1;
        } else {
            // No coins: all three slots are hidden.
            linear_money1.setVisibility(View.GONE);
            linear_money2.setVisibility(View.GONE);
            linear_money3.setVisibility(View.GONE);
            index = 0;
        }

    }

    private void showSignDialog() {
        // Checked again here because the xyDialog callback can also reach this method.
        if (StringUtils.StrTrimInt(mSignNewBean.getRegisteToday() + "") != 1) {
            DialogUtil.adSignDialog(mActivity, mSignNewBean, list, 0, new OnClickCallBackListener() {
                @Override
                public void onClickCallBack(Bundle bundle) {
                    //广告签到并显示签到双倍领
                    if (bundle.getInt("index") == 1) {
                        LogUtils.e("签到奖励", mSignNewBean.toString());
                        DialogUtil.newSignDialog(mActivity, StringUtils.StrTrimInt(mSignNewBean.getRewardType()), mSignNewBean.getRewardNum() + "", new OnClickCallBackListener() {
                            @Override
                            public void onClickCallBack(Bundle bundle) {
                                //打开广告
                                int index = bundle.getInt("index");
                                // 该页面的广告
                                if (index == 1) {
                                    AdBean bean = ADCommon.getSignDoubleAd();
                                    if (bean != null && bean.getSetConfirm().equals("1")) {
                                        adUtil.loadJVideoAd(getActivity(), bean, 1, bean.getAdvposId(), new OnLoadVideoCallBackListener() {
                                                    @Override
                                                    public void onLoadCallBack(Bundle bundle) {
                                                        if (StringUtils.StrTrimInt(mSignNewBean.getRewardType()) == 1) {
                                                            sendData(mSignNewBean.getActivityid(), mSignNewBean.getRewardNum(), mSignNewBean.getRewardType());
                                                        } else {
                                                            sendData(mSignNewBean.getActivityid(), mSignNewBean.getRewardNum() * 2, mSignNewBean.getRewardType());
                                                        }
                                                    }
                                                }
                                        );
                                    } else {
                                        sendData(mSignNewBean.getActivityid(), mSignNewBean.getRewardNum(), mSignNewBean.getRewardType());
                                    }
                                } else {
                                    // Declining saves the base amount only when rewardType is not
                                    // 1; a rewardType of 1 saves nothing on this path.
                                    if (StringUtils.StrTrimInt(mSignNewBean.getRewardType()) != 1) {
                                        sendData(mSignNewBean.getActivityid(), mSignNewBean.getRewardNum(), mSignNewBean.getRewardType());
                                    }
                                }
                            }
                        });
                    } else {
                        sendData(mSignNewBean.getActivityid(), mSignNewBean.getRewardNum() * 2, mSignNewBean.getRewardType());
                    }
                }
            });
        }
    }

    //金币
    private void showDialog(int type) {
        // Picks the claim flow from the coin's reward source: 0 automatic, 2 to 4 the coin dialog,
        // 5 the wheel, 6 the earning tab, 7 the new-person reward, and any other value the generic
        // dialog. Outside 7, a flow ends in getJiang for the coin in gold, or in enableMoney when
        // the user declines.
        if (type == 0) {//自动
            // An advShowLimit of 1 forces the ad dialog. The reward is saved only when the dialog
            // reports index 1; closing it any other way claims nothing and frees the coin buttons.
            if (gold.getAdvShowLimit() == 1) {//强制
                int goldNum = StringUtils.StrTrimInt(gold.getRewardAmount());
                // Flag 10 and the amount text go to the shared dialog. When a video ad is
                // configured, the claim is sent from the video's callback.
                DialogUtil.newDialog(mActivity, 10, goldNum + "", new OnClickCallBackListener() {
                    @Override
                    public void onClickCallBack(Bundle bundle) {
                        int index = bundle.getInt("index");
                        // 该页面的广告
                        if (index == 1) {
                            adVideo = ADCommon.getTongAd();
                            if (adVideo != null && adVideo.getSetConfirm().equals("1")) {
                                adUtil.loadJVideoAd(getActivity(), adVideo, 1, adVideo.getAdvposId(), new OnLoadVideoCallBackListener() {
                                            @Override
                                            public void onLoadCallBack(Bundle bundle) {
                                                //刷新数据
                                                getJiang(gold, 1);
                                            }
                                        }
                                );
                            } else {
                                getJiang(gold, 1);
                            }
                        } else {
                            enableMoney();
                        }
                    }
                });
            } else {
                // Optional path: the dialog carries the like-ad bean and an offer to double the
                // coin.
                AdBean likeAdBean = ADCommon.getTongLikeAd();
                DialogUtil.adAutoDialog(mActivity, likeAdBean, 4, "更多赚钱任务", StringUtils.StrTrimInt(gold.getRewardAmount()), new OnClickCallBackListener() {
                    @Override
                    public void onClickCallBack(Bundle bundle) {
                        // Every index claims the coin here; only index 1 with a configured video
                        // doubles it.
                        int index = bundle.getInt("index", 0);
                        if (index == 1) {//倍领
                            AdBean bean = ADCommon.getTongAd();
                            if (bean != null && bean.getSetConfirm().equals("1")) {
                                adUtil.loadJVideoAd(getActivity(), bean, 1, bean.getAdvposId(), new OnLoadVideoCallBackListener() {
                                            @Override
                                            public void onLoadCallBack(Bundle bundle) {
                                                // The amount in gold is rewritten to twice its
                                                // value, so "30" becomes "60", and sent with
                                                // doubleTimes 2.
                                                gold.setRewardAmount(2 * StringUtils.StrTrimInt(gold.getRewardAmount()) + "");
                                                //刷新数据
                                                getJiang(gold, 2);
                                            }
                                        }
                                );
                            } else {
                                // No video configured: the coin is claimed at its own amount.
                                getJiang(gold, 1);
                            }
                        } else {
                            getJiang(gold, 1);
                        }
                    }
                });
            }
        } else {//手动
            if (type == 7) {//新人福利
                // The dialog shows the cached new-user amount. Its callback plays the shared video
                // when one is configured and then requests the new-user coins.
                DialogUtil.newPersonDialog(mActivity, DataModule.getInstance().getUserFlagCoin() + "", new OnClickCallBackListener() {
                    @Override
                    public void onClickCallBack(Bundle bundle) {

                        AdBean bean = ADCommon.getTongAd();
                        if (bean != null && bean.getSetConfirm().equals("1")) {
                            adUtil.loadJVideoAd(getActivity(), bean, 1, bean.getAdvposId(), new OnLoadVideoCallBackListener() {
                                @Override
                                public void onLoadCallBack(Bundle bundle) {
                                    getNewUserCoin();
                                }
                            });
                        } else {
                            getNewUserCoin();
                        }

                    }
                });
            } else if (type == 2 || type == 3 || type == 4) {
                // Sources 2 to 4 share the coin dialog; its callback plays the shared video when
                // one is configured and then claims the coin once.
                DialogUtil.CoinDialog(mActivity, StringUtils.StrTrimInt(gold.getRewardAmount()), new OnClickCallBackListener() {
                    @Override
                    public void onClickCallBack(Bundle bundle) {
                        // 该页面的广告
                        adVideo = ADCommon.getTongAd();
                        if (adVideo != null && adVideo.getSetConfirm().equals("1")) {
                            adUtil.loadJVideoAd(getActivity(), adVideo, 1, adVideo.getAdvposId(), new OnLoadVideoCallBackListener() {
                                        @Override
                                        public void onLoadCallBack(Bundle bundle) {
                                            getJiang(gold, 1);
                                        }
                                    }
                            );
                        } else {
                            getJiang(gold, 1);
                        }
                    }
                });
            } else if (type == 5) {//转盘
                // The wheel screen is opened and the coin claimed at the same moment, without
                // waiting for any result.
                startActivityForResult(new Intent(getContext(), WheelPanActivity.class), 100);
                getJiang(gold, 1);
            } else if (type == 6) {//赚钱tab
                // Switches to tab index 1 and claims the coin at once.
                MainActivity.mTabHost.setCurrentTab(1);
                getJiang(gold, 1);
            } else {
                // Reached by source 1 and by any value outside 0 to 7; for these sources the
                // dialog gets flag 2 and the cached new-user amount.
                int flag = 2;
                String rewardMoney = "";
                if (type == 2) {
                    rewardMoney = gold.getRewardAmount();
                    flag = 0;
                } else if (type == 3) {
                    rewardMoney = DataModule.getInstance().getUserFlagCoin() + "";
                    flag = 9;
                } else {
                    rewardMoney = DataModule.getInstance().getUserFlagCoin() + "";
                }
                DialogUtil.newDialog(mActivity, flag, rewardMoney, new OnClickCallBackListener() {
                    @Override
                    public void onClickCallBack(Bundle bundle) {
                        int index = bundle.getInt("index");
                        // 该页面的广告
                        if (index == 1) {
                            if (type == 3) {
                                adVideo = ADCommon.getNewPersonVideoAd();
                            } else {
                                adVideo = ADCommon.getTongAd();
                            }
                            // With a configured video, the claim is sent from its callback;
                            // without one, it is sent straight away.
                            if (adVideo != null && adVideo.getSetConfirm().equals("1")) {
                                adUtil.loadJVideoAd(getActivity(), adVideo, 1, adVideo.getAdvposId(), new OnLoadVideoCallBackListener() {
                                            @Override
                                            public void onLoadCallBack(Bundle bundle) {
                                                if (type == 2) {
                                                    getJiang(gold, 2);
                                                } else {
                                                    getJiang(gold, 1);
                                                }
                                            }
                                        }
                                );
                            } else {
                                getJiang(gold, 1);
                            }
                        } else {
                            // Declining: for the sources that reach this branch, the buttons are
                            // freed without a claim.
                            if (type == 2) {
                                getJiang(gold, 1);
                            } else {
                                enableMoney();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Shared by the showDialog callbacks; it holds the ad bean of the last video flow started
     * there.
     */
    AdBean adVideo = null;


    @Override
    public void onResume() {
        super.onResume();
        // Page timing for analytics uses the name "HomeFragment", and the coin animations resume
        // here.
        MobclickAgent.onPageStart("HomeFragment");
        animator1.start();
        animator2.start();
        animator3.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing and pauses the coin animations while the fragment is hidden.
        MobclickAgent.onPageEnd("HomeFragment");
        animator1.pause();
        animator2.pause();
        animator3.pause();
    }


    /**
     * Stores the "type" and "network" extras of the service's broadcast, and the runnable applies
     * them within two seconds.
     */
    class MyBroadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            phone_type = bundle.getString("type");
            network = bundle.getString("network");
        }
    }

    class MyBroadReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // wifi_sum falls back to 0 when the extra is missing.
            wifi_sum = bundle.getInt("wifi_sum", 0);
        }
    }

}
