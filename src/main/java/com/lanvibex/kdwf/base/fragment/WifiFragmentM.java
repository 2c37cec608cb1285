/*
 * Shows the device's network state and lets the user collect reward coins. A started service
 * broadcasts the connection kind, a name string and a count. Two receivers copy these into fields,
 * and a Runnable re-posted every two seconds on a shared Handler redraws the header from them. On
 * creation the view builds a pull-to-refresh list with a header and an ad footer, then asks for
 * the task categories; that answer fills the list and starts the coin request, whose answer shows
 * up to three floating coin buttons. Tapping a coin opens a dialog chosen by its reward source,
 * which may play a video before saveMyRewardCoin1 claims it, and that answer reloads the coins.
 * Every server answer comes back through onSuccessCallBack, keyed by request tag, and
 * onDestroyView stops the service, receivers and loop that initView starts.
 */
package com.lanvibex.kdwf.base.fragment;

import android.animation.ObjectAnimator;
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

public class WifiFragmentM extends BaseFragment {
    /**
     * Runs the two-second header refresh loop; built with the no-argument constructor on the
     * thread that calls initView, which for a fragment is the main thread.
     */
    private static Handler handler;
    private View mView;

    /**
     * Bobbing animations for the three coin containers, built in onCreateView once initView has
     * found the views, started in onResume and paused in onPause.
     */
    ObjectAnimator animator1;
    ObjectAnimator animator2;
    ObjectAnimator animator3;
    private ObjectAnimator mCircleAnimator;
    private Button img_money;
    private ImageView imageView;
    private LinearLayout wifi_mode;
    private ImageView btn_money1;
    private ImageView btn_money2;
    private ImageView btn_money3;
    private ImageView img_pan;
    private ImageView image_cril;
    private ImageView img_detect;
    private TextView tv_money1;
    private TextView tv_money2;
    private TextView tv_money3;
    private TextView tv_name1;
    private TextView tv_name2;
    private TextView tv_name3;
    private IRecyclerView mIRecyclerView;
    private View headerView;
    private RelativeLayout rel_bao;
    private LinearLayout rel_ce;
    private LinearLayout rel_lian;
    private RelativeLayout linear_money1;
    private RelativeLayout linear_money2;
    private RelativeLayout linear_money3;
    private RelativeLayout rel_pan;
    private LinearLayout linear_1;
    private LinearLayout linear_2;
    private LinearLayout lin_data;
    private FrameLayout frameLayout;
    private TextView tv_deday ;
    private TextView tv_memory;
    WifiTaskGridAdapter myRecycleViewAdapter;
    private AdUtil adUtil;
    private View adView;
    /**
     * Banner width in pixels, computed in bindData from the screen width.
     */
    private int width;
    private StatisticsUtil statisticsUtil;
    /**
     * The coin picked by the last tap; showDialog and getJiang read it, so every showDialog type
     * except 7 needs it set first.
     */
    private GoldenBean gold;
    /**
     * How many coin buttons setGold made visible, from 0 to 3.
     */
    private int index;
    private GoldChildBen childBen;
    private boolean isBind = false;
    private WaveView waveView ;
    /**
     * Cancelled and cleared on each coin answer whenever it is set.
     */
    private CountDownTimer timer;

    private WifiManager wifiManager ;
    private MyBroadReceiver receiver;
    private MyBroadReceiver2 myBroadReceiver2 ;
    private TextView tv_get;
    /**
     * Count from the wifilist broadcast, shown in wifi mode; 0 when the extra is absent.
     */
    private int wifi_sum;
    /**
     * Weekday stored under "day" when detection was last opened, or -1 if never.
     */
    private int value ;
    private Date date ;
    private int day ;
    private SharedPreferences read ;
    private SharedPreferencesUtils sp;
    /**
     * Backing list of the task adapter, holding title rows followed by their items; the category
     * answer only appends to it.
     */
    private List<TaskBean> homeList = new ArrayList<>();
    /**
     * Coins from the last coin answer in server order; positions 0, 1 and 2 belong to btn_money1,
     * btn_money2 and btn_money3.
     */
    private List<GoldenBean> goldlist = new ArrayList<>();
    private Intent intent;
    private boolean boolSign = false;
    private TTRewardVideoAd mttRewardVideoAd;
    private SignNewBean mSignNewBean;
    /**
     * Sign-in day rewards, replaced on each sign answer that carries a list, and passed to the
     * sign dialog.
     */
    private List<DayReward> list = new ArrayList<>();
    /**
     * Name string from the CountService broadcast; its double quotes are stripped before it is
     * shown or passed on.
     */
    private String phone_type = "";
    private DeviceInfoManager deviceInfoManager;
    /**
     * True until the user accepts the usage-access prompt in requestAllPower2.
     */
    private boolean read_Jurisdiction;
    /**
     * Tap counters bumped by the header listeners in myOnClick.
     */
    private int wifi_arr_click = 0;
    private int chick_boost;
    private int chick_detect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.wifi_mainm, container, false);
        // Order matters: initView finds the views, initValidata needs mIRecyclerView and
        // headerView, initListener needs the adapter from initValidata, and bindData needs adUtil
        // and frameLayout.
        initView();
        initValidata();
        initListener();
        bindData();

        // INFINITE repeat keeps each coin bobbing until onPause pauses it; onResume, which follows
        // onCreateView, starts all three.
        animator1= AnimatorUtil.updown(linear_money1);
        animator1.setRepeatCount(ObjectAnimator.INFINITE);
        animator2= AnimatorUtil.updown(linear_money2);
        animator2.setRepeatCount(ObjectAnimator.INFINITE);
        animator3= AnimatorUtil.updown(linear_money3);
        animator3.setRepeatCount(ObjectAnimator.INFINITE);
        // Reads read_Jurisdiction, which initView has just loaded from preferences.
        requestAllPower2();

        return mView;
    }

    @Override
    public void initView() {
        // The handler is static, so every new instance replaces the one shared by all instances.
        // onDestroyView clears whatever handler is current at that moment.
        handler = new Handler();
        // Kept for the banner in bindData and for the video ads in the dialogs.
        adUtil = new AdUtil(mActivity);

        // Both layouts are inflated without a parent because initValidata hands them to
        // IRecyclerView as footer and header.
        adView = LayoutInflater.from(mActivity).inflate(R.layout.layout_ad_bottom, null);
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_home_top_wifi_m, null);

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
        // The list is the only view taken from mView; the rest come from the header layout.
        mIRecyclerView = mView.findViewById(R.id.iRecyclerView);
        tv_get = headerView.findViewById(R.id.tv_get);
        waveView = headerView.findViewById(R.id.wav_view);
        // The wave animates over 5000 ms in a filled style; the refresh loop starts and stops it.
        waveView.setDuration(5000);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(Color.parseColor("#2dd9d6"));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());
        imageView = headerView.findViewById(R.id.img_styp);
        image_cril = headerView.findViewById(R.id.img_brgtype);

        //按钮
        linear_1 = headerView.findViewById(R.id.rel_1);
        linear_2 = headerView.findViewById(R.id.rel_2);
        img_money = headerView.findViewById(R.id.img_money);
        wifi_mode = headerView.findViewById(R.id.wifi_mode);
        // The field is declared further down, but it is set here, before the first run of the
        // refresh loop.
        tv_wifi_sum = headerView.findViewById(R.id.wifi_sum);
        tv_deday = headerView.findViewById(R.id.tv_deday);
        img_detect = headerView.findViewById(R.id.img_detect);
        tv_memory = headerView.findViewById(R.id.tv_memory);

        //服务
        intent = new Intent(getActivity(), NetWorkService.class);
        // The service is started here and stopped in onDestroyView with the same intent object.
        // Its broadcasts feed network, phone_type and wifi_sum.
        getActivity().startService(intent);

        // Receivers are registered as not exported, so only broadcasts from this app reach them.
        // Both are unregistered in onDestroyView.
        receiver = new MyBroadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        //设置接收广播的类型
        intentFilter.addAction("com.ljq.activity.CountService");
        //调用Context的registerReceiver（）方法进行动态注册
        ContextCompat.registerReceiver(getActivity(), receiver , intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        //服务的广播
        myBroadReceiver2 = new MyBroadReceiver2();
        intentFilter = new IntentFilter("com.ljq.activity.wifilist");
        ContextCompat.registerReceiver(getActivity(), myBroadReceiver2 , intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The "data" file is shared with the detect listener, which writes "day", and with
        // requestAllPower2, which writes "read_Jurisdiction".
        read = mActivity.getSharedPreferences("data", Context.MODE_PRIVATE);
        value = read.getInt("day",-1);
        // Defaults to true, so the usage-access prompt appears when nothing has been stored yet.
        read_Jurisdiction =read.getBoolean("read_Jurisdiction",true);

        // Date.getDay() is the day of the week, 0 to 6 with Sunday as 0, so the stored "day" is a
        // weekday, not a date; -1 means none yet. For example, stored 2 and today 5 shows
        // "上次测试:3" and swaps the detect icon, and so does stored 5 and today 1, across the
        // week's end. A gap of 1 leaves the label and icon as the layout sets them.
        date = new Date();
        if (value == (date.getDay())){
            tv_deday.setText("上次测试:今天");
        }else if (value == -1){
            tv_deday.setText("上次测试:今天");
        }else if (date.getDay()-value >1){
            tv_deday.setText("上次测试:" + (date.getDay()-value));
            img_detect.setBackgroundResource(R.mipmap.icon_jiance);
        }else if ((date.getDay()-value+7)%7 >1){
            tv_deday.setText("上次测试:" +(date.getDay()-value+7)%7);
            img_detect.setBackgroundResource(R.mipmap.icon_jiance);
        }

        // post only queues the runnable, so its first run comes after onCreateView returns and
        // every view is in place; each run then re-posts itself.
        handler.post(runnable);
    }

    /***
     * 数据处理
     */
    @Override
    public void initValidata() {
        sp = new SharedPreferencesUtils(getContext());
        ClassicRefreshHeaderView refreshHeaderView = new ClassicRefreshHeaderView(mActivity);
        // The refresh header's height comes from the pullRefreshHeight dimension, at full width.
        refreshHeaderView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.pullRefreshHeight)));
        // Title rows use layout_home_item_title and tasks use layout_home_item; homeList starts
        // empty and is filled by the category answer.
        myRecycleViewAdapter = new WifiTaskGridAdapter(mActivity, R.layout.layout_home_item_title, R.layout.layout_home_item, homeList);
        //设置管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);

        mIRecyclerView.setLayoutManager(layoutManager);
        mIRecyclerView.setAdapter(myRecycleViewAdapter);
        mIRecyclerView.setRefreshHeaderView(refreshHeaderView);
        mIRecyclerView.setIAdapter(myRecycleViewAdapter);
        // The header holds the network panel and coin buttons, and the footer holds the banner
        // frame.
        mIRecyclerView.addHeaderView(headerView);
        mIRecyclerView.addFooterView(adView);

    }

    @Override
    public void initListener() {
        // Attaches the listeners of the header's network panel, which need the views found in
        // initView.
        myOnClick();
        img_pan.setOnClickListener(this);
        // Pull-to-refresh reloads only the coins, not the task list; the coin answer calls
        // setRefreshing(false) to end the spinner.
        mIRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getGoldList();
                DialogUtil.oldSuiDialog(mActivity);

            }
        });

        // Routes a tapped task by its activity id; every screen opened for a result uses request
        // code 100.
        myRecycleViewAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item, View view) {
                LogUtils.e("position", position + "");
                TaskBean task = (TaskBean) item;

                switch (task.getActivityid()) {
                    case 1:
                        // The user's uuid is appended as a query parameter, and the page address
                        // goes to PhoneWebviewActivity inside a bundle under "data".
                        String url = "http://www.app-host.example/app/rphone.html?uuid=" + ADCommon.getUuid();
                        LogUtils.e("url",url);
                        Intent intent = new Intent(getContext(),PhoneWebviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url",url);
                        intent.putExtra("data",bundle);
                        startActivityForResult(intent, 100);
                        break;
                    case 2:
                        // Ids 2 and 4 switch MainActivity's static tab host to tabs 1 and 2
                        // instead of opening a screen.
                        MainActivity.mTabHost.setCurrentTab(1);
                        break;
                    case 3:
                        startActivityForResult(new Intent(getContext(), RedEActivity.class), 100);
                        break;
                    case 4:
                        MainActivity.mTabHost.setCurrentTab(2);
                        break;
                    case 5:
                        skipForesult(SignInActivity.class, 100);
                        break;
                    case 6:
                        startActivityForResult(new Intent(getContext(), MainYaoActivity.class), 100);
                        break;
                    default:
                        // Any id not listed above, 1 to 6, opens the wheel screen.
                        startActivityForResult(new Intent(getContext(), WheelPanActivity.class), 100);
                        break;
                }
            }
        });

        btn_money2.setOnClickListener(this);
        btn_money1.setOnClickListener(this);
        btn_money3.setOnClickListener(this);
        rel_ce.setOnClickListener(this);
        rel_lian.setOnClickListener(this);
        img_money.setOnClickListener(this);
    }

    @Override
    public void bindData() {
        myRecycleViewAdapter.notifyDataSetChanged();
        // Screen width less 6dp; at a density where 6dp is 18px, a 1080px screen gives 1062.
        width = mActivity.getWindowManager().getDefaultDisplay().getWidth() - DensityUtils.dip2px(mActivity, 6f);
        AdBean bottomAdBean = ADCommon.getHomeBottomAd();
        // The banner loads only when the home bottom ad exists and its setConfirm is "1";
        // otherwise frameLayout stays empty.
        if (bottomAdBean != null) {
            if (bottomAdBean.getSetConfirm().equals("1")) {
                adUtil.loadAutoBannerAd(bottomAdBean.getManisCode(), bottomAdBean.getAdvposId(), width, frameLayout);

            }
        }

        // Both requests start together and their answers may arrive in any order; the category
        // answer then chains the coin request.
        getCheckSign();
        getCenter();

        // A getFirst() of 0 shows xyDialog as soon as the view binds, without waiting for the
        // sign-in answer.
        if (DataModule.getInstance().getFirst() == 0) {
            DialogUtil.xyDialog(mActivity, new OnClickCallBackListener() {
                @Override
                public void onClickCallBack(Bundle bundle) {
                    if (DataModule.getInstance().getUserFlag() != 0 && mSignNewBean != null) {
                        StringUtils.StrTrimInt(mSignNewBean.getRegisteToday());
                    }
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_new_person:
                showDialog(7);
                break;
            case R.id.tv_sign:
                skipForesult(SignInActivity.class, 99);
                break;
            case R.id.img_money:
                // With coins loaded, the money button opens the first coin's dialog; with none, it
                // asks the server for a random task to offer.
                if (goldlist.size() > 0) {
                    gold = goldlist.get(0);
                    showDialog(StringUtils.StrTrimInt(gold.getRewardSource()));
                } else {
                    gettaskDia();
                }
                break;
            case R.id.btn_money1:
                // Each coin button disables itself on tap to block double claims. A
                // saveMyRewardCoin1 answer, or a reward dialog closed without a claim, re-enables
                // all three.
                btn_money1.setEnabled(false);
                // The size check guards the index, and the null checks skip a coin with no reward
                // source.
                if (goldlist.size() > 0) {
                    gold = goldlist.get(0);
                    if (gold != null) {
                        if (gold.getRewardSource() != null)
                            showDialog(StringUtils.StrTrimInt(gold.getRewardSource()));
                    }
                }
                break;
            case R.id.btn_money2:
                btn_money2.setEnabled(false);
                if (goldlist.size() > 1) {
                    gold = goldlist.get(1);
                    if (gold != null) {
                        if (gold.getRewardSource() != null)
                            showDialog(StringUtils.StrTrimInt(gold.getRewardSource()));
                    }
                }
                break;
            case R.id.btn_money3:
                btn_money3.setEnabled(false);
                if (goldlist.size() > 2) {
                    gold = goldlist.get(2);
                    if (gold != null) {
                        if (gold.getRewardSource() != null)
                            showDialog(StringUtils.StrTrimInt(gold.getRewardSource()));
                    }
                }
                break;

            case R.id.img_pan:
            case R.id.rel_pan:
                startActivityForResult(new Intent(getContext(),WheelPanActivity.class),100);
                break;
            case R.id.rel_ce: //测速
                skip(WifiSpeedActivity.class, false);
                break;
            case R.id.rel_lian: //连接
                Intent intentlist = new Intent(mActivity,WifiListActivity.class);
                // Double quotes are removed, so a received "\"Home\"" is passed as Home.
                intentlist.putExtra("wifi",phone_type.replace("\"",""));
                startActivity(intentlist);
                break;

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes initView: stops the service with the same intent, unregisters both receivers,
        // then drops the pending refresh run so it no longer touches views being torn down.
        getActivity().stopService(intent);
        getActivity().unregisterReceiver(receiver);
        getActivity().unregisterReceiver(myBroadReceiver2);
        handler.removeCallbacksAndMessages(null);
        // Stopped last, after the loop is gone, so nothing restarts it.
        waveView.stop();
    }

    public void myOnClick(){

        wifi_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the wave here lasts only until the next loop tick, because onPause does
                // not stop the handler and the loop restarts the wave whenever a name and network
                // are present.
                wifi_arr_click ++;

                waveView.stop();

                Intent wifi_arr = new Intent(mActivity,WiFiArraryActivity.class);
                wifi_arr.putExtra("wifi",phone_type.replace("\"",""));
                startActivity(wifi_arr);

            }
        });
        linear_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                chick_detect++;
                // Opening detection counts as a test today: the icon swaps at once and today's
                // weekday is saved as "day".
                img_detect.setBackgroundResource(R.mipmap.icon_jiance);

                Date day_date = new Date();
                day = day_date.getDay();
                SharedPreferences.Editor editor = mActivity.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                editor.putInt("day",day);
                // commit writes synchronously, so the next initView reads this weekday and shows
                // "上次测试:今天".
                editor.commit();

                Intent intent = new Intent (mActivity,DetectActivity.class);
                // Passes the last received network value: "wifi", "mobile", another string, or
                // null.
                intent.putExtra("network",network);
                startActivity(intent);
            }
        });
        linear_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boost screen needs no extras.
                chick_boost++;
                Intent boost = new Intent(mActivity,BoostActivity.class);
                startActivity(boost);

            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //连接
                Intent intentlist = new Intent(mActivity,WifiListActivity.class);
                intentlist.putExtra("wifi",phone_type.replace("\"",""));
                startActivity(intentlist);
            }
        });

    }

    /**
     *
     * 每2秒根据服务广播的网络信息刷新界面
     */

    private TextView tv_wifi_sum;
    private String network;
    /**
     * Redraws the network panel from the fields the receivers fill, then re-posts itself after
     * 2000 ms until onDestroyView removes it.
     */
    Runnable  runnable = new Runnable() {
        @Override
        public void run() {

            //连接情况
            if (network == null){
                imageView.setBackgroundResource(R.mipmap.tu_weixuanzhong);
                waveView.stop();
                linear_1.setEnabled(false);
                linear_2.setEnabled(false);
                imageView.setEnabled(false);
                wifi_mode.setVisibility(View.GONE);
            }else if (network.equals("wifi") ){
                linear_1.setEnabled(true);
                linear_2.setEnabled(true);
                imageView.setEnabled(true);
                imageView.setBackgroundResource(R.mipmap.tu_xuanzhong);
                wifi_mode.setVisibility(View.VISIBLE);
                tv_wifi_sum.setText(wifi_sum+"");
            }else if (network.equals("mobile") ){
                linear_1.setEnabled(true);
                linear_2.setEnabled(true);
                imageView.setEnabled(true);
                imageView.setBackgroundResource(R.mipmap.tu_weixuanzhong);
                wifi_mode.setVisibility(View.GONE);
            }

            // With a network, the label shows the received name with its quotes stripped.
            if (network == null){
                tv_get.setText("无网络连接");
            }else {
                tv_get.setText(phone_type.replace("\"",""));
            }

            // The wave runs only while the label holds a real name and a network is known;
            // getmIsRunning stops a running wave from being started again on every tick.
            if (!tv_get.getText().toString().equals("") && !tv_get.getText().toString().equals("null") && !tv_get.getText().toString().equals(" ")
                    && network !=null ){
                if (!waveView.getmIsRunning()) {
                    waveView.start();
                }
            }else {
                waveView.stop();
            }

            // Memory use is read again on every tick, whatever the network state.
            tv_memory.setText("内存:"+DeviceInfoManager.getUsedPercentValue(mActivity));

            handler.postDelayed(runnable,2000);
        }
    };

    public void requestAllPower2() {
        // The prompt appears on each view creation until the positive button has stored false; the
        // neutral button does nothing, so the prompt comes back next time.
        if (read_Jurisdiction){
            new AlertDialog.Builder(mActivity)
                    .setTitle(getString(R.string.main_AlertDialog_title))
                    .setPositiveButton(getString(R.string.main_AlertDialog_pos), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            SharedPreferences sp = mActivity.getSharedPreferences("data", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            // commit saves the answer before settings open, so the prompt is not
                            // shown again even if the user goes no further.
                            editor.putBoolean("read_Jurisdiction",false);
                            editor.commit();
                            // The usage-access settings action exists from API 21; on older
                            // systems the flag is still saved but no screen opens.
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

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is reported under the name "HomeFragment" and ended in onPause.
        MobclickAgent.onPageStart("HomeFragment");
        // pause in onPause keeps each animator's position, and start here runs them again.
        animator1.start();
        animator2.start();
        animator3.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFragment");
        animator1.pause();
        animator2.pause();
        animator3.pause();
    }

    /**
     * Asks for the task categories of group 5; the answer fills homeList and then calls
     * getGoldList.
     */
    private void getCenter() {
        BaseRequest baseRequest = new BaseRequest();
        RequestBean requestBean = new RequestBean();
        requestBean.setUuid(ADCommon.getUuid());
        requestBean.setGroupid(5);

        baseRequest.setDataParams(requestBean);
        baseRequest.setActId("welfarectenter/queryAllCategoryInfoList1");
        RequestAPIUtil.getRestAPI(HomeApi.class).welfareCenterRequest1(baseRequest)
                .enqueue(getCallBack("welfarectenter/queryAllCategoryInfoList1", false));

    }

    /**
     * The uuid is turned into an int by StrTrimInt and sent as the id; currentSteps is always
     * parsed from the literal "1000".
     */
    private void getGoldList() {
        BaseRequest baseRequest = new BaseRequest();
        RequestBean requestBean = new RequestBean();
        requestBean.setId(StringUtils.StrTrimInt(ADCommon.getUuid()));
        requestBean.setCurrentSteps(StringUtils.StrTrimInt("1000"));
        baseRequest.setDataParams(requestBean);
        baseRequest.setActId("welfarectenter/queryRewardInfoList3");
        RequestAPIUtil.getRestAPI(HomeApi.class).welfareRewardRequest3(baseRequest)
                .enqueue(getCallBack("welfarectenter/queryRewardInfoList3", true));

    }


    /***
     *  签到数据
     */
    private void getCheckSign() {
        // The sign-in answer stores the user flags and chooses the first dialog to show.
        BaseRequest baseRequest = new BaseRequest();
        RequestBean requestBean = new RequestBean();
        requestBean.setUuid(ADCommon.getUuid());
        baseRequest.setDataParams(requestBean);
        baseRequest.setActId("register/queryUserCheckedInfo2");
        RequestAPIUtil.getRestAPI(HomeApi.class).userCheckListNewRequest(baseRequest)
                .enqueue(getCallBack("register/queryUserCheckedInfo2", false));
    }

    /**
     * Saves a sign-in reward; rewardnum is already doubled by the caller when the double option
     * applies, and the answer shows oldSuiDialog.
     */
    private void sendData(int activityid, int rewardnum, int rewardType) {
        BaseRequest baseRequest = new BaseRequest();
        RequestBean requestBean = new RequestBean();
        requestBean.setUuid(ADCommon.getUuid());
        requestBean.setActivityid(activityid);
        requestBean.setRewardNum(rewardnum);
        requestBean.setRewardType(rewardType);
        baseRequest.setDataParams(requestBean);
        baseRequest.setActId("person/saveMyReward");
        RequestAPIUtil.getRestAPI(GuessApi.class).saveRewardRequest(baseRequest)
                .enqueue(getCallBack("person/saveMyReward", false));
    }

    /**
     * Claims one coin: amount and source are parsed from the bean's strings, and doubleTimes is 1
     * or 2; a success re-enables the buttons and reloads the coins, and a failure re-enables the
     * buttons.
     */
    private void getJiang(GoldenBean goldenBean, int doubleTimes) {
        BaseRequest baseRequest = new BaseRequest();
        RequestBean requestBean = new RequestBean();
        requestBean.setUuid(ADCommon.getUuid());
        requestBean.setRewardAmount(StringUtils.StrTrimInt(goldenBean.getRewardAmount()));
        requestBean.setRewardSource(StringUtils.StrTrimInt(goldenBean.getRewardSource()));
        requestBean.setType(goldenBean.getType());
        requestBean.setId(goldenBean.getId());
        requestBean.setDoubleTimes(doubleTimes);
        baseRequest.setDataParams(requestBean);
        baseRequest.setActId("welfarectenter/saveMyRewardCoin1");
        RequestAPIUtil.getRestAPI(HomeApi.class).saveCoinRequest1(baseRequest)
                .enqueue(getCallBack("welfarectenter/saveMyRewardCoin1", true));

    }

    /**
     * Claims the new-user coins; the answer adds them to the stored balance locally.
     */
    private void getNewUserCoin() {
        BaseRequest baseRequest = new BaseRequest();
        RequestBean requestBean = new RequestBean();
        requestBean.setUuid(ADCommon.getUuid());
        baseRequest.setDataParams(requestBean);
        baseRequest.setActId("person/newUserAddCoin");
        RequestAPIUtil.getRestAPI(HomeApi.class).newUserRequest(baseRequest)
                .enqueue(getCallBack("person/newUserAddCoin", false));
    }

    /**
     * Asks for the user's activities; the answer offers one that can still be attended, picked at
     * random.
     */
    private void gettaskDia() {
        BaseRequest baseRequest = new BaseRequest();
        RequestBean requestBean = new RequestBean();
        requestBean.setUuid(ADCommon.getUuid());
        baseRequest.setDataParams(requestBean);
        baseRequest.setActId("person/queryUserAct");
        RequestAPIUtil.getRestAPI(HomeApi.class).userAct(baseRequest)
                .enqueue(getCallBack("person/queryUserAct", false));
    }

    @Override
    public <T> void onSuccessCallBack(T data, String tag) {
        // The branch is picked by request tag; "person/saveMyReward" is not a substring of
        // "welfarectenter/saveMyRewardCoin1" because the prefixes differ, so coin claims reach
        // their own branch.
        super.onSuccessCallBack(data, tag);
        if (tag.contains("welfarectenter/queryAllCategoryInfoList1")) {
            List<TaskFactory> categories = ((CenterInfoResponse) data).getData();
            if (categories != null ) {
                if (categories.size() > 0) {
                    for (int i = 0; i < categories.size(); i++) {
                        // Each category becomes a title row marked isKey 1 with its name and
                        // image, followed by its items; a category with a null or empty item list
                        // is skipped, title included. For example, categories with 2, 0 and 1
                        // items add 5 rows.
                        TaskBean taskBean = new TaskBean();
                        taskBean.setIsKey(1);
                        taskBean.setKeyName(categories.get(i).getKeyName());
                        taskBean.setKeyUrl(categories.get(i).getImgurl());
                        if (categories.get(i).getDataList() != null) {
                            if (categories.get(i).getDataList().size() > 0) {
                                homeList.add(taskBean);
                                homeList.addAll(categories.get(i).getDataList());
                            }
                        }
                    }
                }
            }

            LogUtils.e("列表", "" + (categories != null ? categories.size() : 0) + " " + homeList.size());
            myRecycleViewAdapter.notifyDataSetChanged();
            // The coin request starts only after the categories arrive, so the coin buttons fill
            // in after the list.
            getGoldList();
        }  else if (tag.contains("person/saveMyReward")) {
            DialogUtil.oldSuiDialog(getActivity());

        } else if (tag.contains("welfarectenter/queryRewardInfoList3")) {
            // A running timer is cancelled on each coin answer, before the new coins replace the
            // old ones.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // Cleared first, so coins that are no longer returned disappear and buttons that pass
            // the list's size stay hidden.
            goldlist.clear();
            mIRecyclerView.setRefreshing(false);
            childBen = ((GoldInfoResponse) data).getData();
            if (childBen != null) {
                DataModule.getInstance().saveUserType(StringUtils.StrTrimInt(childBen.getUserType()));
                if (childBen.getCoinslist() != null && childBen.getCoinslist().size() > 0) {
                    goldlist.addAll(childBen.getCoinslist());
                    // setGold runs on every path, including a null answer or an empty coin list,
                    // so the buttons always match goldlist.
                    setGold();

                } else {
                    setGold();
                }
            } else {
                setGold();
            }
            if (childBen != null) {
                // The server's total replaces the stored balance whenever the answer has a body.
                DataModule.getInstance().saveMoney(StringUtils.StrTrimInt(childBen.getTotalCoins()));
            }

        } else if (tag.endsWith("register/queryUserCheckedInfo2")) {
            mSignNewBean = ((SignNewListResponse) data).getData();
            if (mSignNewBean != null) {
                // The day list is replaced only when the answer carries one; a null list keeps the
                // previous days.
                if (mSignNewBean.getList() != null) {
                    list.clear();
                    list.addAll(mSignNewBean.getList());
                }
                // The flags are stored before any dialog, because the dialogs and their callbacks
                // read them back from DataModule.
                DataModule.getInstance().saveUserFlag(mSignNewBean.getUserFlag());
                DataModule.getInstance().saveUserFlagCoin(mSignNewBean.getUserFlagCoin());
                if(DataModule.isNullMode()){

                    // When getFirst() is 1, the user is offered sign-in if not signed today, and
                    // oldSuiDialog otherwise.
                    if (DataModule.getInstance().getFirst() == 1) {
                        if (StringUtils.StrTrimInt(mSignNewBean.getRegisteToday()) != 1) {
                            showSignDialog();
                        } else {
                            DialogUtil.oldSuiDialog(mActivity);
                        }
                    } else {
                        // Channels 100000, 100003 and 100004 show xyDialog first and decide in its
                        // callback; other channels decide at once, where a new user (flag 0) is
                        // offered the type 7 new-person reward before sign-in.
                        if (MyApplication.getChannelId(mActivity).equals("100000") ||  MyApplication.getChannelId(mActivity).equals("100003")
                                || MyApplication.getChannelId(mActivity).equals("100004")) {
                            DialogUtil.xyDialog(mActivity, new OnClickCallBackListener() {
                                @Override
                                public void onClickCallBack(Bundle bundle) {
                                    if (DataModule.getInstance().getUserFlag() == 0) {
                                        showDialog(7);
                                    } else {
                                        if (StringUtils.StrTrimInt(mSignNewBean.getRegisteToday()) != 1) {
                                            showSignDialog();
                                        }
                                    }
                                }

                            });
                        } else {
                            if (DataModule.getInstance().getUserFlag() == 0) {
                                showDialog(7);
                            } else {
                                if (StringUtils.StrTrimInt(mSignNewBean.getRegisteToday()) != 1) {
                                    showSignDialog();
                                } else {
                                    DialogUtil.oldSuiDialog(mActivity);
                                }
                            }
                        }
                    }

                }

            }
        } else if (tag.endsWith("welfarectenter/saveMyRewardCoin1")) {
            // After a saved claim the buttons come back and the coins reload, so the list follows
            // the server.
            DialogUtil.oldSuiDialog(mActivity);
            enableMoney();
            getGoldList();
        } else if (tag.endsWith("person/newUserAddCoin")) {
            ToastUtils.showShort("恭喜您！领取成功！");
            // The reward is added locally: a balance of 500 with a user-flag coin of 88 is saved
            // as 588.
            int money = DataModule.getInstance().getMoney() + DataModule.getInstance().getUserFlagCoin();
            DataModule.getInstance().saveMoney(money);

            // With flag 1 saved, later sign answers skip the new-person dialog, which shows only
            // for flag 0.
            DataModule.getInstance().saveUserFlag(1);

        } else if (tag.endsWith("welfarectenter/addUserRandomTime")) {
            ToastUtils.showShort("加速成功");
            getGoldList();
        } else if (tag.endsWith("person/queryUserAct")) {
            List<UserArtBean> userArtBeans = ((ArtResponse) data).getData();
            if (userArtBeans != null) {
                if (userArtBeans.size() > 0) {
                    List<UserArtBean> newlist = new ArrayList<>();
                    for (int i = 0; i < userArtBeans.size(); i++) {
                        // Only activities whose canAttend is "1" are kept; with 4 returned and 2
                        // kept, nextInt(2) picks index 0 or 1.
                        if (userArtBeans.get(i).getCanAttend().equals("1"))
                        {
                            newlist.add(userArtBeans.get(i));
                        }
                    }
                    Random random = new Random();

                    if (newlist.size() > 0) {
                        // num and newlist are captured by the callback and used to pick the screen
                        // on confirm. Ids other than 1, 22, 24 and 30 open nothing.
                        int num = random.nextInt(newlist.size());
                        LogUtils.e("11111111", num + " " + newlist.size());
                        DialogUtil.taskDialog(mActivity, newlist.get(num).getActivityid(), new OnClickCallBackListener() {
                            @Override
                            public void onClickCallBack(Bundle bundle) {
                                switch (newlist.get(num).getActivityid()) {
                                    case 1:
                                        startActivityForResult(new Intent(getContext(), WheelPanActivity.class), 100);
                                        break;
                                    case 22:
                                        startActivityForResult(new Intent(getContext(), GuessActivity.class), 100);
                                        break;
                                    case 24:
                                        startActivityForResult(new Intent(getContext(), MainYaoActivity.class), 100);
                                        break;
                                    case 30:
                                        startActivityForResult(new Intent(getContext(), RedEActivity.class), 100);
                                        break;

                                }
                            }
                        });
                    }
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

    /**
     * Shows one button per coin, up to three, in list order; an amount that parses to 0 shows "?".
     * For example, "30", "0" and "15" show 30, ? and 15, and a fourth coin is never shown.
     */
    private void setGold() {
        if (goldlist.size() >= 3) {
            linear_money1.setVisibility(View.VISIBLE);
            linear_money2.setVisibility(View.VISIBLE);
            linear_money3.setVisibility(View.VISIBLE);
            int gold_1 = StringUtils.StrTrimInt(goldlist.get(0).getRewardAmount());
            int gold_2 = StringUtils.StrTrimInt(goldlist.get(1).getRewardAmount());
            int gold_3 = StringUtils.StrTrimInt(goldlist.get(2).getRewardAmount());

            if (gold_1 == 0) {
                tv_money1.setText("?");
            } else {
                tv_money1.setText(gold_1 + "");
            }
            if (gold_2 == 0) {
                tv_money2.setText("?");
            } else {
                tv_money2.setText(gold_2 + "");
            }
            if (gold_3 == 0) {
                tv_money3.setText("?");
            } else {
                tv_money3.setText(gold_3 + "");
            }
            tv_name1.setText(goldlist.get(0).getRewardSourceText());
            tv_name2.setText(goldlist.get(1).getRewardSourceText());
            tv_name3.setText(goldlist.get(2).getRewardSourceText());
            // index records how many buttons are visible, here 3 even when more coins arrived.
            index = 3;
        } else if (goldlist.size() == 2) {
            linear_money1.setVisibility(View.VISIBLE);
            linear_money2.setVisibility(View.VISIBLE);
            linear_money3.setVisibility(View.GONE);
            int gold_1 = StringUtils.StrTrimInt(goldlist.get(0).getRewardAmount());
            int gold_2 = StringUtils.StrTrimInt(goldlist.get(1).getRewardAmount());
            if (gold_1 == 0) {
                tv_money1.setText("?");
            } else {
                tv_money1.setText(gold_1 + "");
            }
            if (gold_2 == 0) {
                tv_money2.setText("?");
            } else {
                tv_money2.setText(gold_2 + "");
            }

            tv_name1.setText(goldlist.get(0).getRewardSourceText());
            tv_name2.setText(goldlist.get(1).getRewardSourceText());
            index = 2;

        } else if (goldlist.size() == 1) {
            linear_money1.setVisibility(View.VISIBLE);
            linear_money2.setVisibility(View.GONE);
            linear_money3.setVisibility(View.GONE);
            int gold_1 = StringUtils.StrTrimInt(goldlist.get(0).getRewardAmount());
            if (gold_1 == 0) {
                tv_money1.setText("?");
            } else {
                tv_money1.setText(gold_1 + "");
            }
            tv_name1.setText(goldlist.get(0).getRewardSourceText());
            index = 1;
        } else {
            // With no coins, all three containers are hidden and index is 0.
            linear_money1.setVisibility(View.GONE);
            linear_money2.setVisibility(View.GONE);
            linear_money3.setVisibility(View.GONE);
            index = 0;
        }

    }


    private void showSignDialog() {
        // Checked again here because the xyDialog path calls this later, after the sign answer has
        // been handled.
        if (StringUtils.StrTrimInt(mSignNewBean.getRegisteToday() + "") != 1) {
            DialogUtil.adSignDialog(mActivity, mSignNewBean, list, 0, new OnClickCallBackListener() {
                @Override
                public void onClickCallBack(Bundle bundle) {
                    // index 1 from the first dialog leads to a second dialog that offers a video
                    // for a double reward; any other index sends the doubled amount straight away.
                    if (bundle.getInt("index") == 1) {
                        LogUtils.e("签到奖励", mSignNewBean.toString());
                        DialogUtil.newSignDialog(mActivity, StringUtils.StrTrimInt(mSignNewBean.getRewardType()), mSignNewBean.getRewardNum() + "", new OnClickCallBackListener() {
                            @Override
                            public void onClickCallBack(Bundle bundle) {
                                if (bundle.getInt("index") == 1) {
                                    // The video runs only when the sign-double ad exists with
                                    // setConfirm "1"; otherwise the single reward is sent at once.
                                    AdBean signDoubleBean = ADCommon.getSignDoubleAd();
                                    if (signDoubleBean != null) {
                                        if (signDoubleBean.getSetConfirm().equals("1")) {
                                             adUtil.loadJVideoAd(getActivity(), signDoubleBean, 1, signDoubleBean.getAdvposId(), new OnLoadVideoCallBackListener() {
                                                 @Override
                                                 public void onLoadCallBack(Bundle bundle) {
                                                     // From the video callback, reward type 1 keeps its
                                                     // amount, and any other type is doubled: 50 of type
                                                     // 2 is sent as 100.
                                                     if (StringUtils.StrTrimInt(mSignNewBean.getRewardType()) == 1) {
                                                         sendData(mSignNewBean.getActivityid(), mSignNewBean.getRewardNum(), mSignNewBean.getRewardType());
                                                     } else {
                                                         sendData(mSignNewBean.getActivityid(), mSignNewBean.getRewardNum() * 2, mSignNewBean.getRewardType());
                                                     }

                                                 }
                                             });
                                        } else {

                                            sendData(mSignNewBean.getActivityid(), mSignNewBean.getRewardNum(), mSignNewBean.getRewardType());
                                        }
                                    } else {
                                        sendData(mSignNewBean.getActivityid(), mSignNewBean.getRewardNum(), mSignNewBean.getRewardType());

                                    }
                                } else {
                                    // Declining sends the single reward for types other than 1;
                                    // type 1 sends nothing.
                                    if (StringUtils.StrTrimInt(mSignNewBean.getRewardType()) != 1) {
                                        sendData(mSignNewBean.getActivityid(), mSignNewBean.getRewardNum(), mSignNewBean.getRewardType());
                                    }
                                }
                            }
                        });
                    } else {
                        // 双倍领取
                        sendData(mSignNewBean.getActivityid(), mSignNewBean.getRewardNum() * 2, mSignNewBean.getRewardType());
                    }
                }
            });
        }
    }

    /**
     * Shared by the dialogs below, each of which overwrites it just before loading its video.
     */
    AdBean adVideo = null;

    /**
     * Chooses the reward flow from the coin's reward source: 0 is a plain coin, 7 the new-user
     * reward, 2 to 4 a coin dialog, 5 the wheel and 6 the second tab; every type except 7 claims
     * the shared gold.
     */
    private void showDialog(int type) {
        if (type == 0) {
            // advShowLimit 1 claims once after an optional video. Cancelling that dialog claims
            // nothing and frees the coin buttons.
            if (gold.getAdvShowLimit() == 1) {
                int goldNum = StringUtils.StrTrimInt(gold.getRewardAmount());
                DialogUtil.newDialog(mActivity, 10, goldNum + "", new OnClickCallBackListener() {
                    @Override
                    public void onClickCallBack(Bundle bundle) {
                        if (bundle.getInt("index") == 1) {
                            adVideo = ADCommon.getTongAd();

                            if (adVideo != null) {
                                if (adVideo.getSetConfirm().equals("1")) {
                                    adUtil.loadJVideoAd(getActivity(), adVideo, 1, adVideo.getAdvposId(), new OnLoadVideoCallBackListener() {
                                        @Override
                                        public void onLoadCallBack(Bundle bundle) {
                                            getJiang(gold, 1);
                                        }
                                    });
                                } else {

                                    getJiang(gold, 1);
                                }
                            } else {

                                getJiang(gold, 1);
                            }
                        } else {
                            enableMoney();
                        }
                    }
                });
            } else {
                // Any other advShowLimit shows the auto-ad dialog with the coin amount and a
                // "更多赚钱任务" line.
                AdBean likeAdBean = ADCommon.getTongLikeAd();
                DialogUtil.adAutoDialog(mActivity, likeAdBean, 4, "更多赚钱任务", StringUtils.StrTrimInt(gold.getRewardAmount()), new OnClickCallBackListener() {
                    @Override
                    public void onClickCallBack(Bundle bundle) {
                        if (bundle.getInt("index", 0) == 1) {
                            AdBean bean = ADCommon.getTongAd();
                            if (bean != null) {
                                if (bean.getSetConfirm().equals("1")) {
                                    adUtil.loadJVideoAd(getActivity(), bean, 1, bean.getAdvposId(), new OnLoadVideoCallBackListener() {
                                        @Override
                                        public void onLoadCallBack(Bundle bundle) {
                                            // The doubling is written into gold's amount before
                                            // the claim, so 20 is sent as "40" with doubleTimes 2;
                                            // the reload after a successful claim replaces this
                                            // bean.
                                            gold.setRewardAmount(2 * StringUtils.StrTrimInt(gold.getRewardAmount()) + "");
                                            getJiang(gold, 2);
                                        }
                                    });
                                } else {
                                    getJiang(gold, 1);
                                }
                            } else {
                                getJiang(gold, 1);
                            }

                        } else {
                            // Declining still claims the single amount; this branch has no path
                            // that frees the buttons without a server answer.
                            getJiang(gold, 1);

                        }
                    }
                });
            }

        } else if (type == 7) {
            // The new-person dialog shows the stored user-flag coin amount, and its callback plays
            // the shared video when it is enabled before claiming.
            DialogUtil.newPersonDialog(mActivity, DataModule.getInstance().getUserFlagCoin() + "", new OnClickCallBackListener() {
                @Override
                public void onClickCallBack(Bundle bundle) {
                    AdBean bean = ADCommon.getTongAd();
                    if (bean != null) {
                        if (bean.getSetConfirm().equals("1")) {

                            adUtil.loadJVideoAd(getActivity(), bean, 1, bean.getAdvposId(), new OnLoadVideoCallBackListener() {
                                @Override
                                public void onLoadCallBack(Bundle bundle) {

                                    getNewUserCoin();
                                }
                            });

                        } else {

                            getNewUserCoin();
                        }

                    } else {

                        getNewUserCoin();
                    }

                }
            });


        } else if (type == 2 || type == 3 || type == 4) {
            // The coin dialog shows the coin's amount; its callback claims once, after the shared
            // video when that is enabled.
            DialogUtil.CoinDialog(mActivity, StringUtils.StrTrimInt(gold.getRewardAmount()), new OnClickCallBackListener() {
                @Override
                public void onClickCallBack(Bundle bundle) {
                    adVideo = ADCommon.getTongAd();
                    if (adVideo != null) {
                        if (adVideo.getSetConfirm().equals("1")) {
                            adUtil.loadJVideoAd(getActivity(), adVideo, 1, adVideo.getAdvposId(), new OnLoadVideoCallBackListener() {
                                @Override
                                public void onLoadCallBack(Bundle bundle) {
                                    getJiang(gold, 1);
                                }
                            });
                        } else {

                            getJiang(gold, 1);
                        }
                    } else {

                        getJiang(gold, 1);
                    }
                }

            });

        } else if (type == 5) {

            // Opens the wheel and claims at once, without waiting for the wheel screen.
            startActivityForResult(new Intent(getContext(), WheelPanActivity.class), 100);

            getJiang(gold, 1);
        } else if (type == 6) {

            // Switches MainActivity to tab 1 and claims at once.
            MainActivity.mTabHost.setCurrentTab(1);

            getJiang(gold, 1);

        } else {
            // Any other type, such as 1 or 8, shows newDialog with flag 2 and the stored user-flag
            // coin amount.
            String rewardMoney;
            int flag;
            if (type == 2) {
                rewardMoney = gold.getRewardAmount();
                flag = 0;
            } else if (type == 3) {
                rewardMoney = DataModule.getInstance().getUserFlagCoin() + "";
                flag = 9;
            } else {
                rewardMoney = DataModule.getInstance().getUserFlagCoin() + "";
                flag = 2;
            }

            DialogUtil.newDialog(mActivity, flag, rewardMoney, new OnClickCallBackListener() {
                @Override
                public void onClickCallBack(Bundle bundle) {
                    if (bundle.getInt("index") == 1) {
                        if (type == 3) {
                            adVideo = ADCommon.getNewPersonVideoAd();
                        } else {
                            adVideo = ADCommon.getTongAd();
                        }

                        if (adVideo != null) {
                            if (adVideo.getSetConfirm().equals("1")) {
                                adUtil.loadJVideoAd(getActivity(), adVideo, 1, adVideo.getAdvposId(), new OnLoadVideoCallBackListener() {
                                    @Override
                                    public void onLoadCallBack(Bundle bundle) {
                                        if (type == 2) {
                                            getJiang(gold, 2);
                                        } else {
                                            getJiang(gold, 1);
                                        }

                                    }
                                });
                            } else {

                                getJiang(gold, 1);
                            }
                        } else {

                            getJiang(gold, 1);
                        }
                    } else {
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


    /**
     * Receives the CountService broadcast; a registered receiver runs on the main thread, so its
     * writes don't overlap the refresh loop.
     */
    class MyBroadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }

            // A missing extra sets the field to null, and the next loop tick treats a null network
            // as no connection.
            phone_type = bundle.getString("type");
            network = bundle.getString("network");

        }
    }

    /**
     * Receives the wifilist broadcast and keeps only its count.
     */
    class MyBroadReceiver2 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }

            // Defaults to 0 when the broadcast carries no count; the loop shows it only in wifi
            // mode.
            wifi_sum = bundle.getInt("wifi_sum",0);
        }
    }


}
