/*
 * Stores the application context in a static field at startup, for code that has no Context of its
 * own, and reads the publishing channel from the manifest meta-data. getContext returns null until
 * onCreate has run. The speed-test host loader field is only a shared slot, null until other code
 * sets it.
 */
package com.lanvibex.kdwf.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lanvibex.kdwf.module.wifi.Util.GetSpeedTestHostsHandler;

/**
 * Keeps the application context that the utilities use.
 */
public class MyApplication extends Application {

    private static Context context;
    /** 测速服务器列表加载线程，测速页共用 */
    public static GetSpeedTestHostsHandler getSpeedTestHostsHandler = null;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The channel the app was published through: the manifest's meta-data "CHANNEL", "" when none.
     */
    public static String getChannelId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Checking for null first makes a missing key return "" rather than "null"; number
            // values become text through String.valueOf.
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
