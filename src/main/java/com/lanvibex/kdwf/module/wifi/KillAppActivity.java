/*
 * Lists installed apps, lets the user mark some, then kills the background processes of the marked
 * packages and drops them from the list. initValidata loads up to 101 packages into datalist,
 * hands it to AppAdapter and builds the spin animation. It also wires the fast button, which
 * starts the spin and runs the kill-and-remove loop. The kill icon wired in myOnClick runs the
 * same loop without the spin. setData flips one entry's selection flag, and both loops act on that
 * flag. The ad or completion dialog appears only when the spin ends, so only the fast button path
 * reaches it.
 */
package com.lanvibex.kdwf.module.wifi;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.Utils.DialogUtil;
import com.lanvibex.kdwf.Utils.OnLoadVideoCallBackListener;
import com.lanvibex.kdwf.base.activity.BaseActivity;
import com.lanvibex.kdwf.common.ADCommon;
import com.lanvibex.kdwf.module.pub.bean.AdBean;
import com.lanvibex.kdwf.module.wifi.Adapter.AppAdapter;
import com.lanvibex.kdwf.module.wifi.Data.AppData;
import com.lanvibex.kdwf.module.wifi.Util.FlyAnimator;
import com.lanvibex.kdwf.widget.ad.AdUtil;
import com.lanvibex.library_base.util.LogUtils;
import com.tencent.bugly.crashreport.common.info.AppInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class KillAppActivity extends BaseActivity {

    private RecyclerView recyclerview;
    private AppAdapter adapter;
    private ImageView img_kill;
    private Button btn_fast;
    private ImageView img_back;
    private ImageView img_zhuan;
    private ObjectAnimator mCircleAnimator;
    /**
     * Rows shown by the adapter and the list both kill loops walk and shrink; each entry's isBo
     * flag marks it for killing.
     */
    private ArrayList<AppData> datalist = new ArrayList<AppData>();
    private List<String> list;
    private AdUtil adUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initValidata and myOnClick, which use recyclerview, img_zhuan,
        // btn_fast and img_kill. adUtil is created last, which is enough because it is only read
        // in onAnimationEnd after a button press.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kill_app_layout);
        initView();
        initValidata();
        myOnClick();
        initListener();
        adUtil = new AdUtil(this);
    }

    @Override
    public void bindData() {

    }

    @Override
    public void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        img_kill = findViewById(R.id.img_kill);
        img_back = findViewById(R.id.img_back);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setItemAnimator(new FlyAnimator());
        btn_fast = findViewById(R.id.btn_fast);
        img_zhuan = findViewById(R.id.img_zhuan);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initValidata() {
        PackageManager pckMan = getPackageManager();
        List<PackageInfo> packageInfo = pckMan.getInstalledPackages(0);
        // Label and icon are loaded for each package; an entry is added before the size check, so
        // the list stops at 101 entries, not 100.
        for (int i = 0; i < packageInfo.size(); i++) {
            PackageInfo pif = packageInfo.get(i);
            AppInfo appInfo = new AppInfo();
            Log.e("krm名称", pif.applicationInfo.loadLabel(getPackageManager()).toString());
            AppData appData = new AppData();
            appData.setIcon(pif.applicationInfo.loadIcon(getPackageManager()));
            appData.setApp_name(pif.applicationInfo.loadLabel(getPackageManager()).toString());
            appData.setPageName(pif.packageName);
            datalist.add(appData);
            // With more than 101 installed packages the rest are never listed or offered for
            // killing.
            if (datalist.size() > 100) {
                break;
            }
        }
        adapter = new AppAdapter(this);
        recyclerview.setAdapter(adapter);
        adapter.setTaskList(datalist);
        // Rotation runs from 360 down to 0 (counter-clockwise) for 500 ms. Three restarts give
        // four passes, so onAnimationEnd fires once, about 2000 ms after start.
        mCircleAnimator = ObjectAnimator.ofFloat(img_zhuan, "rotation", 360, 0);
        mCircleAnimator.setDuration(500);
        mCircleAnimator.setInterpolator(new LinearInterpolator());
        mCircleAnimator.setRepeatCount(3);
        mCircleAnimator.setRepeatMode(ValueAnimator.RESTART);
        mCircleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                LogUtils.e("krm","动画开始");
            }

            // If the shared ad config has setConfirm "1", a video ad plays and its callback opens
            // ChickActivity. Otherwise a completion dialog closes the screen from either button.
            // A screen already left (back during the spin) shows neither.
            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtils.e("krm","动画结束");
                if (isFinishing()) {
                    return;
                }
                AdBean adBean = ADCommon.getTongAd();
                if (adBean != null && adBean.getSetConfirm().equals("1")) {
                    adUtil.loadJVideoAd(KillAppActivity.this, adBean, 1, adBean.getAdvposId(), new OnLoadVideoCallBackListener() {
                        @Override
                        public void onLoadCallBack(Bundle bundle) {
                            Intent intent = new Intent(KillAppActivity.this, ChickActivity.class);
                            startActivity(intent);
                            // finish after startActivity so that going back from ChickActivity
                            // does not return to this list.
                            finish();
                        }
                    });
                } else {
                    DialogUtil.confirmDialog(KillAppActivity.this, "提示", "加速完成", "确定", "取消", new DialogUtil.ConfirmDialog() {
                        @Override
                        public void onOKClick(Bundle bundle) {
                            finish();
                        }

                        @Override
                        public void onCancleClick() {
                            finish();
                        }
                    }).show();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        btn_fast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spin starts before the loop, so the ad or dialog appears after the list has
                // already been pruned.
                mCircleAnimator.start();
                int size = datalist.size();

                ss = 0;
                isbonum = 0;
                // Runs once per original entry; a removal leaves isbonum on the same slot because
                // the next row shifts into it, and only an unmarked row advances it. With flags
                // [T,F,T]: pass 0 removes slot 0 to give [F,T], pass 1 skips slot 0, and pass 2
                // removes slot 1 to give [F]. Each pass either removes or advances, so isbonum
                // stays below the current size.
                for (int i = 0; i < size; i++) {
                    ss = i;
                    if (datalist.get(isbonum).isBo() == true) {

                        killApps(KillAppActivity.this, datalist.get(isbonum).getPageName());
                        datalist.remove(isbonum);
                        Log.e("krm", ss + "");
                        adapter.notifyItemRemoved(isbonum);
                        if (datalist.size() < 1) {
                            adapter.notifyItemRangeChanged(0, datalist.size());
                        }
                        handler.postDelayed(r, 500);
                    } else {
                        isbonum++;
                    }
                }
            }
        });

    }

    /**
     * ss only feeds the log line; isbonum is the read cursor into datalist shared by both kill
     * loops and reset to 0 before each run.
     */
    int ss = 0;
    int isbonum = 0;

    /**
     * Toggles the selection flag of the row at position; an out-of-range position throws from
     * datalist.get.
     */
    public void setData(int position) {
        if (datalist.get(position).isBo() == true) {
            LogUtils.e("krm", "true");
            datalist.get(position).setBo(false);
        } else {
            LogUtils.e("krm", "false");
            datalist.get(position).setBo(true);
        }
        // Rebinds every row, not just the toggled one.
        adapter.notifyDataSetChanged();
    }

    Handler handler = new Handler();
    Runnable r = new Runnable() {
        @Override
        public void run() {

        }
    };

    public void myOnClick() {
        img_kill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Same removal loop as the fast button, but with no spin, so no ad or completion
                // dialog follows.
                int size = datalist.size();
                ss = 0;
                isbonum = 0;
                for (int i = 0; i < size; i++) {
                    ss = i;
                    if (datalist.get(isbonum).isBo() == true) {

                        killApps(KillAppActivity.this, datalist.get(isbonum).getPageName());
                        datalist.remove(isbonum);
                        Log.e("krm", ss + "");
                        adapter.notifyItemRemoved(isbonum);
                        if (datalist.size() < 1) {
                            adapter.notifyItemRangeChanged(0, datalist.size());
                        }
                        handler.postDelayed(r, 500);
                    } else {
                        isbonum++;
                    }
                }

            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * killBackgroundProcesses takes a package name and needs the KILL_BACKGROUND_PROCESSES
     * permission. Any exception, such as a SecurityException, is caught and logged, so the row is
     * still removed by the caller.
     */
    public void killApps(Context context, String processName) {
        try {
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.killBackgroundProcesses(processName);
            Log.d("test", "TimerV kill background: " + processName + " successful");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "TimerV kill background: " + processName + " error!");
        }
    }

    /**
     * Keeps the first occurrence of each element in order, matched by equals and hashCode, and
     * rewrites the list in place: [a, b, a, c] becomes [a, b, c].
     */
    public static void removeDuplicateWithOrder(List list) {
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        list.clear();
        list.addAll(newList);
        Log.d("remove duplicate", list.size() + "");
    }



    @Override
    public void onBackPressed() {

        // Back closes the screen directly; a spin already running still fires onAnimationEnd,
        // where the isFinishing check stops both the ad and the dialog.
        finish();
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
