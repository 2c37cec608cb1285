/*
 * Runs a self-rescheduling task on the main thread that reports the active connection and the
 * number of nearby WiFi networks by broadcasts. onStartCommand restarts the loop and resets the
 * scan counter; onDestroy stops it. count, shared by the loop and sendWifiList, decides when a
 * fresh scan is requested.
 */
package com.lanvibex.kdwf.module.wifi.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.List;

/**
 * 网络状态服务：每 2 秒查看一次当前连接和 WiFi 扫描结果，并发广播给本应用的接收器
 * "com.ljq.activity.CountService"（type = 网络名称，network = "wifi"/"mobile"，无连接时没有 network）
 * "com.ljq.activity.wifilist"（wifi_sum = 上次扫描到的 WiFi 个数）
 */
public class NetWorkService extends Service {

    public static final String ACTION_COUNT = "com.ljq.activity.CountService";
    public static final String ACTION_WIFI_LIST = "com.ljq.activity.wifilist";
    /**
     * Delay in milliseconds between the end of one report and the start of the next.
     */
    private static final long PERIOD = 2000;
    /** 每 15 次（30 秒）重新扫描一次，系统会限制扫描次数 */
    private static final int SCAN_EVERY = 15;

    private Handler handler;
    /**
     * Counts completed loop runs since the last start command; sendWifiList reads it before it is
     * increased.
     */
    private int count;

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            sendNetwork();
            sendWifiList();
            count++;
            // Reposting itself keeps the loop alive until removeCallbacks in onStartCommand or
            // onDestroy.
            handler.postDelayed(this, PERIOD);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first keeps repeated start commands from running two loops at once.
        handler.removeCallbacks(runnable);
        // Reset to 0 so the first run requests a fresh scan.
        count = 0;
        handler.post(runnable);
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    //当前连接：类型和名称
    private void sendNetwork() {
        Intent intent = new Intent(ACTION_COUNT);
        // setPackage keeps the broadcast inside this app.
        intent.setPackage(getPackageName());
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        String type = "";
        // With no active or connected network, type stays "" and no network extra is added.
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                type = wifiInfo == null ? "" : wifiInfo.getSSID();
                intent.putExtra("network", "wifi");
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                type = info.getExtraInfo() != null ? info.getExtraInfo()
                        : (info.getTypeName() != null ? info.getTypeName() : "");
                intent.putExtra("network", "mobile");
            }
        }
        intent.putExtra("type", type);
        sendBroadcast(intent);
    }

    //周围的WiFi个数
    private void sendWifiList() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int sum = 0;
        try {
            // Example: runs with count 0, 15, 30 request a scan, roughly every 30 seconds; the
            // runs between only read the last results.
            if (count % SCAN_EVERY == 0) {
                wifiManager.startScan();
            }
            List<ScanResult> results = wifiManager.getScanResults();
            sum = results == null ? 0 : results.size();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(ACTION_WIFI_LIST);
        intent.setPackage(getPackageName());
        intent.putExtra("wifi_sum", sum);
        sendBroadcast(intent);
    }
}
