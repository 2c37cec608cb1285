/*
 * Runs a timed, step-by-step network check screen, with a spinning image and a list of check rows
 * that grows one row per step. The "network" extra picks one of two step Runnables. Each run reads
 * the shared counter de_item, marks the previous row with a tick or a warning, appends the next
 * row, rebuilds the adapter and reposts itself on the shared Handler after 2 or 6 seconds. The
 * Wi-Fi path uses a background ping plus a scan of the connected access point's capabilities; the
 * mobile path uses only the ping. At the end the outcome codes go as int extras to
 * DetectComActivity, or a dialog is shown.
 */
package com.lanvibex.kdwf.module.wifi;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.Utils.DialogUtil;
import com.lanvibex.kdwf.Utils.OnLoadVideoCallBackListener;
import com.lanvibex.kdwf.base.activity.BaseActivity;
import com.lanvibex.kdwf.common.ADCommon;
import com.lanvibex.kdwf.module.pub.bean.AdBean;
import com.lanvibex.kdwf.module.wifi.Adapter.DetectAdapter;
import com.lanvibex.kdwf.module.wifi.Data.Detect;
import com.lanvibex.kdwf.module.wifi.Util.FileUtil;
import com.lanvibex.kdwf.widget.ad.AdUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * wifi检测
 */

public class DetectActivity extends BaseActivity {

    private ImageView imageView,img_phonetype,detect_img;
    private ListView listView;
    private List<Detect> list;
    /**
     * Static, so it is shared by every instance of this screen. It is only created in initView, so
     * anything that posts to it must run after initView.
     */
    private static Handler handler;
    private DetectAdapter adapter;
    private ObjectAnimator mCircleAnimator;
    private FileUtil fileUtil;
    /**
     * network holds the launch extra. result is written by ping() on a worker thread: null until
     * it finishes, then "success" or "failed". The step Runnables read it later on the main
     * thread.
     */
    private String network,type,result;
    public TelephonyManager mTelephonyManager;
    /**
     * Codes stored in wifi_anquan by checkWifiPassword. Step 1 then reduces them to 0 (tick) or 1
     * (warning) before they are sent as "wifi_safe".
     */
    private final int WIFI_NEED_PASSWORD = 0;
    private final int WIFI_NO_PASSWORD = 1;
    private final int  WIFI_NOT_CONNECTED = 2;
    /**
     * A scan result whose trimmed capabilities equal either of these strings counts as not needing
     * a password.
     */
    public final String WIFI_AUTH_OPEN = "";
    public final String WIFI_AUTH_ROAM = "[ESS]";

    private AdUtil adUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detect_layout);
        // Must come before the post below, because initView is what creates the handler.
        initView();
        myOnClick();
        // The posted Runnable only has an effect when no "network" extra was given; it then sets
        // type to "null".
        handler.post(networkTypeRunnable);
        mTelephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        Log.d("mkdvl",""+mTelephonyManager);
    }
    /**
     * de_item is the step counter shared by both step Runnables, and it doubles as the index of
     * the row added in that step. mobile_con and network_con end as 0 for a passed connection
     * check and 1 for a failed one.
     */
    private int de_item=0;
    private int wifi_anquan=0;
    private boolean net_con=true;
    private int mobile_con=0;
    private  int network_con=0;
    Runnable networkTypeRunnable = new Runnable() {
        @Override
        public void run() {

            if (network == null) {
                type = "null";
            } else if (network.equals("wifi")) {
            } else if (network.equals("mobile")) {
            }
        }
    };

    @Override
    public void initView() {
        adUtil=new AdUtil(this);
        imageView = findViewById(R.id.img_back);
        img_phonetype = findViewById(R.id.img_phonetype);
        listView = findViewById(R.id.detect_list);
        detect_img = findViewById(R.id.detect_img);

        // Rotates from 360 to 0. An infinite repeat count keeps it spinning until it is cancelled
        // in onBackPressed or onDestroy.
        mCircleAnimator = ObjectAnimator.ofFloat(detect_img, "rotation", 360, 0);
        mCircleAnimator.setDuration(1000);//旋转时间
        mCircleAnimator.setInterpolator(new LinearInterpolator());
        mCircleAnimator.setRepeatCount(ValueAnimator.INFINITE);//重复
        mCircleAnimator.setRepeatMode(ValueAnimator.RESTART);
        mCircleAnimator.start();

        list = new ArrayList<Detect>();

        handler = new Handler();
        Intent intent = getIntent();

        fileUtil = new FileUtil();
        // Only "wifi" or "mobile" starts a sequence. Any other value, or none, leaves the spinner
        // running over an empty list until the user leaves.
        network = intent.getStringExtra("network");

        if (network != null) {
            if (network.equals("wifi")) {
                handler.post(wifiStepRunnable);
            } else if (network.equals("mobile")) {
                handler.post(mobileStepRunnable);
            }
        }
        mTelephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

    }

    /**
     * Clearing the handler before finish stops any pending step from running afterwards. The
     * animator is left for onDestroy to cancel.
     */
    public void myOnClick() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacksAndMessages(null);
                finish();
            }
        });
    }

    /**
     * Timeline when started at 0 s: step 0 at 0 s, step 1 at 2 s, then a 6 s wait, step 2 at 8 s,
     * and steps 3, 4 and 5 at 10, 12 and 14 s. The default branch runs at 16 s with de_item 6 and
     * posts nothing more.
     */
    Runnable wifiStepRunnable = new Runnable() {

        public void run() {
            switch (de_item) {
                case 0:
                    Detect detect=new Detect();
                    detect.setBo(true);
                    detect.setImg_id(R.mipmap.icon_dengdai);
                    detect.setName("Wifi加密检测");
                    list.add(detect);
                    // ping() blocks on an external process, so it runs off the main thread. Its
                    // result has about 8 seconds before step 2 reads it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            net_con = ping();
                        }
                    }).start();
                    // The return value is ignored. The step reads the code that the method stores
                    // in wifi_anquan before returning.
                    checkWifiPassword(DetectActivity.this);
                    break;
                case 1:
                    // Only WIFI_NEED_PASSWORD gets a tick. Both "no password" and "not connected"
                    // collapse to 1 with a warning icon.
                    if (wifi_anquan == WIFI_NEED_PASSWORD) {
                        list.get(0).setBo(false);
                        list.get(0).setImg_id_jin(R.mipmap.icon_duigou);
                        wifi_anquan =0;
                    }  else {
                        wifi_anquan =1;
                        list.get(0).setBo(false);
                        list.get(0).setImg_id_jin(R.drawable.icon_detect_scan_warning);
                    }
                    Detect detect1=new Detect();
                    detect1.setImg_id(R.mipmap.icon_dengdai);
                    detect1.setName("网络连接检测");
                    detect1.setBo(true);
                    list.add(detect1);
                    net_con = isWifiConnected(DetectActivity.this);

                    break;
                case 2:

                    // Identity comparison with the literal assigned in ping(). A null result, from
                    // a ping that has not finished or that threw, falls to the warning branch with
                    // network_con 1.
                    if (result == "success") {
                        list.get(1).setBo(false);
                        list.get(1).setImg_id_jin(R.mipmap.icon_duigou);
                        network_con=0;
                    }else {
                        list.get(1).setBo(false);
                        list.get(1).setImg_id(R.color.transparent);
                        list.get(1).setImg_id_jin(R.drawable.icon_detect_scan_warning);
                        network_con=1;
                    }
                    Detect detect2=new Detect();
                    detect2.setImg_id(R.mipmap.icon_dengdai);
                    detect2.setName("DNS安全检测");
                    detect2.setBo(true);
                    list.add(detect2);
                    break;
                // Steps 3 to 5 run no check. The row added in the previous step is simply marked
                // with a tick.
                case 3:
                    list.get(2).setBo(false);
                    list.get(2).setImg_id_jin(R.mipmap.icon_duigou);
                    Detect detect3=new Detect();
                    detect3.setImg_id(R.mipmap.icon_dengdai);
                    detect3.setName("SSL安全检测");
                    detect3.setBo(true);
                    list.add(detect3);
                    break;
                case 4:

                    list.get(3).setBo(false);
                    list.get(3).setImg_id(R.color.transparent);
                    list.get(3).setImg_id_jin(R.mipmap.icon_duigou);

                    Detect detect4=new Detect();
                    detect4.setImg_id(R.mipmap.icon_dengdai);
                    detect4.setName("ARP安全检测");
                    detect4.setBo(true);
                    list.add(detect4);
                    break;
                case 5:

                    list.get(4).setBo(false);
                    list.get(4).setImg_id_jin(R.mipmap.icon_duigou);

                    Detect detect5=new Detect();
                    detect5.setImg_id(R.mipmap.icon_dengdai);
                    detect5.setName("信号强度检测");
                    detect5.setBo(true);
                    list.add(detect5);
                    break;
                default:

                    list.get(5).setBo(false);
                    list.get(5).setImg_id_jin(R.mipmap.icon_duigou);

                    // A video ad is loaded only when the ad bean exists and its confirm flag is
                    // "1". The result screen is then started from the ad's load callback;
                    // otherwise a dialog is shown whose two buttons both just finish.
                    AdBean adBean=ADCommon.getTongAd();
                    if (adBean!=null && adBean.getSetConfirm().equals("1") ){
                        adUtil.loadJVideoAd(DetectActivity.this, adBean, 1, adBean.getAdvposId(), new OnLoadVideoCallBackListener() {
                            @Override
                            public void  onLoadCallBack(Bundle bundle) {
                                Intent intent=new Intent(DetectActivity.this,DetectComActivity.class);
                                intent.putExtra("wifi_safe",wifi_anquan);
                                // "network" is only added on failure, so a passed check reaches
                                // DetectComActivity as its 99 default and that branch is skipped
                                // there. "wifi_safe" is always sent.
                                if (network_con != 0)
                                intent.putExtra("network",network_con);
                                startActivity(intent);
                                handler.removeCallbacksAndMessages(null);
                                finish();
                            }
                        });
                    }else {
                        DialogUtil.confirmDialog(DetectActivity.this, "提示", "优化完成", "确定", "取消", new DialogUtil.ConfirmDialog() {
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
            // A new adapter over the same list is created each step, so the ListView redraws the
            // updated rows.
            adapter = new DetectAdapter(DetectActivity.this,list);
            listView.setAdapter(adapter);
            // After step n the list has n+1 rows, so position de_item is the newest row.
            listView.setSelection(de_item);//将ListView定位到最后一行
            // The check uses de_item before its increment below. Step 5 (de_item 5) still reposts,
            // and the default branch at 6 stops the loop.
            if (de_item<6){
                if (de_item==1){
                    //等待ping结果
                    handler.postDelayed(wifiStepRunnable, 6000);
                }else  {
                    handler.postDelayed(wifiStepRunnable, 2000);
                }

            }
            // The reposted run executes later on the same main thread, so it always sees this
            // incremented value.
            de_item++;
        }
    };

    /**
     * Starts a scan, reads the current connection, and looks for the scan entry matching it by
     * both SSID and BSSID. The result is NO_PASSWORD only if that entry's capabilities match an
     * open marker. A SecurityException, any error while iterating, or no match gives
     * NEED_PASSWORD. A missing connection or an SSID of at most two characters (for example just a
     * pair of quotes) gives NOT_CONNECTED.
     */
    private int checkWifiPassword(final Context context) {
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scanResultList=null;
        WifiInfo wifiInfo =null;
        try {
            wifiManager.startScan();
             wifiInfo = wifiManager.getConnectionInfo();
        } catch (SecurityException e) {
            wifi_anquan = WIFI_NEED_PASSWORD;
            return WIFI_NEED_PASSWORD;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wifiInfo == null) {
            wifi_anquan = WIFI_NOT_CONNECTED;
            return WIFI_NOT_CONNECTED;
        }
        String connectSSID = wifiInfo.getSSID();
        if (connectSSID == null) {
            wifi_anquan = WIFI_NOT_CONNECTED;
            return WIFI_NOT_CONNECTED;
        }
        if (connectSSID.length()<=2){
            wifi_anquan = WIFI_NOT_CONNECTED;
            return WIFI_NOT_CONNECTED;
        }
        // WifiInfo reports a named SSID wrapped in double quotes, while ScanResult.SSID has none.
        // For example "Home" (with quotes) becomes Home before comparison.
        if(connectSSID.startsWith("\"") && connectSSID.endsWith("\"")){
            connectSSID=connectSSID.substring(1,connectSSID.length()-1);
        }

        // startScan is asynchronous, so this list may come from an earlier scan rather than the
        // one just requested.
        try {
            scanResultList = wifiManager
                    .getScanResults();
        } catch (SecurityException e) {
            wifi_anquan = WIFI_NEED_PASSWORD;
            return WIFI_NEED_PASSWORD;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 需要确认该热点存在并在服务区（符合连接的要求）
        if (scanResultList != null && scanResultList.size() > 0) {
            try {
                for (ScanResult scanResult : scanResultList) {
                    if (scanResult.SSID.equals(connectSSID) && scanResult.BSSID.equals( wifiInfo.getBSSID())) {
                        if (null != scanResult.capabilities) {
                            String cap = scanResult.capabilities.trim();
                            if (cap != null) {
                                if (cap.equals(WIFI_AUTH_OPEN)
                                        || cap.equals(WIFI_AUTH_ROAM)) {
                                    // 不须PWD
                                    wifi_anquan = WIFI_NO_PASSWORD;
                                    return WIFI_NO_PASSWORD;
                                }

                            }
                        }
                    }

                    // Logs every scan entry, matching or not. A null capabilities value throws
                    // here and is caught below as NEED_PASSWORD.
                    Log.d("showejvghfnj","kmwoijmoi"+scanResult.capabilities.trim());
                }
            } catch (Throwable e) {
                wifi_anquan = WIFI_NEED_PASSWORD;
                return WIFI_NEED_PASSWORD;
            }
        }
        wifi_anquan = WIFI_NEED_PASSWORD;
        return WIFI_NEED_PASSWORD;
    }

    /**
     * Reads the target host from fileUtil and falls back to a fixed public host when it is empty.
     * It then runs the system ping binary and maps exit status 0 to "success" and anything else to
     * "failed". The value is stored in the shared result field and also returned.
     */
    public final boolean ping() {
        result = null;
        String ip_url = fileUtil.readFromFile();
        if(ip_url.isEmpty())
            ip_url = "www.baidu.com";
        Log.d("network_ip",ip_url);
        try {
            // ping -c 3 -w 100  中  ，-c 是指ping的次数 3是指ping 3次 ，-w 100  以秒为单位指定超时间隔，是指超时时间为100秒
            Process p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip_url);

            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            // Reading all output before waitFor drains the process's stdout, so the child cannot
            // stall on a full pipe.
            while ((line         = in.readLine()) != null){
                buffer.append(line);
            }

            Log.d("------ping-----", "result content : " + buffer.toString());

            int status = p.waitFor();
            if (status == 0) {
                result = "success";
                Log.d("smvkd","success");
                return true;
            } else {
                result = "failed";
                Log.d("smvkd","failed");
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException or an interrupt. result stays null, so the steps show
        // a warning, while the method itself returns true.
        return true;
    }

    /**
     * Timeline when started at 0 s: step 0 starts the ping, then a 6 s wait, step 1 at 6 s reads
     * result, and steps 2 and 3 follow at 8 and 10 s. The default branch at 12 s (de_item 4)
     * starts DetectComActivity directly with only the "mobile" extra.
     */
    Runnable mobileStepRunnable = new Runnable() {

        public void run() {
            switch (de_item) {
                case 0:
                    Detect detect = new Detect();
                    detect.setBo(true);
                    detect.setName("网络连接检测");
                    list.add(detect);
                    Runnable pingRunnable = new Runnable() {
                        @Override
                        public void run() {
                            net_con = ping();
                        }
                    };

                    new Thread(pingRunnable).start();
                    break;
                case 1:
                    Log.d("sndvjn",""+result);
                    // Same rule as the Wi-Fi path: anything other than the assigned "success"
                    // literal, including a still-null result, counts as failed and sets mobile_con
                    // to 1.
                    if (result == "success") {
                        list.get(0).setBo(false);
                        list.get(0).setImg_id_jin(R.mipmap.icon_duigou);
                        mobile_con = 0;
                    } else {
                        list.get(0).setBo(false);
                        list.get(0).setImg_id_jin(R.drawable.icon_detect_scan_warning);
                        mobile_con = 1;
                    }
                    Detect detect4=new Detect();
                    detect4.setImg_id(R.mipmap.icon_dengdai);
                    detect4.setName("DNS安全检测");
                    detect4.setBo(true);
                    list.add(detect4);
                    net_con = isWifiConnected(DetectActivity.this);
                    break;
                case 2:
                    list.get(1).setBo(false);
                    list.get(1).setImg_id_jin(R.mipmap.icon_duigou);
                    Detect detect2=new Detect();
                    detect2.setImg_id(R.mipmap.icon_dengdai);
                    detect2.setName("SSL安全检测");
                    detect2.setBo(true);
                    list.add(detect2);
                    break;
                case 3:
                    list.get(2).setBo(false);
                    list.get(2).setImg_id_jin(R.mipmap.icon_duigou);
                    Detect detect3=new Detect();
                    detect3.setImg_id(R.mipmap.icon_dengdai);
                    detect3.setName("信号强度检测");
                    detect3.setBo(true);
                    list.add(detect3);
                    break;
                default:
                    list.get(3).setBo(false);
                    list.get(3).setImg_id_jin(R.mipmap.icon_duigou);
                    Intent intent=new Intent(DetectActivity.this,DetectComActivity.class);
                    intent.putExtra("mobile",mobile_con);
                    startActivity(intent);
                    handler.removeCallbacksAndMessages(null);
                    finish();
            }

            adapter = new DetectAdapter(DetectActivity.this,list);
            listView.setAdapter(adapter);
            listView.setSelection(de_item);//将ListView定位到最后一行
            // Unlike the Wi-Fi path, the increment comes before the delay check. The 6 s ping wait
            // therefore follows step 0, and the default branch (de_item becomes 5) stops
            // reposting.
            de_item++;
            if (de_item<=4) {
                if (de_item==1){
                    //等待ping结果
                    handler.postDelayed(mobileStepRunnable, 6000);
                }else  {
                    handler.postDelayed(mobileStepRunnable, 2000);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The handler is static and the step Runnables touch this activity's views, so pending
        // steps are removed before the activity goes away.
        handler.removeCallbacksAndMessages(null);
        mCircleAnimator.cancel();

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 判断wifi是否连接
     */
    public boolean isWifiConnected(Context context) {
        // Returns false for a null context or when no Wi-Fi NetworkInfo exists. Otherwise it
        // reports isAvailable, which is not the same as having an active connection.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null) {
                return mWiFiNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    /**
     * Replaces the default back handling. It stops the spinner and all pending steps, then
     * finishes without calling super.
     */
    @Override
    public void onBackPressed() {
        mCircleAnimator.cancel();
        handler.removeCallbacksAndMessages(null);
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
