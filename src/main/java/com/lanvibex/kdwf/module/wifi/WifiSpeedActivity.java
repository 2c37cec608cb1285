/*
 * Measures Wi-Fi speed against a nearby test server and shows the result on a pointer gauge and
 * three labels. Pressing the test button disables it and starts a background thread. That thread
 * waits for the shared host-list fetcher held in a static field of MyApplication, picks the
 * closest server by distance, then runs a download test and a ping test side by side, polling both
 * every 100 ms and posting each reading to the UI thread. setSpeedView turns a formatted speed
 * into gauge and label text, scaling it by whether the stored SpeedBean is more than two hours
 * old. When the test ends, the button comes back and, depending on that same timestamp, a confirm
 * dialog leads either to the boost screen or to closing this one.
 */
package com.lanvibex.kdwf.module.wifi;

import android.app.Dialog;
import android.graphics.Color;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.Utils.DensityUtils;
import com.lanvibex.kdwf.Utils.DialogUtil;
import com.lanvibex.kdwf.Utils.StringUtils;
import com.lanvibex.kdwf.Utils.ToastUtils;
import com.lanvibex.kdwf.base.MyApplication;
import com.lanvibex.kdwf.base.activity.BaseActivity;
import com.lanvibex.kdwf.common.ADCommon;
import com.lanvibex.kdwf.common.data.DataModule;
import com.lanvibex.kdwf.module.pub.bean.AdBean;
import com.lanvibex.kdwf.module.wifi.Data.SpeedBean;
import com.lanvibex.kdwf.module.wifi.Util.GetSpeedTestHostsHandler;
import com.lanvibex.kdwf.module.wifi.Util.HttpDownloadTest;
import com.lanvibex.kdwf.module.wifi.Util.PingTest;
import com.lanvibex.kdwf.widget.ClockView2;
import com.lanvibex.kdwf.widget.ad.AdUtil;
import com.lanvibex.library_base.base.LoadingDialog;
import com.lanvibex.library_base.util.LogUtils;
import com.tools.speedlib.SpeedManager;
import com.tools.speedlib.listener.NetDelayListener;
import com.tools.speedlib.listener.SpeedListener;
import com.tools.speedlib.utils.ConverUtil;
import com.tools.speedlib.views.PointerSpeedView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Every view write on the test path goes through runOnUiThread, so views and speedBean are only
 * touched on the main thread even though the test itself runs on a worker thread.
 */
public class WifiSpeedActivity extends BaseActivity {

    private ClockView2 clock_view2;
    private Button btn_ce;
    private TextView tx_delay, tx_down, tx_up;
    SpeedManager speedManager;
    private Dialog mDialog;

    /**
     * Pattern "#.##" keeps at most two decimals and drops trailing zeros, so 10/6 prints as 1.67
     * and 12/6 as 2.
     */
    DecimalFormat dec = new DecimalFormat("#.##");
    private FrameLayout mExpressContainer1;
    /**
     * Holds the last SpeedBean read from DataModule; setSpeedView and the completion step each
     * reload it before use, so its value is never relied on across calls.
     */
    private SpeedBean speedBean;
    private PointerSpeedView speedometer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: initView must fill the view fields before initValidata puts the ad
        // in its container and initListener attaches the button handler. bindData creates
        // tempBlackList before the user can start a test.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_speed);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        ImageView back = toolbar.findViewById(R.id.img_back);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.icon_back_arrow);
        title.setVisibility(View.VISIBLE);
        title.setTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        back.setOnClickListener(this);
        title.setText(StringUtils.StrTrim("wifi测速"));
        mDialog = LoadingDialog.createLoadingDialog(this);
        initView();
        initValidata();
        initListener();
        bindData();
    }


    @Override
    public void onClick(View v) {
        // Only the toolbar back arrow is routed here, through setOnClickListener(this), and it
        // closes the screen.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        speedometer = findViewById(R.id.speedometer);
        btn_ce = findViewById(R.id.btn_ce);
        tx_delay = findViewById(R.id.tx_delay);
        tx_down = findViewById(R.id.tx_down);
        tx_up = findViewById(R.id.tx_up);
        mExpressContainer1 = findViewById(R.id.express_container1);
    }

    @Override
    public void initValidata() {
        // Banner width is the display width less what DensityUtils.dip2px returns for 30; it is
        // passed to loadAutoBannerAd as the banner width.
        int width = getWindowManager().getDefaultDisplay().getWidth() - DensityUtils.dip2px(this, 30);
        AdBean adBean = ADCommon.getSignHotAd();
        LogUtils.e("adBean", String.valueOf(adBean));
        // No ad is shown when no bean is returned or when its confirm flag is anything other than
        // the string "1".
        if (adBean != null) {
            if (adBean.getSetConfirm().equals("1")) {
                new AdUtil(this).loadAutoBannerAd(adBean.getManisCode(), adBean.getAdvposId(), width, mExpressContainer1);
            }
        }
    }

    @Override
    public void initListener() {
        btn_ce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button keeps a second test thread from starting while one is
                // running. The completion step of wifiTest, or its timeout, turns it back on.
                btn_ce.setEnabled(false);
                btn_ce.setText("测试中");
                // Resetting the gauge to zero before the run keeps the previous result off screen
                // while the new test waits for hosts.
                speedometer.setCurrentSpeed("0");
                speedometer.speedPercentTo(0);
                wifiTest();
            }
        });
    }

    @Override
    public void bindData() {
        // The blacklist starts empty each time the screen is created; wifiTest skips any server
        // whose value list has its index-5 entry in this set.
        tempBlackList = new HashSet<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting the host fetch here gives it a head start before the user presses the button.
        // The null check reuses a fetcher that already exists, which can be one started by an
        // earlier screen, since the field is static.
        if (MyApplication.getSpeedTestHostsHandler == null) {
            MyApplication.getSpeedTestHostsHandler = new GetSpeedTestHostsHandler();
            MyApplication.getSpeedTestHostsHandler.start();
        }
    }

    HashSet<String> tempBlackList;
    static int lastPosition;
    static int position;

    private void wifiTest() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Repeated here because the timeout path sets the shared field to null, and the
                // user can start another test before onResume runs again.
                if (MyApplication.getSpeedTestHostsHandler == null) {
                    MyApplication.getSpeedTestHostsHandler = new GetSpeedTestHostsHandler();
                    MyApplication.getSpeedTestHostsHandler.start();
                }

                int timeCount = 600; // 1min
                // The outer loop only serves the wait: each pass either sleeps and continues, or,
                // once hosts are ready, runs the whole test and leaves through the break at the
                // bottom.
                while (true) {



                    // Polls every 100 ms, so 600 polls is the one-minute wait. On timeout the
                    // button is given back, as the completion step does, and the shared handler
                    // is cleared so the next test or onResume starts a fresh fetch rather than
                    // waiting on the stalled one.
                    if (!MyApplication.getSpeedTestHostsHandler.isFinished()) {
                        timeCount--;
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            // Thread.sleep() can be interrupted
                        }
                        if (timeCount <= 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    btn_ce.setEnabled(true);
                                    btn_ce.setText("点击测试");
                                    Toast.makeText(getApplicationContext(), "No Connection...", Toast.LENGTH_LONG).show();
                                }
                            });
                            MyApplication.getSpeedTestHostsHandler = null;
                            return;
                        }
                        // Goes back to re-check isFinished without running any of the test below.
                        continue;
                    }


                    // Both maps share integer keys: mapKey gives a server URL, and mapValue gives
                    // a list whose first two entries are parsed as latitude and longitude and
                    // whose index-5 entry is matched against the blacklist.
                    HashMap<Integer, String> mapKey = MyApplication.getSpeedTestHostsHandler.getMapKey();
                    LogUtils.e("krmkey", "" + mapKey.size());
                    HashMap<Integer, List<String>> mapValue = MyApplication.getSpeedTestHostsHandler.getMapValue();
                    LogUtils.e("krmvalue", "" + mapValue.size());
                    double selfLat = MyApplication.getSpeedTestHostsHandler.getSelfLat();
                    double selfLon = MyApplication.getSpeedTestHostsHandler.getSelfLon();
                    // Starting bound for the nearest-server search. A server replaces the current
                    // pick only if its distance is strictly smaller, so ties keep the one met
                    // first in HashMap order, and if none qualifies index 0 stays selected.
                    double tempClosest = 19349458;
                    int findServerIndex = 0;

                    for (int index : mapKey.keySet()) {

                        if (tempBlackList.contains(mapValue.get(index).get(5))) {
                            continue;
                        }


                        // Location.distanceTo gives the distance in meters between the device
                        // position reported by the host fetcher and each server's coordinates.
                        Location source = new Location("Source");
                        source.setLatitude(selfLat);
                        source.setLongitude(selfLon);

                        List<String> ls = mapValue.get(index);
                        Location dest = new Location("Dest");
                        dest.setLatitude(Double.parseDouble(ls.get(0)));
                        dest.setLongitude(Double.parseDouble(ls.get(1)));

                        double distance = source.distanceTo(dest);
                        if (tempClosest > distance) {
                            Log.e("krm", "" + index);
                            tempClosest = distance;
                            findServerIndex = index;
                        }

                    }


                    // The chosen URL is switched to https before any request is built from it.
                    final String downloadAddr = mapKey.get(findServerIndex).replace("http://", "https://");


                    // When the chosen index has no value list, the test ends here with a
                    // network-error toast and no completion step.
                    if (mapValue.get(findServerIndex) == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort("网络连接错误");
                            }
                        });

                        return;
                    }
                    Log.e("krm", "" + downloadAddr);
                    // Dropping the last path segment gives the base directory for the download
                    // test: "a/b/upload.php" splits into a, b, upload.php, and the replace leaves
                    // "a/b/". replace removes every occurrence of that segment, not only the
                    // trailing one.
                    String files[] = downloadAddr.split("/");
                    final HttpDownloadTest downloadTest = new HttpDownloadTest(downloadAddr.replace(files[files.length - 1], ""));
                    final List<Double> instRateArray = new ArrayList<>();

                    Boolean downloadStart = false;
                    Boolean downloadFinish = false;

                    // The ping target comes from the "ping_host" key of the private "settings"
                    // preferences, falling back to the ping_host string resource when no value is
                    // stored.
                    final PingTest pingTest = new PingTest(getSharedPreferences("settings", MODE_PRIVATE).getString("ping_host", getString(R.string.ping_host)), 2);
                    Boolean pingStart = false;
                    Boolean pingFinish = false;

                    // One pass every 100 ms. The start flags make each test start exactly once,
                    // then each tick reports either the running or the final figure for ping and
                    // for download.
                    while (true) {

                        if (!downloadStart) {

                            downloadTest.start();
                            downloadStart = true;

                        }
                        if (!pingStart) {
                            pingTest.start();
                            pingStart = true;
                        }

                        // pingFinish is set before it is read, so the final average appears in the
                        // same tick in which the ping test reports finished.
                        if (pingTest.isFinished()) {
                            pingFinish = true;
                        }
                        if (pingFinish) {
                            // An average of exactly 0 is treated as a failed ping and only
                            // printed, leaving the last instant reading on screen.
                            if (pingTest.getAvgRtt() == 0) {
                                System.out.println("Ping error...");
                            } else {

                                // Views may only be changed on the main thread, so every reading
                                // is posted with runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tx_delay.setText(pingTest.getAvgRtt() + " ms");
                                    }
                                });
                            }
                        } else {
                            // Until the ping test finishes, each tick shows its latest instant
                            // round-trip time.
                            Log.e("延时", pingTest.getInstantRtt() + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tx_delay.setText(pingTest.getInstantRtt() + " ms");
                                }
                            });
                        }

                        // downloadFinish is raised further down, after the break check, so the
                        // tick after the download finishes always runs this final-rate branch once
                        // before the loop can exit.
                        if (downloadFinish) {
                            if (downloadTest.getFinalDownloadRate() == 0) {
                                System.out.println("Download error...");
                            } else {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // The rate is multiplied by 1,000,000 and rounded before
                                        // ConverUtil.fomartSpeed; a rate of 2.5 becomes 2,500,000.
                                        long speed = Math.round(downloadTest.getFinalDownloadRate() * 1000 * 1000);

                                        String speedStr[] = ConverUtil.fomartSpeed(speed);
                                        setSpeedView(speed, speedStr);


                                    }
                                });

                            }
                        } else {
                            // The rate read here feeds getPositionByRate; the posted runnable
                            // reads the instant rate again when it runs, so the figure shown can
                            // be newer than this one.
                            double rate = downloadTest.getInstantDownloadRate();

                            instRateArray.add(rate);


                            position = getPositionByRate(rate);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {



                                    long speed = Math.round((downloadTest.getInstantDownloadRate() * 1000 * 1000));
                                    String speedStr[] = ConverUtil.fomartSpeed(speed);

                                    Log.e("网速", speedStr[0] + "---" + speedStr[1]);

                                    setSpeedView(speed, speedStr);
                                }
                            });

                            lastPosition = position;


                        }

                        // The loop ends only once both tests are marked finished and their final
                        // figures have been handled in this same pass.
                        if (downloadFinish && pingFinish) {
                            break;
                        }

                        if (downloadTest.isFinished()) {
                            downloadFinish = true;
                        }

                        // The 100 ms pause paces both polling and UI posts; an interrupt only cuts
                        // one pause short.
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            // Thread.sleep() can be interrupted
                        }

                    }
                    // Leaves the outer wait loop so the completion step below runs; the timeout
                    // and missing-server paths return earlier and skip it.
                    break;
                }

                // Completion step, back on the UI thread: re-enables the button and decides
                // whether to offer the boost screen. A screen already left gets no prompt.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The button is restored on every normal finish, whatever the ping and
                        // download outcomes were.
                        btn_ce.setEnabled(true);
                        btn_ce.setText("点击测试");

                        speedBean = DataModule.getInstance().getSpeedBean();
                        // A saved bean newer than 2 × 3,600,000 ms (7,200,000 ms) only gets its
                        // time refreshed, so the window restarts after each test; an older bean,
                        // or none at all, leads to the boost prompt.
                        if (speedBean != null) {
                            if (System.currentTimeMillis() - speedBean.getTime() > 2 * 3600000) {//两小时以上时提示用户
                                if (isFinishing()) {
                                    return;
                                }
                                DialogUtil.confirmDialog(WifiSpeedActivity.this, "加速", "是否进行网络加速？",
                                        "是", "否",
                                        new DialogUtil.ConfirmDialog() {
                                            @Override
                                            public void onOKClick(Bundle bundle) {
                                                // Accepting records the current time before opening
                                                // the boost screen, so tests in the next two hours
                                                // are not prompted again and setSpeedView shows full
                                                // readings in green.
                                                DataModule.getInstance().saveSpeedBean(new SpeedBean(System.currentTimeMillis(), 1));
                                                skip(BoostActivity.class, true);
                                            }

                                            @Override
                                            public void onCancleClick() {
                                                // Declining closes this screen without saving, so
                                                // the next completed test prompts again.
                                                finish();
                                            }
                                        }).show();
                            } else {
                                DataModule.getInstance().saveSpeedBean(new SpeedBean(System.currentTimeMillis(), 1));
                            }
                        } else {
                            if (isFinishing()) {
                                return;
                            }
                            // Same prompt for a run with no stored bean, with the same
                            // save-on-accept and close-on-decline handling.
                            DialogUtil.confirmDialog(WifiSpeedActivity.this, "加速", "是否进行网络加速？",
                                    "是", "否",
                                    new DialogUtil.ConfirmDialog() {
                                        @Override
                                        public void onOKClick(Bundle bundle) {
                                            DataModule.getInstance().saveSpeedBean(new SpeedBean(System.currentTimeMillis(), 1));
                                            skip(BoostActivity.class, true);
                                        }

                                        @Override
                                        public void onCancleClick() {
                                            finish();
                                        }
                                    }).show();

                        }

                    }
                });
            }
        }).start();
    }

    /**
     * Maps a rate onto 0 to 240 in five linear pieces that meet at their ends: 0–1 to 0–30, 1–10
     * to 30–90, 10–30 to 90–150, 30–50 to 150–180, 50–100 to 180–240. For example, 20 gives
     * (20−10)×3+90 = 120, 40 gives 165, and 2.55 gives 15.3 truncated to 15, plus 30, for 45. Any
     * rate above 100 yields 0.
     */
    public int getPositionByRate(double rate) {

        if (rate <= 1) {
            return (int) (rate * 30);
        } else if (rate <= 10) {
            return (int) (rate * 6) + 30;
        } else if (rate <= 30) {
            return (int) ((rate - 10) * 3) + 90;
        } else if (rate <= 50) {
            return (int) ((rate - 30) * 1.5) + 150;
        } else if (rate <= 100) {
            return (int) ((rate - 50) * 1.2) + 180;
        } else {
            return 0;
        }

    }

    private void start() {
        speedManager = new SpeedManager.Builder()
                .setNetDelayListener(new NetDelayListener() {
                    @Override
                    public void result(String delayValue) {
                        tx_delay.setText(delayValue);
                    }
                })
                .setSpeedListener(new SpeedListener() {
                    @Override
                    public void speeding(long DownloadSpeed, long UploadSpeed) {
                        btn_ce.setText("测速中。。。");
                        Log.e("krm", DownloadSpeed + "ccc");
                        String speedStr[] = ConverUtil.fomartSpeed(DownloadSpeed);
                        tx_down.setText(speedStr[0] + "" + speedStr[1]);
                        setSpeedView(DownloadSpeed, speedStr);

                        String speedStrUp[] = ConverUtil.fomartSpeed(UploadSpeed);
                        tx_up.setText(speedStrUp[0] + "" + speedStrUp[1]);
                    }

                    @Override
                    public void finishSpeed(long DownloadSpeed, long UploadSpeed) {
                        btn_ce.setText("点击测速");
                        Log.e("krm", DownloadSpeed + "ddd");

                        String speedStr[] = ConverUtil.fomartSpeed(DownloadSpeed);
                        tx_down.setText(speedStr[0] + "" + speedStr[1]);
                        setSpeedView(DownloadSpeed, speedStr);


                        String speedStrUp[] = ConverUtil.fomartSpeed(UploadSpeed);
                        tx_up.setText(speedStrUp[0] + "" + speedStrUp[1]);
                    }
                })
                .setPindCmd(getIp())
                .setSpeedCount(16)
                .setSpeedTimeOut(3000)
                .builder();
        speedManager.startSpeed();
    }

    /**
     * Expects speedStr as a number text followed by a unit; any other shape leaves the views
     * untouched. The upload label always shows the number divided by 6 in the same unit, so "12"
     * becomes "2".
     */
    private void setSpeedView(long speed, String[] speedStr) {
        if (speedStr != null) {
            if (2 == speedStr.length) {
                speedometer.setUnit(speedStr[1]);
                tx_up.setText(dec.format(Double.parseDouble(speedStr[0]) / 6) + "" + speedStr[1]);
                // With no bean, or one older than two hours, the gauge and download label show
                // half the number in red and the pointer moves to half the percentage, so "12"
                // shows as 6.0. Within two hours the full value is shown in green.
                speedBean = DataModule.getInstance().getSpeedBean();
                if (speedBean != null) {
                    if (System.currentTimeMillis() - speedBean.getTime() > 2 * 3600000) {
                        speedometer.setCurrentSpeed(Double.parseDouble(speedStr[0]) / 2 + "");
                        tx_down.setText(Double.parseDouble(speedStr[0]) / 2 + "" + speedStr[1]);
                        speedometer.setSpeedometerColor(getResources().getColor(R.color.red_text));
                        speedometer.setPointerColor(getResources().getColor(R.color.red_text));
                        speedometer.speedPercentTo(ConverUtil.getSpeedPercent(speed) / 2);
                    } else {
                        speedometer.setCurrentSpeed(Double.parseDouble(speedStr[0]) + "");
                        tx_down.setText(Double.parseDouble(speedStr[0]) + "" + speedStr[1]);
                        speedometer.setSpeedometerColor(getResources().getColor(R.color.green));
                        speedometer.setPointerColor(getResources().getColor(R.color.green));
                        speedometer.speedPercentTo(ConverUtil.getSpeedPercent(speed));
                    }
                } else {
                    speedometer.setCurrentSpeed(Double.parseDouble(speedStr[0]) / 2 + "");
                    tx_down.setText(Double.parseDouble(speedStr[0]) / 2 + "" + speedStr[1]);
                    speedometer.setSpeedometerColor(getResources().getColor(R.color.red_text));
                    speedometer.setPointerColor(getResources().getColor(R.color.red_text));
                    speedometer.speedPercentTo(ConverUtil.getSpeedPercent(speed) / 2);

                }
            }
        }
    }


    private String getIp() {
        //获取wifi服务
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        //判断wifi是否开启
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        return intToIp(wifiManager.getConnectionInfo().getIpAddress());
    }

    /**
     * The lowest byte of the int becomes the first dotted part, so 0x0100A8C0 becomes 192.168.0.1.
     * Masking each shifted value with 0xFF also drops the sign bits that >> copies in for negative
     * ints.
     */
    private String intToIp(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }


}
